package cn.evsavan.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.evsavan.activity.TaoPhoneApplication;
import cn.evsavan.net.ApiClient;

import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadTask implements Runnable {
	public int status;
	public String fileName;
	public String fileExtension;
	public String url;
	public int totalSize;
	public int downloadedSize;
	public String saveDir;
	private Thread thread;
	
	final DownloadManager manager;

	public DownloadTask(DownloadManager downloadManager) {
		manager = downloadManager;
		fileName = "";
		fileExtension = "";
		url = "";
		totalSize = 0;
		downloadedSize = 0;
		saveDir = "";
		status = 0;
		thread = null;
	}

	/**
	 * While a download runs, the new thread is created but never started; downloading is cleared
	 * when run ends, whether or not the download succeeded.
	 */
	public final void startDownload() {
		if (thread != null)
			thread.interrupt();
		thread = new Thread(this);
		if (!manager.downloading) {
			manager.downloading = true;
			thread.start();
		}
	}

	@Override
	public final void run() {

		URL fileUrl;
		HttpURLConnection conn;
		
		try{
			File file = new File(saveDir, fileName + "."+ fileExtension);
			if (file.exists()) {
				// An existing partial file sets the resume offset.
				downloadedSize = (int) file.length();
			}

			fileUrl = new URL(url);
			conn = (HttpURLConnection) fileUrl.openConnection();
			// 断点续传
			if (downloadedSize != 0) {
				conn.setRequestProperty("User-Agent", "NetFox");
				conn.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
			}
			conn.connect();
			// With a Range request the server reports only the remaining length, so the offset is
			// added back. Example: 4000 bytes on disk and 6000 reported gives totalSize 10000.
			// A server that ignores the Range sends the whole file with 200; see below.
			// When totalSize is not positive, neither branch runs.
			totalSize = conn.getContentLength() + downloadedSize;	
			if (totalSize > 0 && downloadedSize < totalSize) {

				InputStream inStream = conn.getInputStream();
				if (inStream == null)
					throw new RuntimeException("stream is null");
				final int responseCode = conn.getResponseCode();
				// Any status other than 200 or 206 ends the task without writing.
				if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
					inStream.close();
					return;
				}
				// A 200 is the whole file, so it is written from the start.
				if (responseCode == HttpURLConnection.HTTP_OK && downloadedSize != 0) {
					totalSize -= downloadedSize;
					downloadedSize = 0;
				}
				RandomAccessFile outStream = new RandomAccessFile(file, "rw");
				outStream.seek(downloadedSize);
				try {
					int bytesRead = 0;
					int total = 0;
					int bufferLength = 0;
					// The buffer is 100 KB on wifi and 10 KB otherwise.
					boolean isWifi = "wifi".equals(ApiClient.getNetworkType(TaoPhoneApplication.instance));
					if (isWifi) {
						bufferLength = 100 * 1024;
					} else {
						bufferLength = 10 * 1024;
					}
					byte buffer[] = new byte[bufferLength];
					// The loop ends when downloadedSize reaches totalSize; a read that throws or finds
					// the stream ended early ends the task. A read of zero waits 500 ms and tries again.
					while (true) {
						if ((bytesRead = inStream.read(buffer)) > 0) {
							outStream.write(buffer, 0, bytesRead);
							downloadedSize += bytesRead;
							if (downloadedSize > 0) {
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putString("filename", fileName + "."+ fileExtension);
								data.putInt("curlength", downloadedSize);
								data.putInt("filelength", totalSize);
								msg.setData(data);
								msg.what = 1;
								manager.handler.sendMessage(msg);
								if (downloadedSize >= totalSize) {
									break;
								}
							}
						} else {
							if (bytesRead < 0)
								throw new EOFException();
							Thread.sleep(500);
						}
					}

					Message msg = new Message();
					Bundle data = new Bundle();
					// saveDir ends with "/", so plain concatenation gives the full path.
					data.putString("path", saveDir + fileName + "."+fileExtension);
					manager.savedPath = saveDir+fileName + "."+ fileExtension;				
					data.putString("filename", fileName);

					msg.setData(data);
					msg.what = 0;
					manager.handler.sendMessage(msg);
					manager.downloading = false;
				} catch (Exception e) {
					// 下载中断，关闭文件后结束
				}
				outStream.close();
				inStream.close();
			} else if (totalSize > 0 && downloadedSize >= totalSize) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("path", saveDir + fileName + "."+fileExtension);
				manager.savedPath = saveDir+fileName + "."+ fileExtension;		
				data.putString("filename", fileName);
				data.putInt("curlength", downloadedSize);
				data.putInt("filelength", downloadedSize);
				msg.setData(data);

				Intent intent = new Intent("action_download_update");
				intent.putExtra("data", data);
				TaoPhoneApplication.instance.sendBroadcast(intent);

				msg.what = 0;
				manager.handler.sendMessage(msg);
				manager.downloading = false;
			}
		}catch(Exception e){
			// 下载失败时忽略
		} finally {
			manager.downloading = false;
		}
	}

}
