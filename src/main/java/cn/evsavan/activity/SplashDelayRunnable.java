package cn.evsavan.activity;

import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.prefs.AppInfo;

/**
 * Leaves the splash screen. On the first start the launcher shortcut is created and the guide
 * pages are shown (they go on to the home screen); later starts open the home screen directly.
 */
final class SplashDelayRunnable implements Runnable {
	final SplashActivity activity;

	SplashDelayRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AppInfo appInfo = AppManager.getInstance(activity).getAppInfo();
		if (appInfo.loadInt("guides_shown") == 0) {
			appInfo.saveInt("guides_shown", 1);
			activity.createShortcut();
			ServiceLauncher.openActivity(activity, GuidesActivity.class);
		} else {
			ServiceLauncher.openActivity(activity, TaoPhoneHome.class);
		}
		activity.finish();
	}
}
