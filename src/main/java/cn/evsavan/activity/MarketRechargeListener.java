/*
 * Handles a choice on the market screen: only index 1 opens RechargeActivity, and every other
 * index does nothing.
 */
package cn.evsavan.activity;

import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.view.ChoiceListener;

final class MarketRechargeListener implements ChoiceListener {
	final TaoMarketActivity activity;

	MarketRechargeListener(TaoMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChoice(int index) {
		if (index == 1) {
			ServiceLauncher.openActivity(activity, RechargeActivity.class);
		}
	}
}
