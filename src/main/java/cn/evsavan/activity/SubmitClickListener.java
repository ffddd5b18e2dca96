/*
 * Validates the phone number typed on the registration screen. It rejects an empty number first,
 * then one that PhoneUtil.getMobileNumber does not accept. Only a number that passes both checks
 * goes to submitRegist, in its normalized form.
 */
package cn.evsavan.activity;

import android.text.TextUtils;
import android.view.View;

import cn.evsavan.util.PhoneUtil;

/**
 * Submit button of the registration screen: checks the number, then submits it.
 */
final class SubmitClickListener implements View.OnClickListener {
	final RegistDialog activity;

	SubmitClickListener(RegistDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (TextUtils.isEmpty(activity.phone)) {
			activity.showToast("请输入手机号码");
		} else if (PhoneUtil.getMobileNumber(activity.phone) == null) {
			activity.showToast("请输入正确的手机号码");
		} else {
			activity.submitRegist(PhoneUtil.getMobileNumber(activity.phone));
		}
	}
}
