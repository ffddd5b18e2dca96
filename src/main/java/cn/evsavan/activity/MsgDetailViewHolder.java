/*
 * Caches one detail row's views; MsgDetailListAdapter fills it when a row is inflated, with icon
 * holding the right arrow.
 */
package cn.evsavan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class MsgDetailViewHolder {
    final MsgDetailListAdapter adapter;
    ImageView icon;
    TextView date;
    TextView content;
    TextView title;

    MsgDetailViewHolder(MsgDetailListAdapter adapter) {
        this.adapter = adapter;
    }
}
