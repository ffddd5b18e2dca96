package cn.evsavan.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Environment;
import android.os.Handler;
import android.webkit.URLUtil;

import java.io.File;

public final class DownloadManager {
	Handler handler;
	Notification notification;
	NotificationManager notificationManager;
	/** 正在下载标识 */
	volatile boolean downloading;
	/** 下载路径 */
	private final String downloadDir = Environment
			.getExternalStorageDirectory() + "/tpDownload/";
	/** 文件已保存路径 */
	public String savedPath = "";

	static DownloadManager instance = null;

	DownloadTask task = null;

	/**
	 * Handler() binds to the current thread's Looper, so the first getInstance call must come from
	 * a thread that has one, such as the main thread.
	 */
	private DownloadManager() {
		handler = new DownloadHandler(this);
	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * Returns 0 when started, 1 when external storage is not mounted, 2 when the URL is not a
	 * network URL, its last path segment has no dot, or another download is still running (that
	 * download stays the task).
	 */
	public final int startDownload(String fileUrl) {

		int returnValue;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (URLUtil.isNetworkUrl(fileUrl) && fileUrl.lastIndexOf(".") > fileUrl.lastIndexOf("/") && !downloading) {
				returnValue = 0;
				task = new DownloadTask(this);
				File saveDir = new File(downloadDir);
				if (!saveDir.exists()) {
					// mkdir creates only the last directory level.
					saveDir.mkdir();
				}
				task.saveDir = downloadDir;
				task.url = fileUrl;
				// The last path segment must contain a dot. Example: a URL ending in
				// "/files/App.APK" gives name "App" and extension "apk".
				task.fileExtension = fileUrl.substring(fileUrl.lastIndexOf(".")+1, fileUrl.length()).toLowerCase();
				task.fileName = fileUrl.substring(fileUrl.lastIndexOf("/")+1,fileUrl.lastIndexOf("."));
				task.downloadedSize = 0;
				task.totalSize = 0;
				task.startDownload();
			} else {
				returnValue = 2;
			}
		} else {
			returnValue = 1;
		}

		return returnValue;
	}

	public final DownloadTask getTask() {
		return task;
	}

}
