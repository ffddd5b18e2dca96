package cn.evsavan.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Answers the server's call back when it rings, and closes the calling screen when that call ends.
 */
final class CallStateListener extends PhoneStateListener {
    final CallingActivity activity;

    CallStateListener(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                // The first ring after an accepted request is the call back.
                if (activity.callStarted) {
                    // The service's CallLogObserver removes this call from the log by its number.
                    cn.evsavan.core.AppManager.getInstance(activity).getAppInfo().setCallbackNumber(incomingNumber);
                    CallingActivity.resetCallStarted(activity);
                    CallingActivity.simulateHeadsetAnswer();
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // The state reported on registering (while callStarted) is skipped.
                if (!activity.callStarted) {
                    CallingActivity.setCallEnded(activity);
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
