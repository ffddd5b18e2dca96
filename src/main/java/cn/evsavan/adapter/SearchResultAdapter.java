package cn.evsavan.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.evsavan.R;
import cn.evsavan.phone.ContactEntry;
import cn.evsavan.phone.PhoneNumber;
import cn.evsavan.view.ColorTextView;

import java.util.List;

/**
 * Shows search matches. Every row uses the contact's best phone, and both clickable views carry
 * that number as their tag.
 */
public final class SearchResultAdapter extends BaseAdapter {

    private List items;

    View.OnClickListener clickListener = new SearchResultClickListener(this);

    private ContactEntry getEntry(final int position) {
        return (ContactEntry) items.get(position);
    }

    /**
     * Set object list
     */
    public void setItems(final List newList) {
        items = newList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null items give an empty list, so getView is never reached before setItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(final int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        SearchResultViewHolder holder;
        View view;

        // Create item
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_list_item, null);
            holder = new SearchResultViewHolder(this, (byte) 0);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.call_log_item);
            holder.nameText = (ColorTextView) view.findViewById(R.id.contact_list_primary_text);
            holder.timeText = (ColorTextView) view.findViewById(R.id.contact_list_tertiary_text);
            holder.numberText = (ColorTextView) view.findViewById(R.id.contact_list_secondary_text);
            holder.callButton = view.findViewById(R.id.call_log_call_button);

            // Set call button callback
            holder.callButton.setOnClickListener(clickListener);

            // Item callback
            holder.itemLayout.setOnClickListener(clickListener);

            // Set item holder
            view.setTag(holder);
        } else {
            view = convertView;

            // Reuse item
            holder = (SearchResultViewHolder) view.getTag();
        }

        ContactEntry entry = getEntry(position);

        // This must be non-null, because its number, formatted text and highlight are all read
        // below.
        PhoneNumber phone = entry.getBestPhone();

        String num = phone.getNumber();

        // Both views carry the phone number for the click listener
        holder.callButton.setTag(num);
        holder.itemLayout.setTag(num);

        // Same mapping as ContactAdapter: a match as long as the number highlights all of it.
        // Otherwise the match's offset in alias marks the same span of the number.
        if (entry.matchedAlias != null) {
            try {
                holder.numberText.setHighlightedChars(entry.pinyin, entry.matchedAlias);
                if (entry.matchedAlias.length() == entry.getNumber().length()) {
                    holder.nameText.setHighlightedChars(entry.getNumber(), entry.getNumber());
                } else {
                    int i = entry.alias.indexOf(entry.matchedAlias);
                    holder.nameText.setHighlightedChars(entry.getNumber(),
                            entry.getNumber().substring(i, i + entry.matchedAlias.length()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no pinyin the match is shown on the number, and numberText is hidden below.
            if (TextUtils.isEmpty(entry.pinyin)) {
                holder.nameText.setHighlightedText(entry.getNumber(), entry.matchedPinyin);
            } else {
                // Set primary text
                holder.nameText.setHighlightedText(entry.getNumber(),
                        entry.matchedText != null ? entry.matchedText : null);

                // Set secondary text
                holder.numberText.setHighlightedText(entry.pinyin,
                        entry.matchedPinyin != null ? entry.matchedPinyin : null);
            }
        }

        // Rows are recycled, so visibility is set on every bind.
        holder.numberText.setVisibility(TextUtils.isEmpty(entry.pinyin) ? View.GONE : View.VISIBLE);

        // Set phone
        holder.timeText.setHighlightedText(phone.getFormatted(), phone.highlight(entry.matchedSubNumber));

        return view;
    }
}
