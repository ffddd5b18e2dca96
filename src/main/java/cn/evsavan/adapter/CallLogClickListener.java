/*
 * Handles taps on call log rows and their call buttons. CallLogAdapter tags both views with the
 * entry's number in getView, so a row tap opens ContactDetailActivity and a call button tap opens
 * CallingActivity, each given that number.
 */
package cn.evsavan.adapter;

import android.content.Intent;
import android.view.View;

import cn.evsavan.R;
import cn.evsavan.activity.CallingActivity;
import cn.evsavan.activity.ContactDetailActivity;

final class CallLogClickListener implements View.OnClickListener {
    CallLogClickListener(final CallLogAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, and any view with another id is ignored.
        switch (v.getId()) {
            case R.id.call_log_item: {
                // Show contact detail
                Intent intent = new Intent(v.getContext(), ContactDetailActivity.class);
                // Concatenating with an empty string turns the tag into a String, so a null tag
                // becomes "null" rather than throwing.
                intent.putExtra("phone", v.getTag() + "");

                // Show contact detail
                v.getContext().startActivity(intent);
            }
            break;
            case R.id.call_log_call_button: {
                Intent intent = new Intent(v.getContext(), CallingActivity.class);
                // The same number goes to CallingActivity under the "phone" extra.
                intent.putExtra("phone", v.getTag() + "");
                v.getContext().startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    final CallLogAdapter owner;
}
