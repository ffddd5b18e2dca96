package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MessageNoticeReceiver extends BroadcastReceiver {
    final MessageActivity activity;

    MessageNoticeReceiver(MessageActivity messageactivity) {
        activity = messageactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("action_notice_center".equals(intent.getAction())) {
            activity.refreshMessages();
        }
    }
}
