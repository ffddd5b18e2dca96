/*
 * VIP purchase and renewal screen. It shows the user's VIP status and the current price, and
 * confirms a purchase through a dialog before buying. price starts at 480 and goodsCode empty.
 * Both are replaced from the cached "vipgoods" JSON when it parses, and VipLoadTask is then
 * started. buyVip checks the network first, then begins statistics and runs BuyVipTask.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.util.PhoneUtil;
import cn.evsavan.util.SystemUtil;
import cn.evsavan.view.MessageDialog;

import org.json.JSONObject;

public class VipActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView descriptionView;
	private TextView balanceView;
	Button buyButton;
	
	String goodsCode = "";
	double price = 480;
	boolean isVip;
	
	/**
	 * Tells the user how many coins are missing, with wording for renewal or first purchase
	 * depending on isVip. The recharge button's choice goes to VipRechargeListener.
	 */
	static void showShortageDialog(VipActivity activity, double shortage) {
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setTitleText("淘币不足");
		dialog.addMessage((activity.isVip ? "续费"
			: "购买VIP会员") + "，还差<font color='#DE5E00'>" + shortage
			+ "</font>淘币。亲，先充值淘币吧~");
		dialog.setFirstButton(R.string.ok);
		dialog.setButtonsRes(new int[]{R.string.recharge});
		dialog.setChoiceListener(new VipRechargeListener(activity));
		dialog.show();
	}
	
	/**
	 * Recomputes isVip from stored user info, then redraws the status text, the VIP icon (0 means
	 * no icon), the description and the buy button's price label.
	 */
	final void refreshViews() {
		isVip = AppManager.getInstance(this).getUserInfo().isVip();
		balanceView.setText(Html.fromHtml(isVip ?
			String.format(getResources().getString(R.string.balance_vip, AppManager.getInstance(this).getUserInfo().getVipValidity())) :
			getResources().getString(R.string.unvip_description)));
		balanceView.setCompoundDrawablesWithIntrinsicBounds(isVip ? R.drawable.icon_vip_checked : 0, 0, 0, 0);
		descriptionView.setText(Html.fromHtml(isVip ? getResources().getString(R.string.vip_description) : getResources().getString(R.string.vip_description2)));
		buyButton.setText(Html.fromHtml(String.format(getResources().getString(isVip ? R.string.buy_vip_this_month : R.string.purchase_vip), PhoneUtil.formatNumberNoDecimal(price))));
	}
	
	static void buyVip(VipActivity activity) {
		// Without a network the retry dialog is shown and no statistics or purchase task start.
		if (!SystemUtil.isNetworkAvailable()) {
			activity.showRetryDialog(false);
		} else {
			activity.beginStatistics("buyvip", "normal");
			new BuyVipTask(activity).execute();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_button:
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle(isVip ? R.string.renew_vip : R.string.purchase_title);
			// Renewal shows price / 0.8 beside price. With 480, the texts are 600 and 480. First
			// purchase passes the raw double to the tip format.
			dialog.addMessage(isVip ? String.format(getResources().getString(R.string.renew_vip_tip),
				PhoneUtil.formatNumberNoDecimal(price / 0.8),
				PhoneUtil.formatNumberNoDecimal(price))
				: String.format(getResources().getString(R.string.purchase_vip_tip), price));
			dialog.setFirstButton(R.string.confirm);
			dialog.setButtonsRes(new int[]{R.string.cancel});
			dialog.setChoiceListener(new VipPurchaseListener(this));
			dialog.show();
			break;
		case R.id.iv_title_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_center_activity);
		initTitleBar(this, R.string.header_vip);
		
		descriptionView = (TextView) findViewById(R.id.vip_description);
		balanceView = (TextView) findViewById(R.id.vip_balance);
		buyButton = (Button) findViewById(R.id.buy_button);
		
		// Views are filled with the default price first. The button text is rewritten below once a
		// cached price is read.
		refreshViews();
		buyButton.setOnClickListener(this);
		
		String content = AppManager.getInstance(this).getAppInfo().getValue("vipgoods");
		if (content != null) {
			try {
				JSONObject goodsInfo = new JSONObject(content);
				goodsCode = goodsInfo.getString("goodsCode");
				// If the cache is missing or unparsable, the defaults remain. A failure after
				// goodsCode is read leaves that code with the old price.
				price = Double.parseDouble(goodsInfo.getString("price"));
				buyButton.setText(Html.fromHtml(String.format(getResources().getString(isVip ? R.string.buy_vip_this_month : R.string.purchase_vip), PhoneUtil.formatNumberNoDecimal(price))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		new VipLoadTask(this).execute();
	}
	
}
