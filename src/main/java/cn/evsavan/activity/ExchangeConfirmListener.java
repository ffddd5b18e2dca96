/*
 * Confirms an exchange offer by comparing the activity's balance with the item price, then either
 * starts the exchange for the goods code and name or shows a shortfall message.
 */
package cn.evsavan.activity;

import cn.evsavan.view.ChoiceListener;

final class ExchangeConfirmListener implements ChoiceListener {
    final ExchangeActivity activity;
    private final String goodsCode;
    private final String goodsName;
    private final int price;

    ExchangeConfirmListener(ExchangeActivity activity, int price, String goodsCode, String goodsName) {
        this.activity = activity;
        this.price = price;
        this.goodsCode = goodsCode;
        this.goodsName = goodsName;
    }

    @Override
    public final void onChoice(int choice) {
        double balance;
        // An unset balance (-1) counts as zero
        if (activity.balance == -1D)
            balance = 0.0D;
        else
            balance = activity.balance;
        // The normalised value is written back, so afterwards the activity's balance holds 0
        // rather than -1.
        activity.balance = balance;
        if (activity.balance - price >= 0.0D) {
            ExchangeActivity.startExchange(activity, goodsCode, goodsName);
            return;
        } else {
            // The shortfall is price minus balance; a price of 80 against a balance of 50 reports
            // 30.
            ExchangeActivity.showBalanceNotEnough(activity, goodsName, price - activity.balance);
            return;
        }
    }
}
