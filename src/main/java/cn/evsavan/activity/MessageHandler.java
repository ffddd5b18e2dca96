/*
 * Handles UI-thread messages for MessageActivity. Only what == 3 is acted on: it copies the
 * loader's pages into the static categories and redraws the message list.
 */
package cn.evsavan.activity;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final MessageActivity activity;

    MessageHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 3:
                MessageActivity.categories = activity.messageLoader.getPages();
                activity.refreshMessages();
                break;
            default:
        }
    }
}
