package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Stand-in for the Umeng social SDK's share service. No sharing platform can be reached here, so a
 * share never succeeds: postShareMulti reports every platform, and the whole share, as failed
 * (code 40000, not 200) to the listener on the main thread.
 */
public final class UMSocialService {
	private static final int FAILED = 40000;

	private final String descriptor;
	private String shareContent;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void postShareMulti(Context context, final SocializeListeners.MulStatusListener listener,
			SHARE_MEDIA... platforms) {
		final MultiStatus status = new MultiStatus(FAILED);
		for (SHARE_MEDIA platform : platforms) {
			status.setPlatformCode(platform, FAILED);
		}
		listener.onStart();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(status, FAILED, null);
			}
		});
	}
}
