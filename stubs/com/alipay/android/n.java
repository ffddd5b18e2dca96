package com.alipay.android;

/**
 * Stand-in for the Alipay secure-pay result checker (bundled in renamed form as n): a() checks the
 * signature of a pay result and answers 0 (bad parameter), 1 (signature check failed) or
 * 2 (signature good). No Alipay key is available here, so no result is ever taken as signed.
 */
public final class n {
	private final String content;

	public n(String content) {
		this.content = content;
	}

	public int a() {
		return content == null ? 0 : 1;
	}
}
