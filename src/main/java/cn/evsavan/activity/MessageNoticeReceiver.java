/*
 * Redraws MessageActivity's message list whenever an action_notice_center broadcast arrives; other
 * actions are ignored.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MessageNoticeReceiver extends BroadcastReceiver {
    final MessageActivity activity;

    MessageNoticeReceiver(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("action_notice_center".equals(intent.getAction())) {
            activity.refreshMessages();
        }
    }
}
