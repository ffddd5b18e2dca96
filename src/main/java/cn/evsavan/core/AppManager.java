/*
 * Provides one process-wide DataManager holding the user, settings and app preference stores.
 * getInstance builds it on the first call with that call's context, and the getters forward to it.
 * The static init does not need the instance: it sets ApiClient's session id and version, then
 * asks the service for balance and recharge-number updates and loads the call log, contacts and
 * area codes.
 */
package cn.evsavan.core;

import android.content.Context;

import cn.evsavan.R;
import cn.evsavan.net.ApiClient;
import cn.evsavan.prefs.AppInfo;
import cn.evsavan.prefs.DataManager;
import cn.evsavan.prefs.SettingsStore;
import cn.evsavan.prefs.UserInfo;
import cn.evsavan.util.CallLogUtil;
import cn.evsavan.util.ContactUtil;
import cn.evsavan.util.SystemUtil;

public final class AppManager {
	private static AppManager instance = null;

	private DataManager dataStore;

	private AppManager(Context context) {
		dataStore = new DataManager(context);
	}

	public static AppManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppManager(context);
		}
		return instance;
	}

	/**
	 * 初始化应用
	 * 
	 * @param context
	 */
	public static void init(Context context) {

		ApiClient.sessionId = "1239";
		ApiClient.version = SystemUtil.getVersionName(context);
		final String sid = context.getResources().getString(
				R.string.the_saved_sid);
		if (sid != null) {
			// Letters are stripped from the resource value, which then replaces the default, so
			// "a12b3" would become "123".
			ApiClient.sessionId = sid.replaceAll("[A-Za-z]", "");
		}

		// 更新用户余额
		ServiceLauncher.requestBalanceUpdate(context);
		// 更新充值号码
		ServiceLauncher.requestRpUpdate(context);
		// 更新通话记录
		CallLogUtil.getInstance().loadCallLog(context);
		// 缓存手机联系人
		ContactUtil.getInstance().loadContacts(context);
		// 加载归属地
		LocatingHelper.getInstance().loadAreaCodes(context);
	}

	public final UserInfo getUserInfo() {
		return dataStore.getUserInfo();
	}

	public final SettingsStore getSettings() {
		return dataStore.getSettings();
	}

	public final AppInfo getAppInfo() {
		return dataStore.getAppInfo();
	}
}
