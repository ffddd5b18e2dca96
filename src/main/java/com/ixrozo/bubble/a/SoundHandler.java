/*
 * Android Handler tied to a SoundManager; handleMessage reacts only to code 111, the value
 * SoundManager keeps as MSG_RELEASE.
 */
package com.ixrozo.bubble.a;

import android.os.Handler;
import android.os.Message;

final class SoundHandler extends Handler {

    final SoundManager manager;

    SoundHandler(SoundManager soundManager) {
        manager = soundManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 111) {
            SoundManager soundManager = this.manager;
        }
    }
}
