package cn.evsavan.activity;

import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.view.ChoiceListener;

final class RechargeClickListener2 implements ChoiceListener {
	final TaoMarketActivity activity;

	RechargeClickListener2(TaoMarketActivity taomarketactivity) {
		activity = taomarketactivity;
	}

	@Override
	public final void onChoice(int index) {
		if (index == 1) {
			ServiceLauncher.openActivity(activity, RechargeActivity.class);
		}
	}
}
