/*
 * Answers a choice dialog: choice 1 opens RechargeActivity from the exchange activity, and any
 * other value returns without action.
 */
package cn.evsavan.activity;

import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.view.ChoiceListener;

final class ExchangeRechargeListener implements ChoiceListener {
    final ExchangeActivity activity;

    ExchangeRechargeListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChoice(int choice) {
        if (choice == 1) {
            ServiceLauncher.openActivity(activity, RechargeActivity.class);
            return;
        } else {
            return;
        }
    }
}
