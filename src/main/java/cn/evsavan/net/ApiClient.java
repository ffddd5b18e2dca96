/*
 * Sends the app's GET requests and parses the answers as JSON. lookupLocation and doRequest both
 * fetch bytes through HttpUtil.downloadQuietly, catch and log any failure, and return null instead
 * of throwing. The two request overloads differ only in whether extra query parameters are passed
 * to doRequest. The static baseUrl, platform and version fields are read on every doRequest call,
 * so changing them affects all later requests.
 */
package cn.evsavan.net;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.evsavan.phone.LocationInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class ApiClient {
	public static String baseUrl = "http://203.0.113.10:10087/";
	public static String platform = "android";
	public static String version = "1.0.0";
	public static String sessionId = "";

	/**
	 * Synchronized on the class, so only one lookup runs at a time. Returns null when the download
	 * gives no bytes or the body has one character or less. It also returns null when the JSON is
	 * invalid or lacks "city" or "corp", because the exception is caught and logged.
	 */
	public static synchronized LocationInfo lookupLocation(String phoneNumber) {
		LocationInfo location = null;
		String url = "http://cz.115.com/?ct=index&ac=get_mobile_local&mobile=" + phoneNumber;
		String response = "";
		byte[] result = null;
		try {
			result = HttpUtil.downloadQuietly(url);
			// the JSON object is wrapped in one extra character at each end
			if ((result != null) && ((response = new String(result)).length() > 1)) {
				JSONObject json = new JSONObject(response.substring(1, response.length() - 1));
				location = new LocationInfo();
				location.setCity(json.getString("city"));
				location.setCarrier(json.getString("corp"));
			}

		} catch (Exception e) {
			Log.e("HttpRequest", "getLocating Exception:" + e.toString());
		}
		return location;
	}

	/**
	 * Answers for the first connected network in the order the ConnectivityManager lists them.
	 * That answer is "wifi" for a Wi-Fi network, otherwise its extra info in lower case. The
	 * result is null when that info is absent or nothing is connected.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
			for (int index = 0; index < networks.length; index++) {
				if (networks[index].isConnected()) {
					String extraInfo = networks[index].getExtraInfo();
					if ("wifi".equalsIgnoreCase(networks[index].getTypeName())) {
						extraInfo = "wifi";
					}
					return extraInfo == null ? null : extraInfo.toLowerCase();
				}
			}
		}
		return null;
	}

	public static JSONObject request(String actionName, String account, String secret) {
		return doRequest(actionName, account, secret, null);
	}

	public static JSONObject request(String actionName, String account, String secret, ContentValues params) {
		return doRequest(actionName, account, secret, params);
	}

	/**
	 * The sign value is the MD5 hex of account and secret joined, so account "a" with secret "b"
	 * hashes "ab". Extra params are appended as &key=value, using each value's string form, in the
	 * set's iteration order.
	 */
	private static JSONObject doRequest(String actionName, String account, String secret, ContentValues params) {
		JSONObject jsonObj = null;
		String result = null;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(baseUrl).append("mobile/");
			sb.append(actionName);
			sb.append("?account=").append(account);
			sb.append("").append(Md5Util.hash(secret));
			sb.append("&sign=").append(Md5Util.hash(account + secret));
			sb.append("").append(platform);
			sb.append("").append(version);
			if (params != null) {
				Set set = params.valueSet();
				for (Iterator iter = set.iterator(); iter.hasNext();) {
					Map.Entry entry = (Map.Entry) iter.next();
					String key = (String) entry.getKey();
					Object val = entry.getValue();
					sb.append("&").append(key).append("=").append(val);
				}
			}
			byte[] responseBytes = HttpUtil.downloadQuietly(sb.toString());
			// A null body from a non-200 status or a failed download leaves jsonObj null.
			// Unparseable text throws, is logged, and also yields null.
			if (responseBytes != null) {
				result = new String(responseBytes);
				jsonObj = new JSONObject(result);
			}
		} catch (Exception ex) {
			Log.e("HttpRequest", "requestAction(" + actionName + ") exception:" + ex.toString());
		}
		new StringBuilder(String.valueOf(actionName)).append(" result = ").append(result).toString();
		return jsonObj;
	}
}
