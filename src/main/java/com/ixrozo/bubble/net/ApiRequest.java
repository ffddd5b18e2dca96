/*
 * Runs API calls as one downloaded URL. The URL is made of the base address, "mobile/", the
 * action, the account, MD5 hashes of the token and of account plus token, the platform, the
 * version and every post value as query pairs. The downloaded bytes are parsed as a JSON object.
 * Both request overloads share doRequest, and a null download or any exception, including a null
 * token hitting Md5Util, yields null.
 */
package com.ixrozo.bubble.net;

import android.content.ContentValues;
import android.util.Log;

import java.util.Iterator;
import java.util.Map.Entry;

import org.json.JSONObject;

public final class ApiRequest {
	/**
	 * These fields are public, static and mutable, so assigning one changes every later request
	 * from any caller.
	 */
	public static String baseUrl = "http://203.0.113.10:10087/";
	public static String version = "1.0.0";
	public static String platform = "android";
	public static String token = "";

	public static JSONObject request(String action, String account, String loginToken) {
		return doRequest(action, account, loginToken, null);
	}

	public static JSONObject request(String action, String account, String loginToken, ContentValues postData) {
		return doRequest(action, account, loginToken, postData);
	}

	private static JSONObject doRequest(String action, String account, String loginToken, ContentValues postData) {
		JSONObject json = null;
		String result = null;
		try {
			final StringBuilder url = new StringBuilder();
			url.append(baseUrl).append("mobile/");
			url.append(action);
			url.append("?account=").append(account);
			url.append("").append(Md5Util.md5(loginToken));
			// The sign hashes the plain concatenation, so account "a" with token "b" hashes "ab".
			url.append("&sign=").append(Md5Util.md5(account + loginToken));

			url.append("").append(platform);
			url.append("").append(version);
			if (postData != null) {
				final Iterator<Entry<String, Object>> iterator = postData.valueSet().iterator();
				while (iterator.hasNext()) {
					final Entry<String, Object> data = iterator.next();
					final String key = data.getKey();
					final Object value = data.getValue();
					// Keys and values are appended as their string form without URL encoding, so
					// they must not contain '&', '=' or spaces to arrive intact.
					url.append("&").append(key).append("=").append(value);
				}
			}
			final byte[] data = cn.evsavan.net.HttpUtil.download(url.toString());
			if (data != null) {
				// The body is decoded with the platform default charset before JSON parsing.
				result = new String(data);
				json = new JSONObject(result);
			}
		} catch (Exception e) {
			Log.e("HttpRequest", "requestAction(" + action + ") exception:" + e.toString());
		}
		String ex = action + " result = " + result;
		return json;
	}
}
