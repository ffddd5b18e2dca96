/*
 * Long-pressing the bound view empties the dial fragment's number input; returning true consumes
 * the event, so no ordinary click follows.
 */
package cn.evsavan.activity;

import android.view.View;

final class ClearLongClickListener implements View.OnLongClickListener {
    
    final DialFragment fragment;

    ClearLongClickListener(DialFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public final boolean onLongClick(View v) {

        fragment.numberInput.setText("");
        return true;
    }
}
