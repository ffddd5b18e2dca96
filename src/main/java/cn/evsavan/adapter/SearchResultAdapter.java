/*
 * Binds a list of matched contacts to search result rows. setItems replaces the list and asks the
 * list view to redraw. getView then inflates or recycles a row, shows the entry's name, pinyin and
 * best phone, and highlights the parts that matched the search. Both clickable views are tagged
 * with the phone number, so SearchResultClickListener can open the detail or calling screen from
 * the tag alone. A single listener instance serves every row.
 */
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

public final class SearchResultAdapter extends BaseAdapter {

    /**
     * Set only through setItems. getCount treats null as empty, while getItem and getView expect a
     * list to be present.
     */
    private List items;

    View.OnClickListener clickListener = new SearchResultClickListener(this);

    private ContactEntry getEntry(final int position) {
        // The cast is unchecked, so the list must hold only ContactEntry objects.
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
            holder = new SearchResultViewHolder(this);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.call_log_item);
            holder.nameText = (ColorTextView) view.findViewById(R.id.contact_list_primary_text);
            holder.phoneText = (ColorTextView) view.findViewById(R.id.contact_list_tertiary_text);
            holder.pinyinText = (ColorTextView) view.findViewById(R.id.contact_list_secondary_text);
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

        // The best phone is used here, and its number is what both tags carry, so a tap acts on
        // the same number that is shown.
        PhoneNumber phone = entry.getBestPhone();

        String num = phone.getNumber();

        // Both views carry the phone number for the click listener
        holder.callButton.setTag(num);
        holder.itemLayout.setTag(num);

        // Same mapping as ContactAdapter: a match as long as the number highlights all of it.
        // Otherwise the match's offset in initials marks the same span of the number.
        if (entry.matchedInitials != null) {
            try {
                holder.pinyinText.setHighlightedChars(entry.pinyin, entry.matchedInitials);
                // For example, with name length 3 and matchedInitials of length 3, the whole name
                // is highlighted. With initials "ZSF" and match "SF", i is 1 and substring(1, 3)
                // highlights the second and third name characters. This relies on initials having
                // one letter per name character.
                if (entry.matchedInitials.length() == entry.getName().length()) {
                    holder.nameText.setHighlightedChars(entry.getName(), entry.getName());
                } else {
                    int i = entry.initials.indexOf(entry.matchedInitials);
                    holder.nameText.setHighlightedChars(entry.getName(),
                            entry.getName().substring(i, i + entry.matchedInitials.length()));
                }
            } catch (Exception e) {
                // If the exception is thrown, it is only printed, and binding carries on with
                // pinyin visibility and the phone below.
                e.printStackTrace();
            }
        } else {
            // With no pinyin the match is shown on the name, and pinyinText is hidden below.
            if (TextUtils.isEmpty(entry.pinyin)) {
                holder.nameText.setHighlightedText(entry.getName(), entry.matchedPinyin);
            } else {
                // Set primary text
                holder.nameText.setHighlightedText(entry.getName(),
                        entry.matchedName);

                // Set secondary text
                holder.pinyinText.setHighlightedText(entry.pinyin,
                        entry.matchedPinyin);
            }
        }

        // Visibility is set on every bind because a recycled row keeps whatever state it had for
        // its previous entry.
        holder.pinyinText.setVisibility(TextUtils.isEmpty(entry.pinyin) ? View.GONE : View.VISIBLE);

        // Set phone
        holder.phoneText.setHighlightedText(phone.getFormatted(), phone.highlight(entry.matchedSubNumber));

        return view;
    }
}
