/*
 * Builds the user, settings and app preference stores once from one context and returns the same
 * objects on every call, so callers share their in-memory fields.
 */
package cn.evsavan.prefs;

import android.content.Context;

/**
 * 数据管理器
 * 
 */
public final class DataManager {
	/** 用户信息 */
	private UserInfo userInfo;
	/** 设置信息 */
	private SettingsStore settings;

	private AppInfo appInfo;

	public DataManager(Context context) {
		userInfo = new UserInfo(context);
		settings = new SettingsStore(context);
		appInfo = new AppInfo(context);
	}

	public final UserInfo getUserInfo() {
		return userInfo;
	}

	public final SettingsStore getSettings() {
		return settings;
	}

	public final AppInfo getAppInfo() {
		return appInfo;
	}
}
