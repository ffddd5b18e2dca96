package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platform list (the platforms this app shares to).
 */
public enum SHARE_MEDIA {
	SINA, TENCENT, QZONE
}
