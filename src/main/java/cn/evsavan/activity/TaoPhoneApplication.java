/*
 * Sets up the application before any screen. It exposes itself through a static instance and
 * applies online config overrides. It then opens the message database, initialises AppManager and
 * starts the background service.
 */
package cn.evsavan.activity;

import android.app.Application;
import android.content.Intent;

import cn.evsavan.core.AppManager;
import cn.evsavan.core.MessageHelper;
import cn.evsavan.net.ApiClient;
import cn.evsavan.service.TaoPhoneService;

import com.umeng.analytics.MobclickAgent;

public class TaoPhoneApplication extends Application {
	public static TaoPhoneApplication instance = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		MobclickAgent.updateOnlineConfig(this);
		
		// The three config values are read right after the update request.
		String redirect = MobclickAgent.getConfigParams(this, "redrict");
		String server = MobclickAgent.getConfigParams(this, "server");
		String alixPay = MobclickAgent.getConfigParams(this, "alixpay");
		
		// Only the exact value "true" switches the API base URL and notifyUrl to the configured
		// values; otherwise the defaults stay.
		if (redirect != null && "true".equals(redirect)) {
			ApiClient.baseUrl = server;
			RechargeActivity.notifyUrl = alixPay;
		}
		MessageHelper.getInstance().openDatabase(this);
		AppManager.getInstance(this);
		AppManager.init(this);
		startService(new Intent(this, TaoPhoneService.class));
	}
	
}
