/*
 * Looks up one mobile number through ApiClient on its own thread and caches the result under the
 * number's first seven digits. If a listener is set, it is called on this worker thread; a null
 * result does nothing.
 */
package cn.evsavan.core;

import cn.evsavan.net.ApiClient;
import cn.evsavan.phone.LocationInfo;

final class MobileQueryThread extends Thread {
	private final String mobile;

	MobileQueryThread(String mobile){
		this.mobile = mobile;
	}

	@Override
	public final void run() {
		// 查询号码归属地
		final LocationInfo info = ApiClient.lookupLocation(this.mobile);
		if (info != null) {
			info.setPhoneNumber(this.mobile.substring(0, 7));
			LocatingHelper.saveRecord(info);
			if (LocatingHelper.listener != null) {
				LocatingHelper.listener.onLocated(info.getCity());
			}
		}
	}
}
