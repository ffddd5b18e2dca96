package cn.evsavan.activity;

import cn.evsavan.core.AppManager;
import cn.evsavan.view.ChoiceListener;

/**
 * Confirm button (index 0) of the VIP purchase dialog: buys when the balance covers the price,
 * otherwise shows how much is missing.
 */
final class VipPurchaseListener implements ChoiceListener {
	final VipActivity activity;

	VipPurchaseListener(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChoice(int index) {
		if (index == 0) {
			double balance = AppManager.getInstance(activity).getUserInfo().getBalance();
			if (balance >= activity.price) {
				VipActivity.buyVip(activity);
			} else {
				VipActivity.showShortageDialog(activity, activity.price - balance);
			}
		}
	}
}
