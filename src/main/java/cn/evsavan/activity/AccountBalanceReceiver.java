/*
 * Forwards balance-update broadcasts to an AccountActivity so it redraws its views. Any other
 * action that reaches this receiver is ignored.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AccountBalanceReceiver extends BroadcastReceiver {
	final AccountActivity activity;
	
	AccountBalanceReceiver(AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("action_balance_update".equals(intent.getAction())) {
			activity.refreshViews();
		}
	}
}
