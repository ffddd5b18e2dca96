/*
 * Calls refreshBalance on a DisplayCallActivity when a balance-update broadcast arrives. Any other
 * action delivered here is ignored.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DisplayBalanceReceiver extends BroadcastReceiver {
	final DisplayCallActivity activity;
	
	DisplayBalanceReceiver(DisplayCallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("action_balance_update".equals(intent.getAction())) {
			activity.refreshBalance();
		}
	}
}
