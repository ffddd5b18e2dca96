/*
 * The service registers this observer on the call log, and each change is handed to the call-log
 * helper.
 */
package cn.evsavan.service;

import android.database.ContentObserver;
import android.os.Handler;

import cn.evsavan.core.AppManager;
import cn.evsavan.util.CallLogUtil;

final class CallLogObserver extends ContentObserver {
    final TaoPhoneService service;

    /**
     * The handler chooses the thread onChange runs on; the service passes its MessageHandler.
     */
    public CallLogObserver(TaoPhoneService service,Handler handler) {
        super(handler);

        this.service = service;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // A stored call-back number means that call is cleared; otherwise the log is refreshed.
        if( !"".equals(AppManager.getInstance(service).getAppInfo().getCallbackNumber()) ) {
            CallLogUtil.getInstance().clearRecvCall(service);
        } else {
            CallLogUtil.getInstance().refresh(service);
        }
    }
}
