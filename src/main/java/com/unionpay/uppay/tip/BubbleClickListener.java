package com.unionpay.uppay.tip;

import android.view.View;

/**
 * The bubble's left button closes the bubble.
 */
final class BubbleClickListener implements View.OnClickListener {
	final TipBubbleView bubble;

	BubbleClickListener(TipBubbleView bubble) {
		this.bubble = bubble;
	}

	@Override
	public final void onClick(View view) {
		bubble.setVisibility(View.GONE);
	}
}
