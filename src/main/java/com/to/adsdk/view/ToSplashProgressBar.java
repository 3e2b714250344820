/*
 * Progress bar that fills from zero to its max over a given time using a CountDownTimer ticking
 * every 50 ms, and can be reset, jumped to full, or stopped when detached. Only one timer is held,
 * and each start, reset or finish cancels the previous one.
 */
package com.to.adsdk.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ToSplashProgressBar extends ProgressBar {

    private CountDownTimer timer;
    /**
     * Read once from getMax() in the constructor, so a later setMax does not change how far the
     * ticks go.
     */
    private int maxProgress;
    private int duration;

    public interface FinishListener {
        void onFinished();
    }

    public ToSplashProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToSplashProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMaxProgress();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void initMaxProgress() {
        maxProgress = getMax();
    }

    /**
     * 开始进度
     *
     * @param timerMillis 毫秒值
     */
    public void startProgress(final int timerMillis) {
        // Zero starts no countdown and leaves the bar as it was, hidden or not.
        if (timerMillis == 0) {
            return;
        }
        duration = timerMillis;
        setVisibility(VISIBLE);
        // A countdown still running is replaced, not left to run beside the new one.
        cancelTimer();
        timer = new CountDownTimer(duration, 50) {
            @Override
            public void onTick(long l) {
                // Elapsed share of the duration scaled to the max: with duration 3000, 1500 ms
                // left and max 100, progress is (3000 - 1500) / 3000 * 100 = 50.
                int progress = (int) ((float) (duration - l) / duration * maxProgress);
                setProgress(progress);
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    public void reset() {
        duration = 0;
        cancelTimer();
        setProgress(0);
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    /**
     * Cancels any countdown and fills the bar, then 100 ms later on the view's queue hides it and
     * calls the listener; a null listener just hides.
     */
    public void setFinished(final FinishListener listener) {
        cancelTimer();
        setProgress(maxProgress);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onFinished();
                }
            }
        }, 100L);
    }
}
