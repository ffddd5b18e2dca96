package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng social SDK's service factory: one service per descriptor.
 */
public final class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService(descriptor);
	}
}
