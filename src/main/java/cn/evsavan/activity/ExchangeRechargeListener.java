package cn.evsavan.activity;

import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.view.ChoiceListener;

final class ExchangeRechargeListener implements ChoiceListener {
    final ExchangeActivity activity;

    ExchangeRechargeListener(ExchangeActivity exchangeactivity) {
        activity = exchangeactivity;
    }

    @Override
    public final void onChoice(int i) {
        if (i == 1) {
            ServiceLauncher.openActivity(activity, RechargeActivity.class);
            return;
        } else {
            return;
        }
    }
}
