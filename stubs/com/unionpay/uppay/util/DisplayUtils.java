package com.unionpay.uppay.util;

import android.content.res.Resources;

/**
 * Stand-in for the UnionPay plugin's display helpers: dp to pixels, and a dp size as a text size
 * (TextView.setTextSize takes scaled pixels, which follow dp at the default font scale).
 */
public final class DisplayUtils {

	public static int toPixels(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static float toTextSize(float dp) {
		return dp;
	}
}
