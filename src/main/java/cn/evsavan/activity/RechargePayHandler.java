package cn.evsavan.activity;

import android.os.Handler;
import android.os.Message;

import cn.evsavan.core.ServiceLauncher;

final class RechargePayHandler extends Handler {
    final RechargeActivity activity;

    RechargePayHandler(RechargeActivity rechargeactivity) {
	this.activity = rechargeactivity;
    }

    /**
     * Only what 1 is handled. Any exception, including substring throwing when a marker is
     * missing, is caught and printed.
     */
    public final void handleMessage(Message msg) {
	try {
	    String s = (String) msg.obj;
	    switch (msg.what) {
	    default:
		break;

	    case 1:
		activity.dismissPayProgress();
		try {
		    // extract the status between "resultStatus={" and "};memo="
		    int start = s.indexOf("resultStatus=");
		    int prefixLength = "resultStatus={".length();
		    int end = s.indexOf("};memo=");
		    String s1 = s.substring(prefixLength + start, end);
		    // Balance and rp updates are requested only when the status is "9000" and checkSign() is
		    // not 1; otherwise the user is told the payment did not complete.
		    if (new com.alipay.android.ResultChecker(s).checkSign() != 1 && s1.equals("9000")) {
			ServiceLauncher.requestBalanceUpdate(activity);
			ServiceLauncher.requestRpUpdate(activity);
		    } else
			activity.showToast("支付未完成(" + s1 + ")");
		    activity.endStatistics(s1);
		} catch (Exception exception) {
		    exception.printStackTrace();
		}
		break;
	    }
	    super.handleMessage(msg);
	} catch (Exception exception1) {
	    exception1.printStackTrace();
	}
    }
}
