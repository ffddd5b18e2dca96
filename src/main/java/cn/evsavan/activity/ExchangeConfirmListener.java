package cn.evsavan.activity;

import cn.evsavan.view.ChoiceListener;

final class ExchangeConfirmListener implements ChoiceListener {
    final ExchangeActivity activity;
    private final String goodsCode;
    private final String goodsName;
    private final int price;

    ExchangeConfirmListener(ExchangeActivity exchangeactivity, int i, String s, String s1) {
        activity = exchangeactivity;
        price = i;
        goodsCode = s;
        goodsName = s1;
    }

    @Override
    public final void onChoice(int i) {
        ExchangeActivity exchangeactivity = activity;
        double d;
        // An unset balance (-1) counts as zero
        if (activity.balance == -1D)
            d = 0.0D;
        else
            d = activity.balance;
        exchangeactivity.balance = d;
        if (activity.balance - (double) price >= 0.0D) {
            ExchangeActivity.startExchange(activity, goodsCode, goodsName);
            return;
        } else {
            ExchangeActivity.showBalanceNotEnough(activity, goodsName, (double) price - activity.balance);
            return;
        }
    }
}
