/*
 * Click listener that closes the DialogActivity it was built with.
 */
package cn.evsavan.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final DialogActivity activity;
	
	CloseClickListener(DialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
