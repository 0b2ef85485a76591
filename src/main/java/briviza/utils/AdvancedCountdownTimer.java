/*
 * start records an absolute end time on the elapsed-time clock and posts a first message. Each
 * handled message recomputes the time left from that end time, so late deliveries do not add up,
 * then posts the next one. cancel sets a flag and drops queued messages. start and the handler
 * both lock on the timer.
 */
package briviza.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts down from millisInFuture on the main thread, calling onTick every countDownInterval
 * with the time left and the percentage of the whole already gone, then onFinish. A length of
 * 0 or less finishes at the first tick.
 */
public abstract class AdvancedCountdownTimer {
    /**
     * The only message kind; cancel removes queued messages by it.
     */
    private static final int MSG_RUN = 1;

    private final long mCountdownInterval;
    private final long mTotalTime;
    private long mStopTimeInFuture;
    private boolean mCancelled = false;

    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        mTotalTime = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public final void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG_RUN);
    }

    public final synchronized AdvancedCountdownTimer start() {
        // Cleared so that a timer cancelled earlier runs again when restarted.
        mCancelled = false;
        if (mTotalTime <= 0) {
            onFinish();
            return this;
        }
        // The elapsed-time clock does not jump when the user changes the wall clock.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mTotalTime;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_RUN));
        return this;
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (AdvancedCountdownTimer.this) {
                // Checked again because a message already taken from the queue is not removed by
                // cancel.
                if (mCancelled || msg.what != MSG_RUN) {
                    return;
                }
                long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    // For 10000 ms in all with 7500 left: (10000 − 7500) × 100 / 10000 = 25.
                    int percent = (int) ((mTotalTime - millisLeft) * 100 / mTotalTime);
                    onTick(millisLeft, percent);
                    // Waits no longer than what is left, so the final check lands at the end: with
                    // 300 left and an interval of 1000, it comes after 300.
                    long delay = Math.min(millisLeft, mCountdownInterval);
                    sendMessageDelayed(obtainMessage(MSG_RUN), delay);
                }
            }
        }
    };
}
