/*
 * Keeps login data and per-account level data in SharedPreferences, with in-memory copies. The
 * shared file holds the account, password, phone and the IMSI saved at login. The constructor
 * caches these, the setters write the file and the field together, and the load methods reread the
 * file. Level, personality, upgrade and awords live in a second file named after the account,
 * opened by the constructor or by saveAccount, so saving another account switches that file.
 */
package cn.evsavan.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.evsavan.util.SystemUtil;

/**
 * 保存用户信息
 * 
 */
public final class UserInfo {

	/** preference */
	private SharedPreferences prefs;
	/** 账户信息 */
	private SharedPreferences accountPrefs;

	private String account;
	private String password;
	private String phone;
	private String imsi;

	/**
	 * The validity dates, minutes left and balance are in memory only; balance stays -1 until
	 * setBalance is called.
	 */
	private String displayValidity = "";
	/** VIP validity date */
	private String vipValidity = "";
	/** 剩余通话时长 */
	private String minutesLeft = null;
	/** 通话时长有效期 */
	private String minutesValidity = "";
	/** 用户余额 */
	private double balance = -1;

	 
	/**
	 * Caches the stored account fields. The per-account file "cn.evsavan.userinfo.<account>" opens
	 * only when an account is already saved. Level, personality, upgrade and clear methods use it
	 * without a null check, so they need a saved account; getAwords and getNewPersonality return
	 * defaults instead.
	 */
	public UserInfo(Context context) {
		prefs = context.getSharedPreferences("cn.evsavan.userinfo",
				Context.MODE_PRIVATE);
		phone = prefs.getString("phone", null);
		password = prefs.getString("password", null);
		account = prefs.getString("account", null);
		imsi = prefs.getString("imsi", null);

		if (account != null) {
			accountPrefs = context.getSharedPreferences("cn.evsavan.userinfo."
					+ account, Context.MODE_PRIVATE);
		}
	}

	public final String loadAccount() {
		return prefs.getString("account", null);
	}

	public final String getAccount() {
		return account;
	}

	public final String loadPassword() {
		return prefs.getString("password", null);
	}

	public final String getPassword() {
		return password;
	}

	public final String loadPhone() {
		return prefs.getString("phone", null);
	}

	public final String getPhone() {
		return phone;
	}

	public final boolean needsLogin() {
		String currentImsi = SystemUtil.getImsi();
		// && binds tighter than ||, so login is needed when a readable IMSI differs from the saved
		// one, or when neither account nor password is saved. A null current IMSI skips the first
		// test.
		return currentImsi != null && !currentImsi.equals(imsi)
				|| account == null && password == null;
	}

	public final void saveAccount(Context context, String account,
			String password, String phone) {
		// Each put commits on its own, so saving is four separate disk writes. The IMSI is read at
		// save time, so needsLogin's IMSI test passes until the IMSI changes.
		prefs.edit().putString("account", account).commit();
		this.account = account;
		this.setPassword(password);
		this.setPhone(phone);

		imsi = SystemUtil.getImsi();
		prefs.edit().putString("imsi", imsi).commit();

		// Rebinding the per-account file here makes the later level methods work on this account's
		// data.
		accountPrefs = context.getSharedPreferences("cn.evsavan.userinfo."
				+ account, Context.MODE_PRIVATE);
	}

	public final void setPassword(String password) {
		prefs.edit().putString("password", password).commit();
		this.password = password;
	}

	public final void setPhone(String phone) {
		prefs.edit().putString("phone", phone).commit();
		this.phone = phone;
	}

	public final String getVipValidity() {
		return vipValidity;
	}

	public final void setVipValidity(String vipValidity) {
		this.vipValidity = vipValidity;
	}

	/**
	 * false for both null and empty validity dates.
	 */
	public final boolean isVip() {
		return !TextUtils.isEmpty(vipValidity);
	}

	public final String getDisplayValidity() {
		return displayValidity;
	}

	public final void setDisplayValidity(String displayValidity) {
		this.displayValidity = displayValidity;
	}

	public final String getMinutesLeft() {
		return minutesLeft;
	}

	public final void setMinutesLeft(String minutesLeft) {
		this.minutesLeft = minutesLeft;
	}

	public final double getBalance() {
		return balance;
	}

	/**
	 * balance must be a number string; Double.parseDouble throws on anything else.
	 */
	public final void setBalance(String balance) {
		this.balance = Double.parseDouble(balance);
	}

	public final String getMinutesValidity() {
		return minutesValidity;
	}

	public final void setMinutesValidity(String minutesValidity) {
		this.minutesValidity = minutesValidity;
	}

	public final void updateLevelInfo(String level, int personality,
			int fullPersonality, String awords) {

		// getLevel defaults to "1", so the first update compares against that. When the levels
		// differ, both must be integer strings, and parseInt throws before any key is written.
		// Only a rise is stored, as the difference: "2" to "5" stores upgrade "3", while a drop
		// leaves any earlier upgrade in place.
		if (!this.getLevel().equals(level)) {
			int oldlevel = Integer.parseInt(this.getLevel());
			int newlevel = Integer.parseInt(level);
			int leveldiff = newlevel - oldlevel;
			if (leveldiff > 0) {
				accountPrefs.edit().putString("upgrade", leveldiff + "")
						.commit();
			}
		}

		accountPrefs.edit().putString("level", level).commit();
		// The old value is read before the put so the gain can be computed. NewPersonality holds
		// only increases: 40 to 55 stores 15, and a drop or no change stores 0.
		int oldPersonality = this.getPersonality();
		accountPrefs.edit().putInt("personality", personality).commit();

		int diffPersonality = 0;
		if (oldPersonality < personality)
			diffPersonality = personality - oldPersonality;
		accountPrefs.edit().putInt("NewPersonality", diffPersonality).commit();

		accountPrefs.edit().putInt("fullPersonality", fullPersonality).commit();

		accountPrefs.edit().putString("awords", awords).commit();
	}

	public final String getLevel() {
		return accountPrefs.getString("level", "1");
	}

	public final String getUpgrade() {
		return accountPrefs.getString("upgrade", "");
	}

	public final int getPersonality() {
		return accountPrefs.getInt("personality", 0);
	}

	public final int getFullPersonality() {
		// An unset fullPersonality reads as 100, while personality reads as 0.
		return accountPrefs.getInt("fullPersonality", 100);
	}

	public final String getAwords() {
		if (accountPrefs != null) {
			return accountPrefs.getString("awords", "");
		} else {
			return "";
		}
	}

	public final int getNewPersonality() {
		int newPersonality = 0;
		if (accountPrefs != null) {
			newPersonality = accountPrefs.getInt("NewPersonality", 0);
		}
		return newPersonality;
	}

	/**
	 * The clear methods remove the key, so the next read returns the getter's default, such as ""
	 * for upgrade.
	 */
	public final void clearUpgrade() {
		accountPrefs.edit().remove("upgrade").commit();
	}

	public final void clearAwords() {
		accountPrefs.edit().remove("awords").commit();
	}

	public final void clearNewPersonality() {
		accountPrefs.edit().remove("NewPersonality").commit();
	}
}
