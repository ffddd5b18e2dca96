package cn.evsavan.activity;

import android.view.View;

import cn.evsavan.util.PhoneUtil;

final class RechargeClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeClickListener(RechargeActivity rechargeactivity) {
	this.activity = rechargeactivity;
    }

    public final void onClick(View view) {
	// An invalid phone number clears the input and blocks every payment button.
	if (PhoneUtil.getMobileNumber(this.activity.phone) == null) {
	    this.activity.showToast("手机号码格式错误");
	    this.activity.phoneInput.setText("");
	} else
	    switch (view.getId()) {
	    case 2131427425:
		activity.rechargeByCard(211, 0x7f080094);
		return;

	    case 2131427426:
		activity.rechargeByCard(213, 0x7f080095);
		return;

	    case 2131427423:
		this.activity.requestOrderPayment();
		return;

	    case 2131427424:
		this.activity.requestTnPayment();
		return;
	    }
    }
}
