/*
 * Cancel listener for a recharge dialog. Its onCancel does nothing, so cancelling only closes the
 * dialog.
 */
package cn.evsavan.activity;

import android.content.DialogInterface;

final class RechargeCancelListener implements DialogInterface.OnCancelListener {
    final RechargeActivity activity;

    RechargeCancelListener(RechargeActivity activity) {
	this.activity = activity;
    }

    public final void onCancel(DialogInterface dialoginterface) {
    }
}
