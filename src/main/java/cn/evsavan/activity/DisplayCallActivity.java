/*
 * Screen for buying the display service with the account balance. onCreate binds the views, shows
 * the default price, reads the auto-buy setting and renders the current state through
 * refreshBalance. It then replaces goodsCode and price with values from the "displaygoods" app
 * info JSON when that JSON is present. It starts QueryDisplayTask and listens for
 * "action_balance_update" through a receiver registered in onCreate and unregistered in onDestroy.
 * A click either buys through BuyDisplayTask, offers a recharge dialog when the balance is short,
 * or switches auto-buy through AutoBuySwitchTask.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.util.PhoneUtil;
import cn.evsavan.view.MessageDialog;

public class DisplayCallActivity extends BaseActivity {
	
	private TextView tipView, balanceView;
	TextView priceView;
	private Button buyButton;
	CheckBox checkBox;
	String goodsCode = "";
	/**
	 * Price used until onCreate parses one from the "displaygoods" JSON; if that JSON is absent or
	 * fails to parse, it stays 80.
	 */
	double price = 80;
	
	private BroadcastReceiver balanceReceiver = new DisplayBalanceReceiver(this);
	
	/**
	 * A non-empty display validity in the user info counts as the service being active. It picks
	 * the tip text, shows the validity line and labels the button "close"; otherwise it hides the
	 * line and labels the button "open". It needs the views found in onCreate first.
	 */
	final void refreshBalance() {
		String displayValidity = AppManager.getInstance(this).getUserInfo().getDisplayValidity();
		boolean isVisible = !TextUtils.isEmpty(displayValidity);
		
		tipView.setText(Html.fromHtml(getResources().getString(
				isVisible ? R.string.display_set_tip : R.string.display_unset_tip)));
		
		if (isVisible) {
			balanceView.setVisibility(View.VISIBLE);
			balanceView.setText(Html.fromHtml(String.format(
					getResources().getString(R.string.is_display_to_tip),
					displayValidity)));
		} else {
			// INVISIBLE rather than GONE keeps the line's space in the layout.
			balanceView.setVisibility(View.INVISIBLE);
		}
		
		buyButton.setText(isVisible ? R.string.display_close_btn : R.string.display_open_btn);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.display_buy_button:
			double balance = AppManager.getInstance(DisplayCallActivity.this).getUserInfo().getBalance();
			if (balance >= price) {
				if (!cn.evsavan.util.SystemUtil.isNetworkAvailable()) {
					showRetryDialog(false);
					return;
				}
				
				beginStatistics("buydisplay", "normal");
				new BuyDisplayTask(DisplayCallActivity.this).execute();
			} else {
				// Shortfall shown in the dialog, e.g. a price of 80 with a balance of 30 gives
				// 50.0.
				double needPay = price - balance;
				MessageDialog dialog = new MessageDialog(this);
				dialog.setTitleText("淘币不足");
				dialog.addMessage("开通去电显号，还差<font color='#DE5E00'>" 
						+ needPay + "</font>淘币。" + "亲，先充值淘币吧~");
				dialog.setFirstButton(R.string.go_buy);
				dialog.setButtonsRes(new int[]{R.string.to_service});
				dialog.setChoiceListener(new RechargeDialogListener(this));
				dialog.show();
			}
			break;
		case R.id.display_autobuy_checkbox:
			// The click has already toggled the box, so checked is the requested new state;
			// without network the box is set back to its previous state.
			boolean checked = checkBox.isChecked();
			if (!cn.evsavan.util.SystemUtil.isNetworkAvailable()) {
				checkBox.setChecked(!checked);
				showRetryDialog(false);
				return;
			}
			
			new AutoBuySwitchTask(this, checked).execute();
			
			break;
		case R.id.iv_title_left:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_displaycall);
		initTitleBar(this, R.string.to_display_number);
		tipView = (TextView)findViewById(R.id.display_tip_text);
		balanceView = (TextView)findViewById(R.id.display_balance_text);
		priceView = (TextView)findViewById(R.id.display_price_text);
		buyButton = (Button)findViewById(R.id.display_buy_button);
		checkBox = (CheckBox) findViewById(R.id.display_autobuy_checkbox);
		checkBox.setOnClickListener(this);
		
		priceView.setText(Html.fromHtml(String.format(
				getResources().getString(R.string.is_display_price), price)));
		checkBox.setChecked(AppManager.getInstance(this)
				.getSettings().isAutoBuy());
		buyButton.setOnClickListener(this);
		refreshBalance();
		
		String displayInfo = AppManager.getInstance(this)
				.getAppInfo().getValue("displaygoods");
		if (displayInfo != null) {
			try {
				JSONObject goodsInfo = new JSONObject(displayInfo);
				goodsCode = goodsInfo.getString("goodsCode");
				price = Double.parseDouble(goodsInfo.getString("price"));
				priceView.setText(Html.fromHtml(String.format(getResources()
						.getString(R.string.is_display_price),
						PhoneUtil.formatNumberNoDecimal(price))));
			} catch (JSONException e) {
				// On a JSONException the error is only logged, and the price text set earlier in
				// onCreate stays.
				Log.e("DisplayCallActivity", "create exception: " + e.toString());
			}
		}
		
		new QueryDisplayTask(this).execute();
		
		IntentFilter intentFilter = new IntentFilter(
				"action_balance_update");
		registerReceiver(balanceReceiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(balanceReceiver);
	}
	
}
