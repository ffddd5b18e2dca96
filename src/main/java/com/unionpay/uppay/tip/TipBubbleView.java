/*
 * Builds a bubble as a RelativeLayout whose background is ResourceManager drawable 1026, with an
 * icon pinned left and a white text view pinned right, both centred vertically. Each constructor
 * adds the icon first and then calls setTipText, which creates the text view and can later swap it
 * for new text. The text view is found again by its fixed id 1000, while tipText and tipView hold
 * the current text and view.
 */
package com.unionpay.uppay.tip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.uppay.util.Dimens;
import com.unionpay.uppay.util.DisplayUtils;

public final class TipBubbleView extends RelativeLayout {

	private String tipText = null;
	private TextView tipView = null;
	private Context context = null;
	private int mode = 0;

	public TipBubbleView(Context context, String content) {
		super(context);
		this.context = context;

		Drawable btnDrawable = null;
		com.unionpay.uppay.model.UiResources btnColor = com.unionpay.uppay.util.ResourceManager
				.getInstance(this.context);
		setBackgroundDrawable(btnColor.drawables
				.getDrawable(1026));
		
		// mode is private and never assigned, so it is 0 here and the icon image is always loaded
		// from DrawableLoader.leftButton.
		if (mode == 0) {
			btnDrawable = com.unionpay.uppay.util.DrawableLoader.load(this.context,
					com.unionpay.uppay.util.DrawableLoader.leftButton);
			String sizeInfo = "******Width:" + btnDrawable.getIntrinsicWidth() + ",heighth:" + btnDrawable.getIntrinsicHeight();
		} 
		ImageView mLeftBtn = new ImageView(this.context);
		// Clicks on the icon go to a BubbleClickListener given this view.
		mLeftBtn.setOnClickListener(new BubbleClickListener(this));
		
		if (btnDrawable != null) {
			mLeftBtn.setBackgroundDrawable(btnDrawable);
		}
		LayoutParams lpLeft = new LayoutParams(
				com.unionpay.uppay.model.Metrics.buttonSize,
				com.unionpay.uppay.model.Metrics.buttonSize);
		lpLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lpLeft.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		
		
		// Only this constructor converts its left margin with DisplayUtils.toPixels; the second
		// uses Metrics.margin as is.
		lpLeft.leftMargin = DisplayUtils.toPixels(Dimens.iconLeftMargin);
		addView(mLeftBtn, lpLeft);

		setTipText(content);
	}

	/**
	 * Variant with a wider icon, wideButtonWidth by buttonSize, drawn from drawable 1027 and with
	 * no click listener.
	 */
	public TipBubbleView(Context context, String content, byte transparent) {
		super(context);
		this.context = context;
		com.unionpay.uppay.model.UiResources mColor = com.unionpay.uppay.util.ResourceManager
				.getInstance(this.context);
		setBackgroundDrawable(mColor.drawables
				.getDrawable(1026));
		ImageView mLeftBtn = new ImageView(this.context);
		mLeftBtn.setBackgroundDrawable(mColor.drawables
				.getDrawable(1027));
		LayoutParams lpLeft = new LayoutParams(
				com.unionpay.uppay.model.Metrics.wideButtonWidth,
				com.unionpay.uppay.model.Metrics.buttonSize);
		lpLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lpLeft.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lpLeft.leftMargin = com.unionpay.uppay.model.Metrics.margin;
		addView(mLeftBtn, lpLeft);
		setTipText(content);
	}

	// Replaces the text view (id 1000) only when the text changes
	public void setTipText(String content) {
		if (tipText != null && tipText.equals(content)) return;
		TextView view = (TextView) findViewById(1000);
		if (view != null){
			Log.e("uppay","remove view from ");
			// The old view must leave before the new one takes id 1000, or findViewById would see
			// two children with that id; removeViewInLayout skips a layout request, and the
			// addView below requests one.
			this.removeViewInLayout(view);
		}
		tipText = content;
		tipView = new TextView(context);
		tipView.setTextSize(DisplayUtils.toTextSize(Dimens.textSize));
		tipView.setTextColor(Color.WHITE);
		tipView.setId(1000);
		tipView.setText(tipText);
		// Width is measured text plus 2 px, height WRAP_CONTENT; text measuring 57.4 px gives
		// (int) 59.4 = 59.
		LayoutParams mParam =  new LayoutParams((int) (tipView.getPaint().measureText(content) + 2), LayoutParams.WRAP_CONTENT);
		mParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		mParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		mParam.rightMargin = com.unionpay.uppay.model.Metrics.margin;
		addView(tipView,mParam);
	}
	
	
	
}
