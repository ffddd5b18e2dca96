/*
 * Handles clicks on the recharge method buttons. Each click first checks the activity's phone and
 * rejects a bad number.
 */
package cn.evsavan.activity;

import android.view.View;

import cn.evsavan.R;
import cn.evsavan.util.PhoneUtil;

final class RechargeClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeClickListener(RechargeActivity activity) {
	this.activity = activity;
    }

    public final void onClick(View view) {
	// A failed check shows an error and clears the field, and no payment starts.
	if (PhoneUtil.getMobileNumber(this.activity.phone) == null) {
	    this.activity.showToast("手机号码格式错误");
	    this.activity.phoneInput.setText("");
	} else
	    switch (view.getId()) {
	    case R.id.llyt_yd:
		// Each card button passes its pay type and a string resource to rechargeByCard.
		activity.rechargeByCard(211, R.string.recharge_rewy);
		return;

	    case R.id.llyt_lt:
		activity.rechargeByCard(213, R.string.recharge_rewl);
		return;

	    case R.id.llyt_alipay:
		this.activity.requestOrderPayment();
		return;

	    case R.id.llyt_union:
		this.activity.requestTnPayment();
		return;
	    }
    }
}
