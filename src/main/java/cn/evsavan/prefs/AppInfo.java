package cn.evsavan.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存本地数据
 * 
 */
public final class AppInfo {
	/** preference */
	private SharedPreferences prefs;

	/** 客服电话 */
	private String servicePhone = "13900000000";
	/** 传真号码 */
	private String serviceFax = "0000-00000000";
	/** 热线 */
	private String hotline = "000000000";
	
	/**
	 * forceUpdate and callbackNumber live only in memory and go back to false and "" whenever a new
	 * AppInfo is built.
	 */
	private boolean forceUpdate;

	private String callbackNumber = "";

	/**
	 * Values saved here go to the private "cn.evsavan.appinfo" file, separate from the settings
	 * and user files.
	 */
	public AppInfo(Context context) {
		prefs = context.getSharedPreferences("cn.evsavan.appinfo",
				Context.MODE_PRIVATE);
	}

	/**
	 * 保存字符串值
	 * 
	 * @param name
	 * @param value
	 */
	public final void putValue(String name, String value) {
		// commit() writes synchronously, so the value is on disk when this returns.
		prefs.edit().putString(name, value).commit();
	}

	/**
	 * 保存Int值
	 * 
	 * @param name
	 * @param value
	 */
	public final void saveInt(String name, int value) {
		prefs.edit().putInt(name, value).commit();
	}

	/**
	 * 保存Long值
	 * 
	 * @param name
	 * @param value
	 */
	public final void saveLong(String name, long value) {
		prefs.edit().putLong(name, value).commit();
	}

	/**
	 * Load String
	 * @param name
	 * @return
	 */
	public final String getValue(String name) {
		return prefs.getString(name, null);
	}

	/**
	 * Load Int
	 * @param name
	 * @return
	 */
	public final int loadInt(String name) {
		// A missing key reads as 0 for int and long, the same as a stored 0; a missing string
		// reads as null.
		return prefs.getInt(name, 0);
	}

	/**
	 * Load Long
	 * @param name
	 * @return
	 */
	public final long loadLong(String name) {
		return prefs.getLong(name, 0);
	}

	/**
	 * The three contact numbers are fixed defaults and are never read from or written to
	 * preferences.
	 */
	public final String getServiceContact() {
		return servicePhone;
	}

	public final String getServiceNumber() {
		return serviceFax;
	}

	public final String getHotline() {
		return hotline;
	}

	public final boolean isForceUpdate() {
		return forceUpdate;
	}

	public final void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public final String getCallbackNumber() {
		return callbackNumber;
	}

	public final void setCallbackNumber(String callbackNumber) {
		this.callbackNumber = callbackNumber;
	}
}
