package cn.evsavan.activity;

import static cn.evsavan.StartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.StartTest;
import cn.evsavan.core.AppManager;
import cn.evsavan.service.TaoPhoneService;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unionpay.uppay.PayActivity;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Recharge, card recharge, exchange, check-in, share, market and the UnionPay tip bubble. */
@RunWith(RobolectricTestRunner.class)
public class CoinScreensTest {
	/**
	 * The application for this test, read after freshStores so it is the one the stores were
	 * rebuilt for.
	 */
	Application app;
	/**
	 * StartTest.app is replaced by freshStores before every test, so this is read afterwards; read
	 * earlier, it would point at the server that was just stopped.
	 */
	AppServer server;
	/**
	 * The server's id for the logged-in account; server.coins and creditCoins take this id.
	 */
	String account;

	@BeforeClass
	public static void startServers() throws Exception {
		// Sets the base URLs once per class; freshStores in login still replaces both servers
		// before each test.
		StartTest.startServers();
	}

	@Before
	public void login() throws Exception {
		// This must run first so the account is added to the new server and saved into the new
		// AppManager.
		StartTest.freshStores();
		app = RuntimeEnvironment.getApplication();
		server = StartTest.app;
		account = StartTest.login("13912345678", "123456");
	}

	/** Runs the main looper's tasks one at a time (so a text shown before its animation clears it is seen) until done. */
	static void waitUntil(Callable<Boolean> done) throws Exception {
		// The deadline is 5 s. When it passes, the loop ends and the assertTrue below fails the
		// test.
		long end = System.currentTimeMillis() + 5000;
		while (!done.call() && System.currentTimeMillis() < end) {
			// When nothing is due, the sleep lets background threads post their results; otherwise
			// exactly one task runs, so every state between tasks gets checked.
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(20);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		// Checks once more so that a timeout shows up as an assertion failure.
		assertTrue(done.call());
	}

	/**
	 * This static hides the StartTest.waitForToast pulled in by the wildcard import, so toasts
	 * here are polled one task at a time.
	 */
	static void waitForToast(String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rechargePaysUnpaidByAlipayAndUnionPayAndOpensCardRows() throws Exception {
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		// The account field groups the logged-in phone 3-4-4: 13912345678 becomes "139 1234 5678".
		assertEquals("139 1234 5678", ((EditText) recharge.findViewById(R.id.tv_account)).getText().toString());

		recharge.findViewById(R.id.llyt_alipay).performClick();
		waitForToast("支付未完成(4000)");

		recharge.findViewById(R.id.llyt_union).performClick();
		// The plugin activity may start only after a background step, so the test waits for the
		// request instead of reading it at once.
		waitUntil(() -> shadowOf(recharge).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult plugin = shadowOf(recharge).getNextStartedActivityForResult();
		// The plugin is only created, and its result code and intent are handed back to the
		// recharge screen the way the system would on return.
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, plugin.intent).create().get();
		shadowOf(recharge).receiveResult(plugin.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertEquals("支付未完成(fail)", ShadowToast.getTextOfLatestToast());
		// Neither unfinished payment credits any coins.
		assertEquals(0, server.coins(account));

		recharge.findViewById(R.id.llyt_yd).performClick();
		Intent card = shadowOf(recharge).getNextStartedActivity();
		assertEquals(RechargeCardActivity.class.getName(), card.getComponent().getClassName());
		// Each card row passes its own cardType extra: llyt_yd gives 211 and llyt_lt gives 213.
		assertEquals(211, card.getIntExtra("cardType", 0));
		recharge.findViewById(R.id.llyt_lt).performClick();
		assertEquals(213, shadowOf(recharge).getNextStartedActivity().getIntExtra("cardType", 0));
	}

	@Test
	public void rechargeAmountSnapsToPresetsAndPhoneIsChecked() throws Exception {
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		SeekBar seek = recharge.findViewById(R.id.sb_recharge);
		TextView label = recharge.findViewById(R.id.tv_rechargenum);
		// Each pair is {progress set, progress after snapping}. For example, 700 snaps up to 1000,
		// giving the label "1000 coins for 100 yuan" and money 100; 4100 snaps to 5000. The values
		// 300 and 2000 are presets and stay as they are.
		int[][] cases = { { 100, 300 }, { 300, 300 }, { 700, 1000 }, { 2000, 2000 }, { 4100, 5000 } };
		for (int[] c : cases) {
			seek.setProgress(c[0]);
			// setProgress alone does not snap, so the stop-tracking callback is called by hand.
			shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
			assertEquals(c[1], seek.getProgress());
			assertEquals(c[1] + " coins for " + c[1] / 10 + " yuan", label.getText().toString());
			assertEquals(c[1] / 10, recharge.money);
		}

		EditText phone = recharge.findViewById(R.id.tv_account);
		Button action = recharge.findViewById(R.id.bt_rechange_other);
		// The field groups digits while typing. The button shows one text while the number is
		// partial and another once all 11 digits are present.
		phone.setText("1381234");
		assertEquals("138 1234", phone.getText().toString());
		assertEquals("取消", action.getText().toString());
		phone.setText("13812345678");
		assertEquals("138 1234 5678", phone.getText().toString());
		assertEquals("确定", action.getText().toString());
		// An 11-digit number the field rejects raises a toast as it is typed. Pressing pay then
		// raises a second toast and empties the field.
		phone.setText("12345678901");
		assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
		recharge.findViewById(R.id.llyt_alipay).performClick();
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", phone.getText().toString());
	}

	@Test
	public void cardRechargeRefusesEmptyShowsAnswerAndPollsFastOnSuccess() throws Exception {
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		recharge.findViewById(R.id.llyt_yd).performClick();
		RechargeCardActivity card = Robolectric
				.buildActivity(RechargeCardActivity.class, shadowOf(recharge).getNextStartedActivity()).setup().get();
		EditText number = card.findViewById(R.id.et_cardnum);
		EditText password = card.findViewById(R.id.et_cardpwd);
		number.setText("1234567890123456");
		assertEquals("1234 5678 9012 3456", number.getText().toString());
		// With a number but no password, the screen refuses locally and shows a toast.
		card.findViewById(R.id.bt_ok).performClick();
		assertEquals("请输入充值卡卡号和密码", ShadowToast.getTextOfLatestToast());

		password.setText("111122223333");
		card.findViewById(R.id.bt_ok).performClick();
		// A card the server does not know gets the server's answer as a toast, and the screen
		// stays open.
		waitForToast("card payment not confirmed (unpaid)");
		assertFalse(card.isFinishing());

		// After this the card is valid. Started services are cleared so that the next started
		// service is the one this success starts.
		server.addRechargeCard("1234567890123456", "111122223333");
		shadowOf(app).clearStartedServices();
		card.findViewById(R.id.bt_ok).performClick();
		waitForToast("正在提交充值信息，请稍后查询账户详情。");
		assertTrue(card.isFinishing());
		// The server credits 500 coins for this card.
		assertEquals(500, server.coins(account));
		assertEquals("action_servicemode_query", shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void cardNumberIsGroupedByFour() {
		// Built directly with the extras the recharge screen would pass: cardType, phone and
		// money.
		RechargeCardActivity card = Robolectric.buildActivity(RechargeCardActivity.class,
				new Intent(app, RechargeCardActivity.class).putExtra("cardType", 211).putExtra("phone", "13912345678")
						.putExtra("money", 50)).setup().get();
		EditText number = card.findViewById(R.id.et_cardnum);
		// Spaces already in the input are dropped before regrouping. For example, "12 3456 789"
		// becomes the digits 123456789 and then "1234 5678 9". Empty input stays empty.
		String[][] cases = { { "1234", "1234" }, { "12345", "1234 5" }, { "12345678", "1234 5678" },
				{ "12 3456 789", "1234 5678 9" }, { "", "" } };
		for (String[] c : cases) {
			number.setText(c[0]);
			assertEquals(c[1], number.getText().toString());
			// After each reformat, the cursor sits at the end of the text.
			assertEquals(c[1].length(), number.getSelectionStart());
		}
	}

	@Test
	public void exchangeBuysWhenCoinsCoverItElseLeadsToRecharge() throws Exception {
		server.creditCoins(account, 100);
		// the balance the app shows comes from the service's balance update (AppManager.init asks for it)
		Robolectric.buildService(TaoPhoneService.class, new Intent("action_balance_update")).create().startCommand(0, 1);
		// Waits on the balance stored on the device, not the server's, because that is the value
		// the exchange screen reads.
		waitUntil(() -> AppManager.getInstance(app).getUserInfo().getBalance() == 100);

		ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
		LinearLayout goods = exchange.findViewById(R.id.exchange_goods_container);
		waitUntil(() -> goods.getChildCount() == 4);
		assertTrue(((TextView) exchange.findViewById(R.id.exchange_balance_text)).getText().toString().contains("100"));
		View display = goods.getChildAt(0), vip = goods.getChildAt(1);
		assertEquals("Caller number display, 30 days",
				((TextView) display.findViewById(R.id.exchange_goods_name)).getText().toString());
		assertEquals("80 coins", ((TextView) display.findViewById(R.id.exchange_goods_price2)).getText().toString());

		// The price opens a confirm dialog, and button1 buys. At a price of 80 the balance goes
		// from 100 to 20.
		display.findViewById(R.id.exchange_goods_price).performClick();
		clickDialogButton(R.id.button1);
		waitForToast("恭喜您，成功购买Caller number display");
		assertEquals(20, server.coins(account));

		// The second item costs more than 20, so confirming opens a second dialog. That dialog's
		// button1 leads to RechargeActivity, and the balance is unchanged.
		vip.findViewById(R.id.exchange_goods_price).performClick();
		clickDialogButton(R.id.button1);
		assertEquals("淘币不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
		clickDialogButton(R.id.button1);
		assertEquals(RechargeActivity.class.getName(), started());
		assertEquals(20, server.coins(account));
	}

	@Test
	public void goodsPricesAndProductsAreParsed() throws Exception {
		ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
		// Product slots are chosen by type: 'original' fills slot 5 and 'vip' fills slot 2. The
		// unknown type 'x' fills nothing, and product1 stays GONE. The price view is tagged with
		// the goods code, name and price; the price is an Integer, 120.
		exchange.showGoods(new JSONArray("[{tip:'最霸气',goodsName:'Gold',content:'c',goodsCode:'G1',price:120,"
				+ "products:[{type:'original',productName:'60 min'},{type:'vip',productName:'VIP'},{type:'x',productName:'?'}]}]"));
		ViewGroup goods = (ViewGroup) ((LinearLayout) exchange.findViewById(R.id.exchange_goods_container)).getChildAt(0);
		View price = goods.findViewById(R.id.exchange_goods_price);
		assertEquals("G1", price.getTag(R.string.goodscode));
		assertEquals("Gold", price.getTag(R.string.goodsname));
		assertEquals(120, price.getTag(R.string.goodsprice));
		assertEquals(View.VISIBLE, goods.findViewById(R.id.exchange_goods_product5_price_text).getVisibility());
		assertEquals("60 min", ((TextView) goods.findViewById(R.id.exchange_goods_product5_name_text)).getText().toString());
		assertEquals(View.VISIBLE, goods.findViewById(R.id.exchange_goods_product2_price_text).getVisibility());
		assertEquals(View.GONE, goods.findViewById(R.id.exchange_goods_product1_price_text).getVisibility());
	}

	static String status(CheckinActivity checkin, int day) {
		// Reads one day's award status from the adapter's JSON item.
		return ((org.json.JSONObject) checkin.adapter.getItem(day)).optString("awordsStatus");
	}

	@Test
	public void checkinChecksInTodayOnceAndDrawsTheAward() throws Exception {
		CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class).setup().visible().get();
		// checkinList stays null until the server's answer has been parsed.
		waitUntil(() -> checkin.checkinList != null);
		GridView grid = checkin.findViewById(R.id.gv_checkin);
		// Lets the GridView lay out its cells before getChildAt is used.
		idle();
		View today = grid.getChildAt(0);
		// Day 0 is today and can be drawn, so it shows the mark; day 1 has not come yet.
		assertEquals("undraw", status(checkin, 0));
		assertEquals("non", status(checkin, 1));
		assertEquals("5 coins", ((TextView) today.findViewById(R.id.gridview_words)).getText().toString());
		assertEquals(View.VISIBLE, today.findViewById(R.id.undraw_mark).getVisibility());

		// Drawing today makes the server credit 5 coins; the gift text and the day's status then
		// update.
		grid.performItemClick(today, 0, 0);
		waitUntil(() -> "+5 coins".equals(((TextView) checkin.findViewById(R.id.tv_gift)).getText().toString()));
		waitUntil(() -> "draw".equals(status(checkin, 0)));
		assertEquals(5, server.coins(account));

		// A new screen reloads from the server and sees day 0 as drawn. Clicking the old grid's
		// drawn cell again leaves the balance at 5.
		CheckinActivity again = Robolectric.buildActivity(CheckinActivity.class).setup().get();
		waitUntil(() -> again.checkinList != null);
		assertEquals("draw", status(again, 0));
		assertEquals("non", status(again, 1));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(5, server.coins(account));
	}

	@Test
	public void checkinCellsShowEachDayState() throws Exception {
		CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class).setup().get();
		// Replaces the server's list with four days, while the adapter still has seven cells.
		checkin.checkinList = new JSONArray("[{awordsStatus:'draw',awords:['5 coins','10 minutes']},"
				+ "{awordsStatus:'undraw',awords:['10 coins']},{awordsStatus:'cndraw',awords:['x']},"
				+ "{awordsStatus:'non',awords:['y']}]");
		GridView grid = checkin.findViewById(R.id.gv_checkin);
		// A day's awards are joined with newlines. A 'non' day shows no words even though it has
		// awards, and day 4, past the list, shows none either.
		String[] words = { "5 coins\n10 minutes", "10 coins", "x", "", "" };
		// Only an 'undraw' day shows the mark.
		int[] marks = { View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE };
		View cell = null;
		for (int i = 0; i < 5; i++) {
			// Cell 4 reuses cell 3's view, which covers the convertView path with a cell past the
			// end of the list.
			cell = checkin.adapter.getView(i, i == 4 ? cell : null, grid);
			assertEquals(words[i], ((TextView) cell.findViewById(R.id.gridview_words)).getText().toString());
			assertEquals(marks[i], cell.findViewById(R.id.undraw_mark).getVisibility());
			assertEquals("第" + (i + 1) + "天", ((TextView) cell.findViewById(R.id.gridview_day)).getText().toString());
		}
		// An item past the list is null, while the count stays 7.
		assertNull(checkin.adapter.getItem(5));
		assertEquals(7, checkin.adapter.getCount());
	}

	@Test
	public void shareNeverSucceedsAndReportsOnlyASuccess() throws Exception {
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		LinearLayout platforms = share.findViewById(R.id.share_platforms);
		// There are three platform rows, and the first is the Sina one.
		assertEquals(3, platforms.getChildCount());
		assertEquals(share.getString(R.string.platform_sina),
				((TextView) platforms.getChildAt(0).findViewById(R.id.application_name)).getText().toString());

		platforms.getChildAt(0).performClick();
		// Sharing fails in the test environment with code 40000.
		waitForToast("分享失败(40000)");
		// Gives any late award request time to arrive before the balance is checked as still 0.
		Thread.sleep(200);
		idle();
		assertEquals(0, server.coins(account));

		// The overall code is 200 and one platform reports 200, which the listener counts as a
		// success: the server credits 5 coins and the award text shows "+5coins".
		MultiStatus shared = new MultiStatus(200);
		shared.setPlatformCode(SHARE_MEDIA.QZONE, 200);
		shared.setPlatformCode(SHARE_MEDIA.SINA, 40000);
		share.shareListener.onComplete(shared, 200, null);
		waitUntil(() -> server.coins(account) == 5);
		waitUntil(() -> "+5coins".equals(share.awardText.getText().toString()));
	}

	@Test
	public void marketShowsCurvePutsCoinsInAndTakesThemOut() throws Exception {
		TaoMarketActivity market = Robolectric.buildActivity(TaoMarketActivity.class).setup().visible().get();
		// The curve is ready once it has 24 points, and the x axis gets one label per point.
		waitUntil(() -> market.incomeSeries.getPoints().size() == 24);
		assertEquals(24, market.renderer.xTextLabels.size());
		Button action = market.findViewById(R.id.market_action);
		// With zero coins, the action's confirm dialog leads to RechargeActivity.
		action.performClick();
		clickDialogButton(R.id.button1);
		assertEquals(RechargeActivity.class.getName(), started());

		server.creditCoins(account, 200);
		TaoMarketActivity second = Robolectric.buildActivity(TaoMarketActivity.class).setup().get();
		// maxAmount follows the server balance of 200 coins.
		waitUntil(() -> second.maxAmount == 200);
		SeekBar seek = second.findViewById(R.id.amount_seek);
		// Progress 50 is shown as an amount of 55. Putting it in leaves 200 - 55 = 145 coins, and
		// the button is disabled with a waiting text.
		seek.setProgress(50);
		assertEquals("55", ((TextView) second.findViewById(R.id.amount_text)).getText().toString());
		Button put = second.findViewById(R.id.market_action);
		put.performClick();
		waitUntil(() -> "至少一小时后才能取出".equals(put.getText().toString()));
		assertFalse(put.isEnabled());
		assertEquals(145, server.coins(account));
		assertEquals("55", ((TextView) second.findViewById(R.id.date_text)).getText().toString());

		// Ages the investment on the server so that it can be taken out. Taking it all out returns
		// the coins to within 5 of 200.
		server.ageInvestment(account, 3);
		TaoMarketActivity third = Robolectric.buildActivity(TaoMarketActivity.class).setup().get();
		Button takeOut = third.findViewById(R.id.market_action);
		waitUntil(() -> "全部取出".equals(takeOut.getText().toString()));
		takeOut.performClick();
		waitUntil(() -> third.findViewById(R.id.market_invest_layout).getVisibility() == View.VISIBLE);
		assertTrue(Math.abs(server.coins(account) - 200) <= 5);
	}
}
