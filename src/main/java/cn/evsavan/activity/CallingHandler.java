package cn.evsavan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class CallingHandler extends Handler {
    final CallingActivity activity;

    CallingHandler(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 15 s after the request was accepted: the wait is over, back may leave the screen.
                CallingActivity.setCallEnded(activity);
                break;
            case 1:
                // The server's answer from CallingTask (null when the request failed).
                CallingActivity.handleCallResult(activity, (JSONObject) msg.obj);
                break;
            default:
                break;
        }
    }
}
