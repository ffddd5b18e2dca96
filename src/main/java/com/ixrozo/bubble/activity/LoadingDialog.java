/*
 * Loading dialog that replaces the GameDialog's content with a progress layout of ten dots and an
 * optional message. The dots fill up to the current page, starting at page 0. PageTickTask is
 * first posted on the dialog's handler 300 ms after construction. dismiss cancels any pending tick
 * before closing.
 */
package com.ixrozo.bubble.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.bubble.R;

public final class LoadingDialog extends GameDialog {
	Handler handler;
	/**
	 * The order of these ids is the order in which the dots fill.
	 */
	private int[] dotIds;
	View[] dots;
	int page;
	Runnable pageTask;
	private Context context;

	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context);
		handler = new Handler();
		
		dotIds = new int[]{R.id.llyt_dot_0, R.id.llyt_dot_1, R.id.llyt_dot_2, R.id.llyt_dot_3, R.id.llyt_dot_4, R.id.llyt_dot_5, R.id.llyt_dot_6,
				R.id.llyt_dot_7, R.id.llyt_dot_8, R.id.llyt_dot_9};
		pageTask = new PageTickTask(this);
		
		this.context = context;
		LinearLayout content = (LinearLayout) this.findViewById(R.id.dialog_content);
		// The old content is cleared first, so only the progress layout is shown.
		content.removeAllViews();
		View progressView = LinearLayout.inflate(context, R.layout.include_dialog_progress, null);
		content.addView(progressView);
		
		// The lookups below work only after the inflated progress layout has been added, because
		// the message and dot ids live in it.
		messageView = (TextView) findViewById(R.id.tv_progress_message);
		messageView.setVisibility(View.GONE);
		
		dots = new View[dotIds.length];
		for (int i = 0; i < dots.length; i++) {
			dots[i] = this.findViewById(dotIds[i]);
		}
		showDots(0);
		handler.postDelayed(pageTask, 300);
	}

	/**
	 * Dots up to and including page are visible and the rest are INVISIBLE, so they keep their
	 * space; page 3 shows dots 0 to 3.
	 */
	void showDots(int page) {
		this.page = page;
		for (int i = 0; i < dots.length; i++) {
			dots[i].setVisibility(i <= this.page ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	@Override
	public final void setMessage(String message){
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
	}
	

	public final void dismiss() {
		// Removing the pending tick keeps it from running on a dismissed dialog.
		handler.removeCallbacks(pageTask);
		super.dismiss();
	}
}
