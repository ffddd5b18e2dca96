/*
 * Hashes a string's default-charset bytes with MD5 and returns the 32-character lowercase hex from
 * HttpUtil.toHex. It returns an empty string if MD5 is unavailable.
 */
package cn.evsavan.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	public static String hash(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(message.getBytes());
			return HttpUtil.toHex(md.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
}
