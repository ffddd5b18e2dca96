package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for the Umeng social SDK's listener types.
 */
public final class SocializeListeners {

	/** Result of a share to several platforms; stCode 200 = shared. */
	public interface MulStatusListener {
		void onStart();

		void onComplete(MultiStatus status, int stCode, SocializeEntity entity);
	}
}
