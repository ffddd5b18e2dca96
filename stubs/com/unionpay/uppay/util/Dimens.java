package com.unionpay.uppay.util;

/**
 * Stand-in for the UnionPay plugin's dimensions, in dp.
 */
public final class Dimens {
	public static float iconLeftMargin = 8f;
	public static float textSize = 14f;
}
