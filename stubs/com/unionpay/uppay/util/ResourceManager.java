package com.unionpay.uppay.util;

import android.content.Context;

import com.unionpay.uppay.model.UiResources;

/**
 * Stand-in for the UnionPay plugin's resource manager: one UiResources for the process.
 */
public final class ResourceManager {
	private static UiResources instance;

	public static synchronized UiResources getInstance(Context context) {
		if (instance == null) {
			instance = new UiResources();
		}
		return instance;
	}
}
