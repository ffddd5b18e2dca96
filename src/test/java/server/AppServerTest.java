/*
 * Starts an AppServer on a free port before each test, points ApiClient's static baseUrl at it,
 * and stops it afterwards, so each test talks over HTTP to a fresh server. The single test takes
 * one account through registration by phone, reading the credentials from the SMS the server
 * recorded. It then logs in, makes a purchase that fails until coins are credited, queries user
 * info, and queries messages filtered by messageId. Because baseUrl is static, setUp must run
 * before any ApiClient request.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drives the app server stand-in through the app's own client, ApiClient.request. */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server bind any free port, and baseUrl() reports the address actually
		// used.
		server = AppServer.start(0);
		ApiClient.baseUrl = server.baseUrl();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void registerLoginBuyAndQueryMessages() throws Exception {
		ContentValues phone = new ContentValues();
		phone.put("phone", "13812345678");
		assertEquals(0, ApiClient.request("regist", "", "", phone).getInt("code"));
		// the SMS the server sent, read with RegistDialog.onSmsReceived's patterns
		String sms = server.lastSms("13812345678");
		Matcher account = Pattern.compile("淘号：(\\d+)，").matcher(sms);
		Matcher password = Pattern.compile("登录密码：(.+?)。").matcher(sms);
		// The && stops at the first failed find, so group(1) below is only read after both
		// patterns matched.
		assertTrue(account.find() && password.find());
		String uid = account.group(1), pwd = password.group(1);

		JSONObject login = ApiClient.request("login", uid, pwd);
		assertEquals(0, login.getInt("code"));
		assertEquals("13812345678", login.getString("number"));
		JSONObject wrong = ApiClient.request("login", uid, pwd + "x");
		assertNotEquals(0, wrong.getInt("code"));
		assertNotNull(PhoneUtil.getErrorMessage(wrong));

		ContentValues goods = new ContentValues();
		goods.put("goodsCode", "DISPLAY30");
		goods.put("buyNum", "");
		// With no coins the purchase answers code 3; once creditCoins adds 100, the same request
		// answers 0.
		assertEquals(3, ApiClient.request("payGoods", uid, pwd, goods).getInt("code"));
		server.creditCoins(uid, 100);
		assertEquals(0, ApiClient.request("payGoods", uid, pwd, goods).getInt("code"));
		JSONObject info = ApiClient.request("queryUserInfo", uid, pwd);
		// 100 credited and 20 left means the DISPLAY30 purchase took 80.
		assertEquals(20.0, Double.parseDouble(info.getString("money")), 0);
		assertTrue(info.getString("displayValid").length() > 0);

		int msgId = server.addMessage(uid, "Hello", "Welcome", "MessageActivity", "News", null);
		ContentValues after = new ContentValues();
		after.put("messageId", 0);
		// With messageId 0 the one added message is returned; with its own id nothing newer is
		// listed; with no messageId at all the request answers code 2.
		assertEquals(1, ApiClient.request("queryMessage", uid, pwd, after).getJSONArray("list").length());
		after.put("messageId", msgId);
		assertEquals(0, ApiClient.request("queryMessage", uid, pwd, after).getJSONArray("list").length());
		assertEquals(2, ApiClient.request("queryMessage", uid, pwd).getInt("code"));
	}
}
