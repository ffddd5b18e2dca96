/*
 * Lists exchangeable goods and starts a purchase paid from the balance. onCreate shows the account
 * and balance, renders any cached "exchange" JSON array through showGoods, then starts
 * QueryGoodsTask. Each goods row tags its price view with the goods code, name and price, and
 * clicking that view opens a confirmation dialog handled by ExchangeConfirmListener. The static
 * helpers take the activity as a parameter. One shows a recharge prompt with the shortfall, and
 * the other starts PayGoodsTask when the network is available.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.view.MessageDialog;

public class ExchangeActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView balanceView;
	private LinearLayout goodsContainer;
	double balance;
	
	/**
	 * The three arrays are parallel: the index of a product's type in productTypes selects which
	 * name and price views to reveal, e.g. "display" at index 2 uses the product3 views.
	 */
	private static final String[] productTypes = {"give", "vip", "display", "family", "original"};
	private static final int[] nameViewIds = {
		R.id.exchange_goods_product1_name_text, R.id.exchange_goods_product2_name_text,
		R.id.exchange_goods_product3_name_text, R.id.exchange_goods_product4_name_text,
		R.id.exchange_goods_product5_name_text
	};
	private static final int[] priceViewIds = {
		R.id.exchange_goods_product1_price_text, R.id.exchange_goods_product2_price_text,
		R.id.exchange_goods_product3_price_text, R.id.exchange_goods_product4_price_text,
		R.id.exchange_goods_product5_price_text
	};
	
	static void showBalanceNotEnough(ExchangeActivity activity, String goodsName, double needPay) {
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setTitleText("淘币不足");
		// needPay is a double and is concatenated as one, e.g. 5 shows as 5.0.
		dialog.addMessage("兑换<font color='#DE5E00'>" + goodsName + "</font>，还差<font color='#DE5E00'>"
				+ needPay + "</font>淘币。亲，先充值淘币吧~");
		dialog.setFirstButton(R.string.go_buy);
		dialog.setButtonsRes(new int[]{R.string.to_service});
		dialog.setChoiceListener(new ExchangeRechargeListener(activity));
		dialog.show();
	}
	
	static void startExchange(ExchangeActivity activity, String goodsCode, String goodsName) {
		if (!cn.evsavan.util.SystemUtil.isNetworkAvailable()) {
			activity.showRetryDialog(false);
		} else {
			// The statistics tag is the goods code prefixed with dh_, e.g. code G1 gives dh_G1.
			activity.beginStatistics("charge", String.format("dh_%s", goodsCode));
			new PayGoodsTask(activity, goodsCode, goodsName).execute();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_exchange);
		initTitleBar(this, R.string.exchange_title);
		balanceView = (TextView) findViewById(R.id.exchange_balance_text);
		goodsContainer = (LinearLayout) findViewById(R.id.exchange_goods_container);
		
		String account = AppManager.getInstance(this).getUserInfo().getAccount();
		balance = AppManager.getInstance(this).getUserInfo().getBalance();
		
		// A null account and a balance of -1 are both shown as blank space.
		balanceView.setText(Html.fromHtml(String.format(
				getString(R.string.exchange_balance),
				account == null ? "  " : account,
						balance == -1 ? "  " : balance)));
		findViewById(R.id.exchange_recharge_button).setOnClickListener(this);
		
		String info = AppManager.getInstance(this).getAppInfo().getValue("exchange");
		if (info != null) {
			JSONArray array = null;
			try {
				array = new JSONArray(info);
				showGoods(array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// 异步加载兑换商品
		new QueryGoodsTask(this).execute();
	}
	
	void showGoods(JSONArray array) {
		try {
			// Clearing first means each call replaces the rows instead of appending to them. A
			// JSONException stops the loop, and rows already added stay.
			goodsContainer.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			int total = array.length();
			for (int i = 0; i < total; i++) {
				JSONObject goodsInfo = array.getJSONObject(i);
				View goods = inflater.inflate(R.layout.item_exchange_goods, null);
				String tip = goodsInfo.getString("tip");
				
				// A tip that matches none of the three labels keeps the hot-sale icon.
				int icon = R.drawable.ico_exchange_hotsale;
				if (tip.equals("最热销")) {
					icon = R.drawable.ico_exchange_hotsale;
				} else if (tip.equals("最划算")) {
					icon = R.drawable.ico_exchange_cheapest;
				} else if (tip.equals("最霸气")) {
					icon = R.drawable.ico_exchange_boss;
				}
				
				((ImageView) goods.findViewById(R.id.exchange_goods_image))
				.setImageResource(icon);
				
				((TextView) goods.findViewById(R.id.exchange_goods_name))
				.setText(goodsInfo.getString("goodsName"));
				
				JSONArray products = goodsInfo.getJSONArray("products");
				int size = products.length();
				for (int j=0; j<size; j++) {
					JSONObject product = products.getJSONObject(j);
					int k;
					String type;
					// A type not in productTypes reveals nothing; if two products share a type,
					// the later one's name wins.
					for (k=0, type = product.getString("type"); k<productTypes.length; k++) {
						if (type.equals(productTypes[k])) {
							TextView nameText = (TextView) goods.findViewById(nameViewIds[k]);
							nameText.setText(product.getString("productName"));
							nameText.setVisibility(View.VISIBLE);
							goods.findViewById(priceViewIds[k]).setVisibility(View.VISIBLE);
							break;
						}
					}
				}
				
				((TextView) goods.findViewById(R.id.exchange_goods_price2))
				.setText(goodsInfo.getString("content"));
				
				View priceView = goods.findViewById(R.id.exchange_goods_price);
				priceView.setTag(R.string.goodscode, goodsInfo.getString("goodsCode"));
				String name = goodsInfo.getString("goodsName");
				// Only the part of goodsName before the first comma is kept, e.g. "A,B" gives "A";
				// a name without a comma is kept whole.
				int comma = name.indexOf(",");
				priceView.setTag(R.string.goodsname, comma < 0 ? name : name.substring(0, comma));
				// The price is stored as an Integer tag; onClick reads it back by parsing its
				// string form.
				priceView.setTag(R.string.goodsprice, goodsInfo.getInt("price"));
				
				priceView.setOnClickListener(this);
				
				goodsContainer.addView(goods);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.exchange_goods_price:
			// These tags come from showGoods and are turned into strings by concatenation before
			// use.
			String goodsCode = "" + view.getTag(R.string.goodscode);
			int price = Integer.parseInt("" + view.getTag(R.string.goodsprice));
			String goodsName = "" + view.getTag(R.string.goodsname);
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle(R.string.exchange_confirm_title);
			dialog.addMessage("兑换<font color='#DE5E00'>" + goodsName + "</font>，"
					+ "需要<font color='#DE5E00'>" + price + "</font>淘币");
			// Only a confirm button is offered; ExchangeConfirmListener receives the price, code
			// and name it needs to act on the choice.
			dialog.setButtonsRes(new int[]{R.string.operate_confirm});
			dialog.setChoiceListener(new ExchangeConfirmListener(this, 
					price, goodsCode, goodsName));
			dialog.show();
			break;
		case R.id.exchange_recharge_button:
			ServiceLauncher.openActivity(this, RechargeActivity.class);
			break;
		}
	}
}
