/*
 * Caches the views of one item_msg row; MessageListAdapter fills the fields on inflation and reads
 * them back from the view's tag.
 */
package cn.evsavan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
    TextView badge;
    final MessageListAdapter adapter;
    ImageView icon;
    TextView date;
    TextView content;
    TextView title;

    MessageViewHolder(MessageListAdapter adapter) {
        this.adapter = adapter;
    }
}
