package cn.evsavan.activity;

/**
 * Moves the waiting bar on by one every second until it is full.
 */
final class CallTimerRunnable implements Runnable {
    final CallingActivity activity;

    CallTimerRunnable(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.elapsedSeconds++;
        activity.timerBar.setProgress(activity.elapsedSeconds);
        if (activity.elapsedSeconds < activity.timerBar.getMax()) {
            activity.handler.postDelayed(this, 1000L);
        }
    }
}
