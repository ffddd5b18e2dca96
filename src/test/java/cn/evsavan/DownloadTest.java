package cn.evsavan;

import static cn.evsavan.ServiceTest.app;
import static cn.evsavan.ServiceTest.field;
import static cn.evsavan.ServiceTest.login;
import static cn.evsavan.ServiceTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.evsavan.activity.DialogActivity;
import cn.evsavan.activity.DownloadFileActivity;
import cn.evsavan.activity.TaoPhoneHome;
import cn.evsavan.core.DownloadManager;
import cn.evsavan.util.PhoneUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Downloads (DownloadManager, DownloadTask, DownloadHandler) from a small file server on
 * 127.0.0.1 into Robolectric's external storage, shown in the notification, DownloadFileActivity
 * and DialogActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	static final byte[] APK = new byte[250000];
	static HttpServer files;
	static volatile String lastRange, lastAgent;

	@BeforeClass
	public static void startServers() throws Exception {
		ServiceTest.startServers();
		new java.util.Random(9).nextBytes(APK);
		files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		files.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				lastRange = ex.getRequestHeaders().getFirst("Range");
				lastAgent = ex.getRequestHeaders().getFirst("User-Agent");
				byte[] body = "missing".getBytes();
				int status = 404;
				if (ex.getRequestURI().getPath().equals("/files/app.apk")) {
					int from = lastRange == null ? 0 : Integer.parseInt(lastRange.replaceAll("\\D", ""));
					body = java.util.Arrays.copyOfRange(APK, from, APK.length);
					status = from == 0 ? 200 : 206;
				}
				ex.sendResponseHeaders(status, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		files.start();
	}

	@AfterClass
	public static void stopFiles() {
		files.stop(0);
	}

	@After
	public void tearDown() throws Exception {
		new ServiceTest().tearDown();
	}

	static String url(String path) {
		return "http://127.0.0.1:" + files.getAddress().getPort() + path;
	}

	static File saved() {
		return new File(Environment.getExternalStorageDirectory(), "tpDownload/app.apk");
	}

	static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Job 7: the update dialog downloads the file with progress, then offers to open it. */
	@Test
	public void updateDownloadsWithProgressAndOffersToOpen() throws Exception {
		login("secret7");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TaoPhoneHome home = Robolectric.buildActivity(TaoPhoneHome.class).setup().get();
		shadowOf(app()).clearNextStartedActivities();
		PhoneUtil.checkUpdate(home, url("/files/app.apk"), 999, "New version", false, false);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Intent progress = nextStarted();
		assertEquals(0, progress.getIntExtra("result", -1));
		DownloadFileActivity screen = Robolectric.buildActivity(DownloadFileActivity.class, progress).setup().get();

		waitUntil(() -> saved().length() == APK.length && !(Boolean) field(DownloadManager.getInstance(), "downloading"));
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(APK, Files.readAllBytes(saved().toPath()));
		NotificationManager nm = (NotificationManager) app().getSystemService("notification");
		assertNotNull(shadowOf(nm).getNotification(0));
		assertEquals("100%", ((TextView) screen.findViewById(R.id.file_progress_text)).getText().toString());
		assertEquals("app.apk", ((TextView) screen.findViewById(R.id.file_title)).getText().toString());

		Intent done = nextStarted();
		assertEquals(DialogActivity.class.getName(), done.getComponent().getClassName());
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, done).setup().get();
		assertTrue(((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString().contains(saved().getName()));
		dialog.findViewById(R.id.button_confirm).performClick();
		Intent open = nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/vnd.android.package-archive", open.getType());
		assertTrue(dialog.isFinishing());
		DialogActivity again = Robolectric.buildActivity(DialogActivity.class, done).setup().get();
		again.findViewById(R.id.button_cancel).performClick();
		assertTrue(again.isFinishing());
	}

	/** Result codes and their dialogs, a failed download before a resumed one, forced update. */
	@Test
	public void resultCodesFailureResumeAndForcedUpdate() throws Exception {
		login("secret8");
		DownloadManager manager = DownloadManager.getInstance();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(1, manager.startDownload(url("/files/app.apk")));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(2, manager.startDownload("ftp://127.0.0.1/app.apk"));
		for (int result = 1; result <= 2; result++) {
			Intent intent = new Intent(app(), DownloadFileActivity.class).putExtra("result", result);
			Robolectric.buildActivity(DownloadFileActivity.class, intent).setup();
			Dialog d = ShadowDialog.getLatestDialog();
			String text = ((TextView) d.findViewById(R.id.dialog_message)).getText().toString();
			assertTrue(text, text.startsWith(result == 1 ? "请插入储存卡" : "资源已删除"));
		}

		// a failed download ends; the next one resumes the partial file with a Range request
		assertEquals(0, manager.startDownload(url("/files/gone.apk")));
		waitUntil(() -> !(Boolean) field(DownloadManager.getInstance(), "downloading"));
		saved().getParentFile().mkdirs();
		FileOutputStream part = new FileOutputStream(saved());
		part.write(APK, 0, 100000);
		part.close();
		lastRange = null;
		assertEquals(0, manager.startDownload(url("/files/app.apk")));
		waitUntil(() -> saved().length() == APK.length && !(Boolean) field(DownloadManager.getInstance(), "downloading"));
		assertEquals("bytes=100000-", lastRange);
		assertEquals("NetFox", lastAgent);
		assertArrayEquals(APK, Files.readAllBytes(saved().toPath()));

		// a forced update hides cancel and refuses back; progress above 20 MiB stays right
		TaoPhoneHome home = Robolectric.buildActivity(TaoPhoneHome.class).setup().get();
		shadowOf(app()).clearNextStartedActivities();
		PhoneUtil.checkUpdate(home, url("/files/app.apk"), 999, "", false, true);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(android.view.View.GONE, ask.findViewById(R.id.dialog_button0).getVisibility());
		ask.findViewById(R.id.button1).performClick();
		DownloadFileActivity screen = Robolectric.buildActivity(DownloadFileActivity.class, nextStarted()).setup().get();
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		assertEquals(screen.getString(R.string.app_update_force_tip), ShadowToast.getTextOfLatestToast());
		Bundle big = new Bundle();
		big.putString("filename", "big.apk");
		big.putInt("curlength", 30000000);
		big.putInt("filelength", 40000000);
		for (int i = 0; i < 3; i++) {
			app().sendBroadcast(new Intent("action_download_update").putExtra("data", big));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("75%", ((TextView) screen.findViewById(R.id.file_progress_text)).getText().toString());
		assertEquals(1, shadowOf(app()).getReceiversForIntent(new Intent("action_download_update")).size());
	}
}
