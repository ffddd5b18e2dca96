package cn.evsavan.activity;

import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.view.ChoiceListener;

/**
 * "Recharge" button (index 1) of the VIP coin-shortage dialog opens the recharge screen.
 */
final class VipRechargeListener implements ChoiceListener {
	final VipActivity activity;

	VipRechargeListener(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChoice(int index) {
		if (index == 1) {
			ServiceLauncher.openActivity(activity, RechargeActivity.class);
		}
	}
}
