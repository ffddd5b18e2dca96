/*
 * Checks the account centre, web page, display number, VIP and upgrade gift screens under
 * Robolectric against the test servers. Each test logs in an account with its own phone number,
 * and most first credit minutes or coins on the server. The app's service then refreshes the
 * balance before the test checks what each screen shows and which screen each control starts. The
 * helpers imported from AccountSettingsTest and StartTest start activities, read shown text and
 * wait for results.
 */
package cn.evsavan;

import static cn.evsavan.AccountSettingsTest.*;
import static cn.evsavan.StartTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.evsavan.activity.*;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.DownloadManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.view.MessageDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** Account centre, web page, display number, VIP and upgrade gift screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {

	@BeforeClass
	public static void servers() throws Exception {
		StartTest.startServers();
	}

	@Before
	public void freshStores() throws Exception {
		StartTest.freshStores();
	}

	/** The balance refresh the app asks its service for, until the coins read as given. */
	static void refreshBalance(final double coins) throws Exception {
		// Starts the service with the balance action, then polls until the stored user's coins
		// equal the given amount by exact double comparison, so callers pass the whole numbers the
		// server should report.
		runService("action_balance_update", () -> user().getBalance() == coins);
	}

	/**
	 * Buys goods straight through the API with the account's credentials, skipping the screens.
	 * The reply is ignored, so a failed purchase shows only in the balance asserted later.
	 */
	static void pay(String account, String password, String goods) {
		ContentValues values = new ContentValues();
		values.put("goodsCode", goods);
		ApiClient.request("payGoods", account, password, values);
	}

	@Test
	public void webPage() throws Exception {
		String account = login("13470071007", "pass07");
		StartTest.app.creditMinutes(account, 30);
		// Coins are still 0, and waiting for that refresh means the page's balance line, expected
		// to read 30 below, is built from refreshed data.
		refreshBalance(0);
		String url = StartTest.app.baseUrl() + "bill.html";
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(ctx(), WebViewActivity.class).putExtra("url", url)).setup().get();
		WebView web = page.findViewById(R.id.content);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(url, shadow.getLastLoadedUrl());
		assertEquals(page.getString(R.string.balance, "30"), text(page, R.id.balance_text));
		shadow.getWebChromeClient().onReceivedTitle(web, "Bills");
		assertEquals("Bills", text(page, R.id.tv1));
		// Returning true means the page loads the link in its own view, so the ?page=2 URL becomes
		// the last one loaded.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, url + "?page=2"));
		assertEquals(url + "?page=2", shadow.getLastLoadedUrl());

		// With history, Back steps the web view back once and the page stays open; at the end,
		// with no history, Back finishes the activity.
		shadow.setCanGoBack(true);
		page.onBackPressed();
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(page.isFinishing());

		// Storage must read as mounted; the download task then holds the file URL, and
		// DownloadFileActivity starts with result 0.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String file = StartTest.app.baseUrl() + "files/report.pdf";
		shadow.getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 0);
		assertEquals(file, DownloadManager.getInstance().getTask().url);
		Intent download = shadowOf(ctx()).getNextStartedActivity();
		assertEquals(DownloadFileActivity.class.getName(), download.getComponent().getClassName());
		assertEquals(0, download.getIntExtra("result", -1));

		shadow.setCanGoBack(false);
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void accountCentre() throws Exception {
		String account = login("13470071008", "pass08");
		StartTest.app.creditMinutes(account, 100);
		// 565 coins: after VIP30 at 480 and DISPLAY30 at 80, 565 - 480 - 80 = 5 remain, the
		// balance awaited below and shown as 5.0.
		StartTest.app.creditCoins(account, 480 + 80 + 5);
		AccountActivity centre = start(AccountActivity.class);
		assertEquals(centre.getString(R.string.account_phone, "13470071008"), text(centre, R.id.tv_phone));
		assertEquals(centre.getString(R.string.account_taonum, account), text(centre, R.id.tv_taonum));
		// Before any refresh the coin amount is empty and neither validity line is shown.
		assertEquals(centre.getString(R.string.account_taobi, ""), text(centre, R.id.tv_money));
		assertEquals(centre.getString(R.string.account_notvip), text(centre, R.id.tv_vip));
		assertEquals(View.INVISIBLE, centre.findViewById(R.id.tv_vip_validaty).getVisibility());
		assertEquals(View.INVISIBLE, centre.findViewById(R.id.tv_display_validaty).getVisibility());

		pay(account, "pass08", "VIP30");
		pay(account, "pass08", "DISPLAY30");
		refreshBalance(5);
		assertEquals(centre.getString(R.string.account_balance, "100"), text(centre, R.id.tv_minute));
		assertEquals(centre.getString(R.string.account_validaty, user().getMinutesValidity()), text(centre, R.id.tv_validaty));
		assertTrue(user().getMinutesValidity().matches("\\d{4}-\\d\\d-\\d\\d"));
		assertEquals(centre.getString(R.string.account_taobi, "5.0"), text(centre, R.id.tv_money));
		assertEquals(centre.getString(R.string.account_vip), text(centre, R.id.tv_vip));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_vip_validaty).getVisibility());
		assertEquals(centre.getString(R.string.account_validaty, user().getVipValidity()), text(centre, R.id.tv_vip_validaty));
		assertEquals(centre.getString(R.string.account_discall), text(centre, R.id.tv_displaycall));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_display_validaty).getVisibility());

		// Parallel arrays: button i must start screen i, so both keep the same order and length.
		int[] buttons = { R.id.bt_rechange, R.id.bt_change, R.id.bt_vip, R.id.bt_renew };
		Class<?>[] screens = { RechargeActivity.class, ExchangeActivity.class, VipActivity.class, DisplayCallActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			centre.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], nextClass());
		}
		centre.findViewById(R.id.tv_minute).performClick();
		Intent bill = shadowOf(ctx()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), bill.getComponent().getClassName());
		// The trailing & checks that the account value ends there, so a longer account merely
		// starting with this one would not pass.
		assertTrue(bill.getStringExtra("url").contains("bill_list.php?account=" + account + "&"));
	}

	@Test
	public void displayNumber() throws Exception {
		String account = login("13470071009", "pass09");
		refreshBalance(0);
		DisplayCallActivity display = start(DisplayCallActivity.class);
		// The price arrives with app info fetched in the background, so the price text is read
		// only once displaygoods is set.
		waitFor(() -> AppManager.getInstance(ctx()).getAppInfo().getValue("displaygoods") != null);
		assertEquals(display.getString(R.string.show_prompt, "80"), text(display, R.id.display_price_text));

		// With 0 coins, buying opens a MessageDialog whose button1 leads to recharging.
		display.findViewById(R.id.display_buy_button).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
		clickDialogButton(R.id.button1);
		assertEquals(RechargeActivity.class, nextClass());

		StartTest.app.creditCoins(account, 100);
		refreshBalance(100);
		display.findViewById(R.id.display_buy_button).performClick();
		waitForToast("开通去电显号成功");
		// 100 coins less the 80 price leaves 20.
		assertEquals(20, StartTest.app.coins(account));

		CheckBox autoRenew = display.findViewById(R.id.display_autobuy_checkbox);
		assertFalse(autoRenew.isChecked());
		autoRenew.performClick();
		waitFor(() -> AppManager.getInstance(ctx()).getSettings().isAutoBuy());
		assertTrue(autoRenew.isChecked());

		// With a wrong password the server refuses the change, so the box, unchecked by the click,
		// must return to checked alongside the failure toast.
		user().setPassword("wrong9");
		autoRenew.performClick();
		waitFor(() -> autoRenew.isChecked());
		assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		// Port 1 on loopback gives a connection failure; baseUrl is static, so the finally
		// restores it for later requests and tests.
		String base = ApiClient.baseUrl;
		ApiClient.baseUrl = "http://127.0.0.1:1/";
		try {
			autoRenew.performClick();
			waitFor(() -> autoRenew.isChecked());
		} finally {
			ApiClient.baseUrl = base;
		}
		assertTrue(AppManager.getInstance(ctx()).getSettings().isAutoBuy());
	}

	@Test
	public void vip() throws Exception {
		String account = login("13470071010", "pass10");
		refreshBalance(0);
		VipActivity vip = start(VipActivity.class);
		waitFor(() -> AppManager.getInstance(ctx()).getAppInfo().getValue("vipgoods") != null);
		assertTrue(text(vip, R.id.buy_button).contains("480"));

		vip.findViewById(R.id.buy_button).performClick();
		// Button0 confirms; with 0 coins the next dialog reports all 480 as missing.
		clickDialogButton(R.id.dialog_button0);
		assertTrue(dialogTexts().contains("淘币不足"));
		assertTrue(dialogTexts().contains("购买VIP会员，还差480.0淘币。亲，先充值淘币吧~"));
		clickDialogButton(R.id.button1);
		assertEquals(RechargeActivity.class, nextClass());

		StartTest.app.creditCoins(account, 500);
		refreshBalance(500);
		vip.findViewById(R.id.buy_button).performClick();
		clickDialogButton(R.id.dialog_button0);
		waitForToast("开通VIP会员成功");
		assertEquals(20, StartTest.app.coins(account));

		String valid = user().getVipValidity();
		assertEquals(vip.getString(R.string.balance_vip, valid), text(vip, R.id.vip_balance));
		// Once bought, the button offers this month's renewal at the same 480.
		assertEquals(vip.getString(R.string.buy_vip_this_month, "480"), text(vip, R.id.buy_button));
		refreshBalance(20);
		vip.findViewById(R.id.buy_button).performClick();
		clickDialogButton(R.id.dialog_button0);
		// Renewing with 20 coins leaves it 480 - 20 = 460 short.
		assertTrue(dialogTexts().contains("续费，还差460.0淘币。亲，先充值淘币吧~"));

		StartTest.app.creditCoins(account, 460);
		// 20 + 460 = 480, exactly the price, so the renewal succeeds and the VIP validity changes.
		refreshBalance(480);
		vip.findViewById(R.id.buy_button).performClick();
		clickDialogButton(R.id.dialog_button0);
		waitForToast("VIP会员续费成功");
		assertNotEquals(valid, user().getVipValidity());
		assertEquals(vip.getString(R.string.balance_vip, user().getVipValidity()), text(vip, R.id.vip_balance));
	}

	/**
	 * Collects the visible texts of the newest dialog's window through its decor view.
	 */
	static java.util.List<String> dialogTexts() {
		return StartTest.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void upgradeGifts() throws Exception {
		login("13470071011", "pass11");
		UpgradeGiftActivity gifts = start(UpgradeGiftActivity.class);
		assertEquals(user().getLevel(), text(gifts, R.id.prize_count_txt));
		final ListView list = gifts.findViewById(R.id.gift_list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(gifts.getString(R.string.gift_level, "2"), ((TextView) row.findViewById(R.id.gift_level)).getText().toString());

		// The right image opens a dialog carrying the upgrade gift message.
		gifts.findViewById(R.id.right_img).performClick();
		assertTrue(dialogTexts().contains(gifts.getString(R.string.message_upgrade_gift)));
	}
}
