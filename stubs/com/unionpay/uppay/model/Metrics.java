package com.unionpay.uppay.model;

import android.content.res.Resources;

/**
 * Stand-in for the UnionPay plugin's layout metrics, in pixels for the screen's density.
 */
public final class Metrics {
	private static final float density = Resources.getSystem().getDisplayMetrics().density;

	public static int buttonSize = (int) (32 * density);
	public static int wideButtonWidth = (int) (64 * density);
	public static int margin = (int) (8 * density);
}
