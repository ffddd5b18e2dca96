package cn.evsavan.activity;

import android.os.Handler;
import android.os.Message;

import cn.evsavan.core.ServiceLauncher;

final class RechargePayHandler extends Handler {
    final RechargeActivity activity;

    RechargePayHandler(RechargeActivity activity) {
	this.activity = activity;
    }

    /**
     * Only what 1 is handled. Any exception, including substring throwing when a marker is
     * missing, is caught and printed.
     */
    public final void handleMessage(Message msg) {
	try {
	    String result = (String) msg.obj;
	    switch (msg.what) {
	    default:
		break;

	    case 1:
		activity.dismissPayProgress();
		try {
		    // extract the status between "resultStatus={" and "};memo="
		    int start = result.indexOf("resultStatus=");
		    int prefixLength = "resultStatus={".length();
		    int end = result.indexOf("};memo=");
		    String status = result.substring(prefixLength + start, end);
		    // Balance and rp updates are requested only when the status is "9000" and checkSign() is
		    // not 1; otherwise the user is told the payment did not complete.
		    if (new com.alipay.android.ResultChecker(result).checkSign() != 1 && status.equals("9000")) {
			ServiceLauncher.requestBalanceUpdate(activity);
			ServiceLauncher.requestRpUpdate(activity);
		    } else
			activity.showToast("支付未完成(" + status + ")");
		    activity.endStatistics(status);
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
