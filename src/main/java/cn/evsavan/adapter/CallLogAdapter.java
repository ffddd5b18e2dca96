package cn.evsavan.adapter;

import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.phone.CallLogGroup;
import cn.evsavan.phone.ContactEntry;
import cn.evsavan.util.ContactUtil;
import cn.evsavan.util.PhoneUtil;

import java.util.List;
import java.util.Map;

/**
 * Adapter over call log entries held in two parts: keys sets the row order, and itemMap holds the
 * entries under those keys.
 */
public final class CallLogAdapter extends BaseAdapter {

    // Call log entries, looked up by key
    private Map itemMap;

    // Keys in display order
    private List keys;

    // Click listener
    View.OnClickListener clickListener = new CallLogClickListener(this);

    // Long Click Listener
    View.OnLongClickListener longClickListener = new CallLogLongClickListener(this);

    /**
     * A position indexes keys, not the map, so keys needs an entry for every position up to
     * getCount() - 1.
     */
    private CallLogGroup getEntry(int position) {
        return (CallLogGroup) itemMap.get(keys.get(position));
    }

    /**
     * Set object list
     */
    public void setData(final Map callsByNumber, final List numbers) {
        this.itemMap = callsByNumber;
        this.keys = numbers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from itemMap while rows are read through keys, so keys must be at least
        // as long as itemMap. A null map gives an empty list.
        return itemMap == null || itemMap.size() == 0 ? 0 : itemMap.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallLogViewHolder holder;

        // Create item
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.call_log_list_item, null);
            holder = new CallLogViewHolder(this);
            holder.itemView = convertView.findViewById(R.id.call_log_item);
            holder.nameText = (TextView) convertView.findViewById(R.id.call_log_title);
            holder.detailText = (TextView) convertView.findViewById(R.id.call_log_detail);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.call_log_icon);
            holder.timeText = (TextView) convertView.findViewById(R.id.call_log_time_text);
            holder.callButton = convertView.findViewById(R.id.call_log_call_button);

            // Give item callback
            holder.itemView.setOnClickListener(clickListener);
            holder.itemView.setOnLongClickListener(longClickListener);
            holder.callButton.setOnClickListener(clickListener);

            // Set item holder
            convertView.setTag(holder);
        } else {
            // Reuse item
            holder = (CallLogViewHolder) convertView.getTag();
        }

        // Set values
        CallLogGroup callLog = getEntry(position);
        // Both clickable views carry the entry's number. The listeners read it back from the tag to
        // know which number to open, call or delete.
        holder.itemView.setTag(callLog.getNumber());
        holder.callButton.setTag(callLog.getNumber());
        ContactEntry contactEntry = ContactUtil.getInstance().getContact(callLog.getNumber());
        // A known contact shows its name; otherwise the number itself is formatted
        // as a phone number.
        holder.nameText.setText(contactEntry != null ? contactEntry.getName() : PhoneUtil
                .formatPhoneNumber(callLog.getNumber()));
        holder.detailText.setText(callLog.getCountSuffix());
        holder.timeText.setText(callLog.formatTimestamp());

        // Icon by call type
        switch (callLog.getCallType()) {
            case CallLog.Calls.INCOMING_TYPE:
                holder.typeIcon.setImageResource(R.drawable.call_log_in);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                holder.typeIcon.setImageResource(R.drawable.call_log_out);
                break;
            case CallLog.Calls.MISSED_TYPE:
                holder.typeIcon.setImageResource(R.drawable.call_log_missed);
                break;
            // Any other call type falls back to the missed-call icon.
            default:
                holder.typeIcon.setImageResource(R.drawable.call_log_missed);
                break;
        }

        return convertView;
    }
}
