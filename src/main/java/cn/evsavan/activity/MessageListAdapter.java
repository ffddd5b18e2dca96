package cn.evsavan.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evsavan.core.MessageHelper;
import cn.evsavan.phone.MessageRecord;

final class MessageListAdapter extends BaseAdapter {
    final MessageActivity activity;

    MessageListAdapter(MessageActivity messageactivity) {
        activity = messageactivity;
    }

    private MessageRecord getMessage(int i) {
        return (MessageRecord) activity.messages.get(i);
    }

    @Override
    public final int getCount() {
        if (activity.messages == null) return 0;
        return activity.messages.size();
    }

    @Override
    public final Object getItem(int i) {
        return getMessage(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        MessageViewHolder messageviewholder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(0x7f030043, null);
            messageviewholder = new MessageViewHolder(this);
            messageviewholder.icon = (ImageView) view.findViewById(0x7f0b0101);
            messageviewholder.title = (TextView) view.findViewById(0x7f0b0015);
            messageviewholder.subtitle = (TextView) view.findViewById(0x7f0b0102);
            messageviewholder.badge = (TextView) view.findViewById(0x7f0b006a);
            messageviewholder.time = (TextView) view.findViewById(0x7f0b0037);
            view.setTag(messageviewholder);
        } else {
            messageviewholder = (MessageViewHolder) view.getTag();
        }
        MessageRecord messagerecord = getMessage(i);
        messageviewholder.title.setText(messagerecord.getCategory());
        messageviewholder.subtitle.setText(messagerecord.getTimeText());
        messageviewholder.time.setText(messagerecord.getContent());
        i = MessageHelper.getInstance().queryUnreadCountByCategory(activity.account, messagerecord.getCategory());
        if (i > 0) {
            messageviewholder.badge.setVisibility(0);
            messageviewholder.badge.setText((new StringBuilder(String.valueOf(i))).toString());
        } else {
            messageviewholder.badge.setVisibility(8);
        }
        Drawable drawable = activity.loadIcon(messagerecord.getCategory());
        if (drawable != null) {
            messageviewholder.icon.setImageDrawable(drawable);
            return view;
        } else {
            messageviewholder.icon.setImageResource(0x7f0200ad);
            return view;
        }
    }
}
