/*
 * Keeps carousel ads for one page: images are cached as app-private files and their titles,
 * actions and page names are stored in a SharedPreferences file named after that page. fetchAds
 * starts an AdUpdateTask, which refreshes the files and preferences in the background. The task
 * reports back through the handler with message 3. The busy flag is shared with the task: fetchAds
 * sets it, and the task's onPostExecute clears it, so only one update runs at a time. getBitmap,
 * getAdCount and getPages read what the last successful update stored.
 */
package cn.evsavan.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;

import cn.evsavan.net.HttpUtil;

/** 轮播广告 */
public final class AdLoader {

	/**
	 * Set by fetchAds and cleared only by AdUpdateTask.onPostExecute; while it is true, further
	 * fetchAds calls return at once.
	 */
	boolean busy;

	Context context;

	Handler handler;

	String page;

	String endpoint;

	/**
	 * Holds the formatted date of the last fetch the server accepted; AdUpdateTask compares it
	 * with the current formatted date to skip repeat requests.
	 */
	String lastFetchDate = "0";

	/**
	 * Set once and never cleared here, so the early handler message is sent at most once per
	 * instance.
	 */
	private boolean loading;

	public AdLoader(Context context, Handler handler, String page) {
		this(context, "queryMessageImg", handler, page);
	}

	private AdLoader(Context context, String endpoint, Handler handler, String page) {
		this.context = context;
		this.handler = handler;
		this.page = page;
		this.endpoint = endpoint;
	}

	/**
	 * Returns null when the file is absent, cannot be read or does not decode as an image; the
	 * error is only logged.
	 */
	private Bitmap loadLocalBitmap(String name) {
		Bitmap bitmap = null;
		try {
			if (context.getFileStreamPath(name).exists()) {
				InputStream fis = context.openFileInput(name);
				if (fis != null) {
					byte[] buffer = new byte[fis.available()];
					fis.read(buffer);
					fis.close();
					bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
				}
			}
		} catch (Exception e) {
			Log.e("UpdateADS", "getLocalBitmap (" + name + ") Exception:" + e.getMessage());
		}
		return bitmap;
	}

	/**
	 * Writes the file only when the bytes decode as a bitmap, so a failed or non-image download
	 * leaves any earlier file under that name in place; returns true only after the write
	 * completes.
	 */
	boolean downloadImage(String url, String name) {
		boolean success = false;
		byte[] data = null;
		try {
			data = HttpUtil.download(url);
			if (data != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap == null) {
					Log.w("UpdateADS", "can't downPic:" + url);
				} else {
					OutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
					try {
						fos.write(data);
					} finally {
						fos.close();
					}
					success = true;
				}
			}
		} catch (Exception e) {
			Log.e("UpdateADS", "downPic exception:" + e.getMessage());
		}
		return success;
	}

	final SharedPreferences getPrefs() {
		// The empty-string concatenation turns a null page into the preferences name "null".
		return context.getSharedPreferences("" + page, Context.MODE_PRIVATE);
	}

	public final Bitmap getBitmap(String name, int index) {
		// File names are the ad's page string followed by its index, for example "home" and 2 give
		// "home2", matching the names AdUpdateTask writes.
		return loadLocalBitmap(name + "" + index);
	}

	public final void fetchAds() {
		if (busy)
			return;
		busy = true;
		// Cached ads are signalled to the handler before the network update, so they can be shown
		// while the task runs.
		if (!loading && getAdCount() > 0 && handler != null) {
			loading = true;
			handler.sendEmptyMessage(3);
		}
		AdUpdateTask updater = new AdUpdateTask(this);
		updater.execute();
	}

	public final int getAdCount() {
		return getPrefs().getInt("adCount", 0);
	}

	public final String[] getPages() {
		// Entries missing from preferences come back as empty strings.
		String pages[] = new String[getAdCount()];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = getPrefs().getString("page" + i, "");
		}
		return pages;
	}
}
