/*
 * Shows the buy and rank buttons when run; the activity removes it from its handler in onDestroy.
 */
package com.ixrozo.bubble.activity;

final class ShowBuyRunnable implements Runnable {
    final MainActivity activity;

    ShowBuyRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.setButtonsVisible(activity, true);
    }
}
