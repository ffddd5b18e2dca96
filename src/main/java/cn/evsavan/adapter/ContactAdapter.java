package cn.evsavan.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.phone.ContactEntry;
import cn.evsavan.phone.PhoneNumber;
import cn.evsavan.util.ContactUtil;
import cn.evsavan.view.ColorTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contact adapter
 */
public final class ContactAdapter extends BaseAdapter {

    /**
     * Click listener
     */
    View.OnClickListener clickListener = new ContactClickListener(this);

    /**
     * Contact items
     */
    List items;

    /**
     * Maps an index letter to its row position. setItems refills it and positionOf reads it.
     */
    private HashMap positionByLetter = new HashMap();

    /**
     * Edit call log contact mode
     */
    boolean editing;

    /**
     * Search mode
     */
    boolean searching;

    /**
     * Contact avatar bitmap maps
     */
    private Map avatars;

    /**
     * Selection listener
     */
    ContactSelectionListener selectionListener;

    /**
     * Enable edit mode
     */
    public final void enterEditMode() {
        editing = true;
        notifyDataSetChanged();
    }

    /**
     * Set selection listener
     */
    public final void setSelectionListener(final ContactSelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Set search filter
     */
    public final void setFilter(final String filter) {
        // Only switches the mode and redraws nothing. The new mode shows on the next
        // notifyDataSetChanged, for example from setItems.
        searching = !TextUtils.isEmpty(filter);
    }

    /**
     * Set object list
     */
    public final void setItems(final List newList) {
        // The avatar map is taken from ContactUtil here and must be non-null, because getView
        // reads it for every row. getCount() stays 0 until this runs, so no row is drawn before
        // it.
        items = newList;
        avatars = ContactUtil.getInstance().photos;
        positionByLetter.clear();
        int s = newList.size();
        for (int i = 0; i < s; i++) {
            ContactEntry entry = (ContactEntry) newList.get(i);
            // Entries with an empty letter are left out of the index. For a repeated letter, the later
            // position overwrites the earlier one.
            if (!TextUtils.isEmpty(entry.indexLetter)) {
                positionByLetter.put(entry.indexLetter, i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The argument is matched against the letters put in by setItems. An unknown key gives -10 (-1 *
     * 10), not -1.
     */
    public final int positionOf(final String letter) {
        return positionByLetter != null && positionByLetter.containsKey(letter) ? ((Integer) positionByLetter.get(letter)).intValue()
                : -1 * 10;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ContactViewHolder holder;
        View view;

        // Create item
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, null);
            holder = new ContactViewHolder(this);
            holder.itemView = view.findViewById(R.id.call_log_item);
            holder.letterText = (TextView) view.findViewById(R.id.call_log_name_text);
            holder.avatar = (ImageView) view.findViewById(R.id.call_log_avatar_area);
            holder.primaryText = (ColorTextView) view.findViewById(R.id.contact_list_primary_text);
            holder.tertiaryText = (ColorTextView) view.findViewById(R.id.contact_list_tertiary_text);
            holder.secondaryText = (ColorTextView) view.findViewById(R.id.contact_list_secondary_text);
            holder.callButton = view.findViewById(R.id.call_log_call_button);
            holder.checkBox = (CheckBox) view.findViewById(R.id.call_log_check_box);

            // Set callback
            holder.itemView.setOnClickListener(clickListener);
            holder.callButton.setOnClickListener(clickListener);
            holder.checkBox.setOnClickListener(clickListener);

            // Set item holder
            view.setTag(holder);
        } else {
            // Reuse item
            view = convertView;
            holder = (ContactViewHolder) view.getTag();
        }

        // Set values
        ContactEntry entry = (ContactEntry) items.get(position);
        // Positions go into the tags so ContactClickListener can fetch the entry from items. Rows
        // are recycled, so the tags are rewritten on every bind.
        holder.itemView.setTag(Integer.valueOf(position));
        holder.callButton.setTag(Integer.valueOf(position));
        holder.checkBox.setTag(Integer.valueOf(position));

        // Set contact selected flag
        holder.checkBox.setChecked(entry.selected);

        // Set phone
        PhoneNumber phone = searching ? entry.getBestPhone() : entry.getFirstPhone();

        // Set index letter
        if (!TextUtils.isEmpty(entry.indexLetter) && !searching) {
            holder.letterText.setVisibility(View.VISIBLE);
            holder.letterText.setText(entry.indexLetter);
        } else {
            holder.letterText.setVisibility(View.GONE);
        }

        // Whether search mode
        if (searching) {
            if (entry.matchedInitials != null) {
                try {
                    // Set secondary text
                    holder.secondaryText.setHighlightedChars(entry.pinyin, entry.matchedInitials);

                    // Set primary text
                    if (entry.matchedInitials.length() == entry.getName().length()) {
                        holder.primaryText.setHighlightedChars(entry.getName(), entry.getName());
                    } else {
                        int i = entry.initials.indexOf(entry.matchedInitials);
                        holder.primaryText.setHighlightedChars(entry.getName(),
                                entry.getName().substring(i, i + entry.matchedInitials.length()));
                    }
                } catch (Exception e) {
                    // A match missing from initials gives i = -1 and substring throws. The exception
                    // is caught and logged, and the name shows plain, so the rest of the row still
                    // draws.
                    e.printStackTrace();
                    holder.primaryText.setText(entry.getName());
                }
            } else {
                // Without pinyin, the pinyin match is highlighted on the number text instead of a
                // secondary line.
                if (TextUtils.isEmpty(entry.pinyin)) {
                    holder.primaryText.setHighlightedText(entry.getName(), entry.matchedPinyin);
                } else {
                    // Set secondary text
                    holder.secondaryText.setHighlightedText(entry.pinyin, entry.matchedPinyin);

                    // Set primary text
                    holder.primaryText.setHighlightedText(entry.getName(),
                            entry.matchedName);
                }
            }

            // Set tertiary text and highlight the matched number
            holder.tertiaryText.setHighlightedText(phone.getFormatted(),
                    phone.highlight(entry.matchedSubNumber));

            // Secondary text visibility, when searching pinyin maybe empty
            holder.secondaryText.setVisibility(TextUtils.isEmpty(entry.pinyin) ? View.GONE
                    : View.VISIBLE);
        } else {
            // Hide secondary text
            holder.secondaryText.setVisibility(View.GONE);

            // Set primary text
            holder.primaryText.setText(entry.getName());

            // Set tertiary text
            holder.tertiaryText.setText(phone.getFormatted());
        }

        // Call button visibility
        holder.callButton.setVisibility(editing ? View.GONE : View.VISIBLE);

        // Check box visibility
        holder.checkBox.setVisibility(editing ? View.VISIBLE : View.GONE);

        // Show avatar
        Bitmap photo = (Bitmap) avatars.get(entry.getPhotoId());
        // A contact whose photo id has no bitmap in avatars gets the default picture.
        if (photo == null) {
            holder.avatar.setImageResource(R.drawable.default_photo);
        } else {
            holder.avatar.setImageBitmap(photo);
        }

        // Item background depends on edit mode
        holder.itemView.setBackgroundResource(editing ? R.drawable.call_log_list_edit_background
                : R.drawable.call_log_list_background);

        return view;
    }
}
