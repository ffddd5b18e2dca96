package com.alipay.android;

/**
 * Stand-in for the Alipay secure-pay result checker: checkSign() checks the
 * signature of a pay result and answers 0 (bad parameter), 1 (signature check failed) or
 * 2 (signature good). No Alipay key is available here, so no result is ever taken as signed.
 */
public final class ResultChecker {
	private final String content;

	public ResultChecker(String content) {
		this.content = content;
	}

	public int checkSign() {
		return content == null ? 0 : 1;
	}
}
