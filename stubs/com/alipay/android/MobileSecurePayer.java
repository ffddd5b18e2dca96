package com.alipay.android;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay secure-pay client (MobileSecurePayer.pay). The Alipay service is not
 * present, so every order answers unpaid: the handler gets message what with the result string
 * "resultStatus={4000};memo={...};result={}" (4000 = order payment failed).
 */
public final class MobileSecurePayer {

	public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		callback.obtainMessage(what, "resultStatus={4000};memo={Alipay service not available};result={}").sendToTarget();
		return true;
	}
}
