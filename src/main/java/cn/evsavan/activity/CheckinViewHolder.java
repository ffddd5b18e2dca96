/*
 * Caches one check-in cell's five child views; stored as the cell's tag so CheckinAdapter reuses
 * them when recycling.
 */
package cn.evsavan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CheckinViewHolder {
    
    ImageView statusIcon;
    ImageView drawIcon;
    View undrawMark;
    TextView wordsText;
    TextView dayText;
    
    final CheckinAdapter adapter;
    
    CheckinViewHolder(CheckinAdapter adapter){
        this.adapter = adapter;
    }
}
