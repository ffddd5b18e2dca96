package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay plugin entry (UPPayAssistEx.startPayByJAR): starts the plugin's pay
 * activity for the order (tn) with request code 10; the result comes back to the caller's
 * onActivityResult as extra "pay_result" ("success", "fail" or "cancel").
 */
public final class UPPayAssistEx {

	public static void startPayByJAR(Activity activity, Class payActivity, String spId, String sysProvider,
			String orderInfo, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("SpId", spId);
		intent.putExtra("SysProvide", sysProvider);
		intent.putExtra("paydata", orderInfo);
		intent.putExtra("ex_mode", mode);
		activity.startActivityForResult(intent, 10);
	}
}
