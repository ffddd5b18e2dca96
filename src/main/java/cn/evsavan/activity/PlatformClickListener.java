package cn.evsavan.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the prepared content to the platform a row carries as its tag; the result goes to
 * activity.shareListener.
 */
final class PlatformClickListener implements View.OnClickListener {
	final ShareActivity activity;

	PlatformClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.socialService.postShareMulti(activity, activity.shareListener, (SHARE_MEDIA) view.getTag());
	}
}
