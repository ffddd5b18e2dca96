/*
 * Collects a recharge card's number and password for the phone, amount and card type passed in by
 * the launching intent, and submits them in the background. onCreate reads the extras, fills the
 * prompt text and wires both inputs and the OK button. onClick checks the inputs and then the
 * network. Only when both checks pass does it show a progress dialog, open a statistics record and
 * run RechargeCardSubmitTask with this activity. The fields hold the extras for the rest of the
 * screen's life.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.util.SystemUtil;

/**
 * Recharge with a mobile recharge card: cardType (211 China Mobile, 213 China Unicom), phone and
 * money come from RechargeActivity.rechargeByCard.
 */
public class RechargeCardActivity extends BaseActivity {

	EditText cardNumber;
	EditText cardPassword;
	int cardType;
	String phone;
	int money;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.bt_ok:
			if (cardNumber.length() == 0 || cardPassword.length() == 0) {
				showToast("请输入充值卡卡号和密码");
			} else if (!SystemUtil.isNetworkAvailable()) {
				showRetryDialog(false);
			} else {
				showProgress("", "正在提交充值信息...", true, false);
				// The label joins card type and amount, so cardType 211 with money 50 gives
				// "card211_50".
				beginStatistics("charge", "card" + cardType + "_" + money);
				new RechargeCardSubmitTask(this).execute();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargecard);
		// A missing extra leaves cardType and money at 0 and phone at null.
		cardType = getIntent().getIntExtra("cardType", 0);
		phone = getIntent().getStringExtra("phone");
		money = getIntent().getIntExtra("money", 0);
		// Without a "label" extra the standard recharge title is used.
		initTitleBar(this, getIntent().getIntExtra("label", R.string.recharge_title));
		((TextView) findViewById(R.id.tv_recardpro)).setText(getString(R.string.recharge_recardpro, phone, money));
		cardNumber = (EditText) findViewById(R.id.et_cardnum);
		cardNumber.addTextChangedListener(new CardNumberWatcher(this, cardNumber));
		cardPassword = (EditText) findViewById(R.id.et_cardpwd);
		cardPassword.addTextChangedListener(new CardNumberWatcher(this, cardPassword));
		findViewById(R.id.bt_ok).setOnClickListener(this);
	}
}
