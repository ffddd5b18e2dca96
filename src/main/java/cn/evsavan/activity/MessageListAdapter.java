/*
 * Feeds MessageActivity's message list, one row per record. Rows are inflated from item_msg once
 * and reused through a MessageViewHolder kept in the view's tag. Each row is filled with the
 * record's category, time text and content, an unread badge looked up by account and category, and
 * a category icon.
 */
package cn.evsavan.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.core.MessageHelper;
import cn.evsavan.phone.MessageRecord;

final class MessageListAdapter extends BaseAdapter {
    final MessageActivity activity;

    MessageListAdapter(MessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Casts from the activity's list; getItem and getView both read through this.
     */
    private MessageRecord getMessage(int position) {
        return (MessageRecord) activity.messages.get(position);
    }

    @Override
    public final int getCount() {
        // A list not yet loaded counts as empty rather than failing.
        if (activity.messages == null) return 0;
        return activity.messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        MessageViewHolder holder;
        // A null view means there is nothing to recycle, so the row is inflated and its child
        // views are looked up once and cached in the tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_msg, null);
            holder = new MessageViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.iv_type);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.date = (TextView) view.findViewById(R.id.tv_date);
            holder.badge = (TextView) view.findViewById(R.id.tv_count);
            holder.content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }
        MessageRecord record = getMessage(position);
        holder.title.setText(record.getCategory());
        holder.date.setText(record.getTimeText());
        holder.content.setText(record.getContent());
        int unread = MessageHelper.getInstance().queryUnreadCountByCategory(activity.account, record.getCategory());
        // The badge is hidden at zero as well as set when positive, because a recycled row may
        // still show an earlier count.
        if (unread > 0) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(String.valueOf(unread));
        } else {
            holder.badge.setVisibility(View.GONE);
        }
        // When loadIcon gives null, ic_notice is set explicitly so a recycled row doesn't keep the
        // previous row's icon.
        Drawable drawable = activity.loadIcon(record.getCategory());
        if (drawable != null) {
            holder.icon.setImageDrawable(drawable);
            return view;
        } else {
            holder.icon.setImageResource(R.drawable.ic_notice);
            return view;
        }
    }
}
