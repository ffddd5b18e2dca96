package cn.evsavan.service;

import java.util.TimerTask;

/**
 * Each run syncs messages and counts down the fast-mode ticks.
 */
final class SyncTimerTask extends TimerTask {
    final TaoPhoneService service;

    SyncTimerTask(TaoPhoneService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.syncMessages();

        // Leave the fast polling mode once the ticks run out
        service.remainingTicks -=1;
        // Starting from 10, the 9th run brings the count to 1: 20 s + 8 × 120 s = 980 s in. From a
        // start of 0 it only goes negative.
        if( service.remainingTicks == 1 ) {
            service.remainingTicks = 0;
            service.dispatchAction("");
        }
    }
}
