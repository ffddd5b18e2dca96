/*
 * Caches a call log row's child views so a recycled row is rebound without repeated findViewById
 * lookups.
 */
package cn.evsavan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CallLogViewHolder {
    CallLogViewHolder(final CallLogAdapter owner) {
        this.owner = owner;
    }

    final CallLogAdapter owner;

    View itemView;

    View callButton;

    TextView nameText;

    TextView timeText;

    TextView detailText;

    ImageView typeIcon;
}
