/*
 * Reads and writes three boolean switches in the private "cn.evsavan.setinfo" preferences file.
 */
package cn.evsavan.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存设置
 * 
 */
public final class SettingsStore {
	/** preference */
	private SharedPreferences prefs;

	public SettingsStore(Context context) {
		prefs = context.getSharedPreferences("cn.evsavan.setinfo",
				Context.MODE_PRIVATE);
	}

	/**
	 * 设置是否开启提示音
	 * 
	 * @param isOpen
	 */
	public final void setToneOpen(boolean isOpen) {
		// commit writes to disk synchronously on the calling thread before returning.
		prefs.edit().putBoolean("toneOpen", isOpen).commit();
	}

	public final boolean isToneOpen() {
		// The tone switch defaults to on when never set, while autoBuy and displayCall default to
		// off.
		return prefs.getBoolean("toneOpen", true);
	}

	/**
	 * 设置自动购买服务
	 * 
	 * @param isOpen
	 */
	public final void setAutoBuy(boolean isOpen) {
		prefs.edit().putBoolean("autoBuy", isOpen).commit();
	}

	/**
	 * 是否自动购买
	 * 
	 * @return
	 */
	public final boolean isAutoBuy() {
		return prefs.getBoolean("autoBuy", false);
	}
	
	public final void setDisplayCall(boolean display){
		prefs.edit().putBoolean("displayCall", display).commit();
	}
	
	public final boolean isDisplayCall(){
		return prefs.getBoolean("displayCall", false);
	}
}
