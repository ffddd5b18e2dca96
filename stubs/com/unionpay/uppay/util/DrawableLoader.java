package com.unionpay.uppay.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the UnionPay plugin's drawable loader: load(context, name) gives the named image,
 * here a plain shape of the button size.
 */
public final class DrawableLoader {

	public static final String leftButton = "left_button";

	public static Drawable load(Context context, String name) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.rgb(0x33, 0x66, 0xcc));
		drawable.setSize(com.unionpay.uppay.model.Metrics.buttonSize, com.unionpay.uppay.model.Metrics.buttonSize);
		return drawable;
	}
}
