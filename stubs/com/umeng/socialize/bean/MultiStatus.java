package com.umeng.socialize.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's result of a share to several platforms: the overall status
 * code and one status code per platform (200 = shared).
 */
public final class MultiStatus {
	private final int stCode;
	private final Map<SHARE_MEDIA, Integer> platformStatus = new HashMap<SHARE_MEDIA, Integer>();

	public MultiStatus(int stCode) {
		this.stCode = stCode;
	}

	public int getStCode() {
		return stCode;
	}

	public Map<SHARE_MEDIA, Integer> getPlatformStatus() {
		return platformStatus;
	}

	public void setPlatformCode(SHARE_MEDIA platform, int code) {
		platformStatus.put(platform, Integer.valueOf(code));
	}
}
