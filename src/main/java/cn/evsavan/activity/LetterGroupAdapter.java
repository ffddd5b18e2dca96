/*
 * Shows the contacts of one letter group as single-character cells for the contact fragment's
 * overlay. LetterIndexListener supplies the group through setItems. Each cell's tag and the
 * fragment's shared touch listener let a press scroll the contact list to that contact.
 */
package cn.evsavan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.phone.ContactEntry;

import java.util.List;

final class LetterGroupAdapter extends BaseAdapter {
    
    /**
     * Null until setItems is called, and getCount then reports zero. The raw list must hold
     * ContactEntry objects, or getContact throws ClassCastException.
     */
    private List items;
    final ContactFragment fragment;
    
    LetterGroupAdapter(ContactFragment fragment){
        this.fragment = fragment;
    }
    
    private ContactEntry getContact(int position) {
        return (ContactEntry) items.get(position);
    }
    
    public final void setItems(List items) {
        // notifyDataSetChanged makes the attached view redraw with the new group; passing null
        // empties it.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A recycled cell is reused as-is, so its text, tag and listener are all set again
            // below for each position.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dial_textview, null);
        }

        ContactEntry item = getContact(position);
        TextView cell = (TextView) convertView;
        // Shows only the first character, so getName() must be non-empty.
        cell.setText(item.getName().substring(0, 1));
        // the tag holds the list position to jump to on touch
        cell.setTag(Integer.valueOf(item.position + 1));
        cell.setOnTouchListener(fragment.touchListener);

        return convertView;
    }
}
