/*
 * Handles taps on contact rows, call buttons and check boxes. ContactAdapter tags each of these
 * views with its row position, so the listener looks up the entry in the adapter's items. It picks
 * the phone the same way getView does: the best match while searching, otherwise the first phone.
 */
package cn.evsavan.adapter;

import android.content.Intent;
import android.view.View;

import cn.evsavan.R;
import cn.evsavan.activity.CallingActivity;
import cn.evsavan.activity.ContactDetailActivity;
import cn.evsavan.phone.ContactEntry;
import cn.evsavan.phone.PhoneNumber;

final class ContactClickListener implements View.OnClickListener {
    ContactClickListener(final ContactAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // The tag is the Integer position set in getView, so it indexes owner.items as they were
        // bound then.
        int position = ((Integer) v.getTag()).intValue();
        ContactEntry entry = (ContactEntry) owner.items.get(position);
        PhoneNumber phone = (owner.searching ? entry.getBestPhone() : entry.getFirstPhone());

        // Do something by view id
        switch (v.getId()) {
            case R.id.call_log_item: {
                // In edit mode a row tap does nothing, and selection goes through the check box,
                // which getView shows only while editing.
                if (!owner.editing) {
                    // Show contact detail
                    Intent intent = new Intent(v.getContext(), ContactDetailActivity.class);
                    intent.putExtra("phone", phone.getNumber());
                    v.getContext().startActivity(intent);
                }
            }
            break;
            case R.id.call_log_call_button: {
                Intent intent = new Intent(v.getContext(), CallingActivity.class);
                intent.putExtra("phone", phone.getNumber());
                v.getContext().startActivity(intent);
            }
            break;
            case R.id.call_log_check_box: {
                // Set check flag
                entry.selected = !entry.selected;

                // Refresh subviews
                owner.notifyDataSetChanged();

                // Notify listener contact checked
                if (owner.selectionListener != null) {
                    owner.selectionListener.onSelectionChanged(phone.getNumber());
                }
            }
            break;
            default:
                break;
        }
    }

    final ContactAdapter owner;
}
