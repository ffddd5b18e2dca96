/*
 * Lets the user set the target number and an amount of coins, then starts one of four payment
 * paths. Alipay and UnionPay each first run an order task, which needs the network, and open
 * statistics named by method and money. Alipay's result reaches RechargePayHandler, while
 * UnionPay's comes back through onActivityResult. The two card rows pass phone and money straight
 * to RechargeCardActivity. Every path reads these fields at the moment of payment, so their
 * current values are what get paid.
 */
package cn.evsavan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alipay.android.MobileSecurePayer;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.net.URLEncoder;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.util.PhoneUtil;
import cn.evsavan.util.SystemUtil;

/**
 * 充值: chooses the number to recharge and the amount of 淘币 (ten to a yuan), then pays by Alipay,
 * UnionPay or a mobile recharge card (RechargeCardActivity).
 */
public class RechargeActivity extends BaseActivity {

	/** Alipay notify address; set from the online config in TaoPhoneApplication. */
	static String notifyUrl;

	String phone;
	EditText phoneInput;
	/** Last formatted text of phoneInput (RechargePhoneWatcher). */
	String formattedPhone;
	TextView actionButton;
	/**
	 * Starting amount of coins; money is derived at ten coins per yuan.
	 */
	int coinAmount = 500;
	/**
	 * The last entry, 5000, becomes the seek bar's maximum in onCreate.
	 */
	int[] presetAmounts = { 300, 500, 1000, 2000, 3000, 5000 };
	SeekBar amountSeekBar;
	TextView amountLabel;
	/**
	 * Field initializers run in order, so this is 500 / 10 = 50 at start. A later change to
	 * coinAmount does not update it by itself.
	 */
	int money = coinAmount / 10;
	private ProgressDialog payProgress;

	/**
	 * Card payment goes straight to RechargeCardActivity with the caller's type and label resource
	 * plus the current phone and money. No order task or statistics are started here.
	 */
	void rechargeByCard(int payType, int labelRes) {
		Intent intent = new Intent(this, RechargeCardActivity.class);
		intent.putExtra("cardType", payType);
		intent.putExtra("label", labelRes);
		intent.putExtra("phone", phone);
		intent.putExtra("money", money);
		startActivity(intent);
	}

	void requestOrderPayment() {
		// Without a network, only the retry dialog appears, and no statistics or order task are
		// begun.
		if (!SystemUtil.isNetworkAvailable()) {
			showRetryDialog(false);
			return;
		}
		// The label carries the yuan amount, for example "alipay_50" for the default 500 coins.
		beginStatistics("charge", "alipay_" + money);
		new RechargeOrderTask(this).execute();
	}

	void requestTnPayment() {
		if (!SystemUtil.isNetworkAvailable()) {
			showRetryDialog(false);
			return;
		}
		// For example "union_50" for 500 coins; onActivityResult ends these statistics with the
		// plugin's result.
		beginStatistics("charge", "union_" + money);
		new RechargeTnOrderTask(this).execute();
	}

	/**
	 * Starts Alipay for the order; its result comes to RechargePayHandler as message 1.
	 */
	void payWithOrder(String orderId) {
		// Builds Alipay's order string of quoted key=value pairs. The subject reads for example
		// "500淘币", and total_fee is money in yuan. A null notifyUrl is sent as an empty value
		// rather than throwing.
		String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + coinAmount + "淘币\"&total_fee=\"" + money
				+ "\"&notify_url=\"" + URLEncoder.encode(notifyUrl == null ? "" : notifyUrl) + "\"";
		// The progress dialog is cancelable and stays up until dismissPayProgress clears it;
		// RechargeCancelListener receives the cancel.
		payProgress = ProgressDialog.show(this, "", "正在启动支付宝...", true, true, new RechargeCancelListener(this));
		// The 1 here matches the message number RechargePayHandler receives the Alipay result as.
		new MobileSecurePayer().pay(orderInfo, new RechargePayHandler(this), 1, this);
	}

	/**
	 * Starts the UnionPay plugin for the order; its result comes back in onActivityResult.
	 */
	void payWithTn(String tn) {
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, "00");
	}

	void dismissPayProgress() {
		// The null check and reset make a second call, or a call with no dialog shown, do nothing.
		if (payProgress != null) {
			payProgress.dismiss();
			payProgress = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns with no data or no pay_result extra are ignored, and the statistics stay open.
		if (data == null || data.getStringExtra("pay_result") == null) {
			return;
		}
		String result = data.getStringExtra("pay_result");
		// The match ignores case; any other value is shown inside the toast's brackets.
		if ("success".equalsIgnoreCase(result)) {
			// On success, both a balance update and an Rp update are requested.
			ServiceLauncher.requestBalanceUpdate(this);
			ServiceLauncher.requestRpUpdate(this);
			showToast("充值成功");
		} else {
			showToast("支付未完成(" + result + ")");
		}
		endStatistics(result);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.bt_rechange_other:
			// "确定" (a valid number) closes the keyboard, "取消" (an unfinished one) goes back to
			// the own number; otherwise the input is cleared for another number.
			if ("确定".equals(actionButton.getText().toString())) {
				SystemUtil.hideKeyboard(phoneInput);
			} else if ("取消".equals(actionButton.getText().toString())) {
				phoneInput.setText(AppManager.getInstance(this).getUserInfo().getPhone());
				SystemUtil.hideKeyboard(phoneInput);
			} else {
				phoneInput.setText("");
				phoneInput.requestFocus();
				SystemUtil.showKeyboard(phoneInput);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initTitleBar(this, R.string.recharge_title);
		phone = AppManager.getInstance(this).getUserInfo().getPhone();
		// A missing stored phone becomes an empty string, so formatPhoneNumber and the card intent
		// never receive null.
		if (phone == null) {
			phone = "";
		}
		formattedPhone = PhoneUtil.formatPhoneNumber(phone);
		phoneInput = (EditText) findViewById(R.id.tv_account);
		// The text is set before the watcher is added, so the initial value does not pass through
		// RechargePhoneWatcher.
		phoneInput.setText(formattedPhone);
		phoneInput.addTextChangedListener(new RechargePhoneWatcher(this));
		actionButton = (TextView) findViewById(R.id.bt_rechange_other);
		actionButton.setOnClickListener(this);
		amountSeekBar = (SeekBar) findViewById(R.id.sb_recharge);
		amountSeekBar.setMax(presetAmounts[presetAmounts.length - 1]);
		// Starts at coinAmount, 500, on a 0 to 5000 scale.
		amountSeekBar.setProgress(coinAmount);
		amountSeekBar.setOnSeekBarChangeListener(new RechargeSeekBarListener(this));
		amountLabel = (TextView) findViewById(R.id.tv_rechargenum);
		// recharge_num is filled with the coins and yuan, 500 and 50 at start, and its markup is
		// rendered by Html.fromHtml.
		amountLabel.setText(Html.fromHtml(getString(R.string.recharge_num, coinAmount, money)));
		// One listener instance serves all four payment rows.
		RechargeClickListener listener = new RechargeClickListener(this);
		findViewById(R.id.llyt_alipay).setOnClickListener(listener);
		findViewById(R.id.llyt_union).setOnClickListener(listener);
		findViewById(R.id.llyt_yd).setOnClickListener(listener);
		findViewById(R.id.llyt_lt).setOnClickListener(listener);
	}
}
