package cn.evsavan.activity;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * A share that succeeded (status 200) is reported to the server for its award; a failed one is
 * shown with its status code.
 */
final class ShareStatusListener implements SocializeListeners.MulStatusListener {
	final ShareActivity activity;

	ShareStatusListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onComplete(MultiStatus status, int stCode, SocializeEntity entity) {
		if (stCode == 200) {
			activity.reportShare(status);
		} else {
			activity.showToast("分享失败(" + stCode + ")");
		}
	}
}
