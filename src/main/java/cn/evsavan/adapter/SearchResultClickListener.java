/*
 * Opens ContactDetailActivity when a result row is tapped, or CallingActivity when its call button
 * is tapped. In both cases it passes the phone number that SearchResultAdapter stores in the
 * view's tag.
 */
package cn.evsavan.adapter;

import android.content.Intent;
import android.view.View;

import cn.evsavan.R;
import cn.evsavan.activity.CallingActivity;
import cn.evsavan.activity.ContactDetailActivity;

final class SearchResultClickListener implements View.OnClickListener {
    SearchResultClickListener(final SearchResultAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_log_item: {
                // Show contact detail
                Intent intent = new Intent(v.getContext(), ContactDetailActivity.class);
                // toString throws NullPointerException if the tag is unset, so this relies on
                // getView tagging the view before it can be tapped.
                intent.putExtra("phone", v.getTag().toString());
                v.getContext().startActivity(intent);
            }
            break;
            case R.id.call_log_call_button: {
                Intent intent = new Intent(v.getContext(), CallingActivity.class);
                intent.putExtra("phone", v.getTag().toString());
                v.getContext().startActivity(intent);
            }
            break;

            default:
                break;
        }
    }

    final SearchResultAdapter owner;
}
