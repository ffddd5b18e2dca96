package cn.evsavan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
    TextView badge;
    final MessageListAdapter adapter;
    ImageView icon;
    TextView subtitle;
    TextView time;
    TextView title;

    MessageViewHolder(MessageListAdapter messagelistadapter) {
        adapter = messagelistadapter;
    }
}
