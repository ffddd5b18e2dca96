/*
 * Hashes a string's default-charset bytes with MD5 and returns the hex text, or an empty string if
 * MD5 is unavailable. A null input throws NullPointerException to the caller.
 */
package com.ixrozo.bubble.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	public static String md5(String val) {
		String md5val = "";
		try {
			final MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(val.getBytes());
			final byte[] digest = md5.digest();
			md5val = cn.evsavan.net.HttpUtil.toHex(digest);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5val;
	}
}
