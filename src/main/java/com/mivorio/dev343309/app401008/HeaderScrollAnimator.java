package com.mivorio.dev343309.app401008;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Animates the header scroll from startValue to endValue over 190 ms, one frame roughly every 16
 * ms.
 */
final class HeaderScrollAnimator implements Runnable {

    private static final int ANIMATION_DURATION_MS = 190;
    private final int endValue;
    private final Interpolator interpolator;
    private int currentValue;
    private final Handler handler;
    private boolean running;
    private long startTime;
    final PullToRefreshBase target;
    private final int startValue;

    public HeaderScrollAnimator(PullToRefreshBase referenceview, Handler handler1, int i, int j) {
        target = referenceview;
        // Stays true until stop() is called, so run() keeps rescheduling itself.
        running = true;
        // A value of -1 means no frame has run yet; the first run() only records the start time.
        startTime = -1L;
        currentValue = -1;
        handler = handler1;
        startValue = i;
        endValue = j;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    @Override
    public void run() {
        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
        } else {
            // Elapsed time scaled to 0..1000 and clamped. For example, 95 ms elapsed gives 500,
            // halfway through.
            long l = Math.max(Math.min((1000L * (System.currentTimeMillis() - startTime)) / (long) ANIMATION_DURATION_MS, 1000L), 0L);
            int i = (startValue - endValue);
            int j = Math.round(interpolator.getInterpolation((float) l / 1000F) * (float) i);
            // Moves from startValue toward endValue by the interpolated part of the total
            // distance.
            currentValue = (startValue - j);
            target.setHeaderScroll(currentValue);
        }
        // Stops rescheduling once the end value is reached, so the final frame lands exactly on
        // endValue.
        if (running && endValue != currentValue) handler.postDelayed(this, 16L);
    }

    /**
     * Can be called at any time; it also removes any frame that is already queued.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }
}
