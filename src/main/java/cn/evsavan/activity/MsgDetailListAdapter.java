/*
 * Feeds MsgDetailActivity's list of records, reusing the item_msg row layout. Each row shows the
 * record's title, time text and content, plus a right arrow only when the record's action names an
 * activity that exists.
 */
package cn.evsavan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.phone.MessageRecord;

final class MsgDetailListAdapter extends BaseAdapter {
    final MsgDetailActivity activity;

    MsgDetailListAdapter(MsgDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Shared by getItem and getView; the cast assumes the list holds MessageRecord items.
     */
    private MessageRecord getMessage(int position) {
        return (MessageRecord) activity.messages.get(position);
    }

    @Override
    public final int getCount() {
        // A list not yet loaded counts as empty.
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
        MsgDetailViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_msg, null);
            holder = new MsgDetailViewHolder(this);
            // The count and type views of item_msg aren't used here, so they are hidden once at
            // inflation, and recycled rows keep that state.
            view.findViewById(R.id.tv_count).setVisibility(View.GONE);
            view.findViewById(R.id.iv_type).setVisibility(View.GONE);
            holder.icon = (ImageView) view.findViewById(R.id.iv_arrow_right);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.date = (TextView) view.findViewById(R.id.tv_date);
            holder.content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (MsgDetailViewHolder) view.getTag();
        }
        MessageRecord record = getMessage(position);
        holder.title.setText(record.getTitle());
        holder.date.setText(record.getTimeText());
        holder.content.setText(record.getContent());
        int visibility;
        // Visibility is set both ways on every bind, so a recycled row never keeps an arrow from
        // another record.
        if (MsgDetailActivity.activityExists(record.getAction()))
            visibility = View.VISIBLE;
        else
            visibility = View.GONE;
        holder.icon.setVisibility(visibility);
        return view;
    }
}
