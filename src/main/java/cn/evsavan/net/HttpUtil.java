/*
 * Fetches a URL's whole body into memory as bytes and hex-encodes byte arrays for the hashing and
 * cipher helpers. download uses HttpURLConnection and lets IOException reach the caller.
 * downloadQuietly uses the Apache HttpClient, prints caught errors and returns null instead. Both
 * return null for any status other than 200.
 */
package cn.evsavan.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpUtil {
	/**
	 * Shared by every downloadQuietly call; its timeouts are set again on each call before a
	 * client is built from it.
	 */
	private static HttpParams params = new BasicHttpParams();
	private final static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	/**
	 * Each byte becomes two lowercase digits, high nibble first. 0x3F gives "3f", and -1 gives
	 * "ff" because the masks drop the sign bits widened into the int.
	 */
	public static String toHex(byte[] buffer) {
		StringBuilder hex = new StringBuilder(buffer.length * 2);
		for (int i = 0; i < buffer.length; i++) {
			hex.append(hexDigits[(buffer[i] & 0xf0) >>> 4]);
			hex.append(hexDigits[buffer[i] & 0xf]);
		}
		return hex.toString();
	}

	/**
	 * Connect and read timeouts are 30 seconds each. disconnect runs in finally, even when reading
	 * the stream throws.
	 */
	public static byte[] download(String url) throws java.io.IOException {
		String msg = "httpGetter:" + url;
		byte[] response = null;

		URL u = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setDoInput(true);
		conn.connect();

		try {
			int statusCode = conn.getResponseCode();
			if (statusCode == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				byte[] buf = new byte[64];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				response = out.toByteArray();
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		return response;
	}

	/**
	 * Builds a fresh client per call and shuts its connection manager down in finally, so no
	 * connection outlives the call. Timeouts are 20 seconds. Only ClientProtocolException,
	 * IllegalStateException and IOException are caught, so other runtime exceptions propagate.
	 */
	public static byte[] downloadQuietly(String url) {
		byte[] body = null;
		String msg = "httpGetterr:" + url;

		HttpEntity entity = null;
		ByteArrayOutputStream out = null;
		InputStream in = null;
		HttpClient client = null;
		try {
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			client = new DefaultHttpClient(params);
			HttpGet get = new HttpGet(url);
			HttpResponse resp = client.execute(get);

			// For non-200 responses the entity is never read and null is returned.
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = resp.getEntity();
				in = entity.getContent();
				out = new ByteArrayOutputStream();

				byte[] buf = new byte[1024];
				while (true) {
					int len = in.read(buf);
					if (len == -1) {
						break;
					}
					out.write(buf, 0, len);
				}

				body = out.toByteArray();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}

		return body;
	}
}
