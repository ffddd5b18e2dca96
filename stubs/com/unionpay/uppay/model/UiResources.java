package com.unionpay.uppay.model;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the UnionPay plugin's UI resources: drawables.getDrawable(id) gives the plugin's
 * drawable by its own number (1026 tip bubble background, 1027 wide button), here plain colours.
 */
public final class UiResources {

	public final Drawables drawables = new Drawables();

	public static final class Drawables {
		public Drawable getDrawable(int id) {
			return new ColorDrawable(id == 1026 ? Color.argb(0xcc, 0x33, 0x33, 0x33) : Color.rgb(0x33, 0x66, 0xcc));
		}
	}
}
