package cn.evsavan.activity;

import android.content.Intent;

import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.view.ChoiceListener;

/**
 * The registration-success dialog's only button: stores the new account, starts the account
 * updates, asks the home screen to show its guides and leaves the registration screen.
 */
final class RegistSuccessListener implements ChoiceListener {
	final RegistDialog activity;
	private final String account;
	private final String password;

	RegistSuccessListener(RegistDialog activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public final void onChoice(int index) {
		AppManager.getInstance(activity).getUserInfo().saveAccount(activity, account, password, activity.phone);
		ServiceLauncher.requestBalanceUpdate(activity);
		ServiceLauncher.requestRpUpdate(activity);
		activity.sendBroadcast(new Intent("action_show_guides"));
		activity.finish();
	}
}
