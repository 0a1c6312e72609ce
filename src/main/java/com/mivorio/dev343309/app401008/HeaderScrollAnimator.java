/*
 * Animates the pull-to-refresh header scroll from startValue to endValue over about 190 ms with an
 * ease-in-out curve, reposting itself on the handler roughly every 16 ms. The first run only
 * records the start time; later runs compute the eased value and push it to the target. It stops
 * once the end value is reached or stop() is called.
 */
package com.mivorio.dev343309.app401008;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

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

    public HeaderScrollAnimator(PullToRefreshBase target, Handler handler, int startValue, int endValue) {
        this.target = target;
        running = true;
        startTime = -1L;
        currentValue = -1;
        this.handler = handler;
        this.startValue = startValue;
        this.endValue = endValue;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    @Override
    public void run() {
        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
        } else {
            // Progress in thousandths, clamped to 0..1000. Example: start 0, end -100, after 95 ms
            // progress is 500, eased 0.5, moved 50, value -50.
            long progress = Math.max(Math.min((1000L * (System.currentTimeMillis() - startTime)) / ANIMATION_DURATION_MS, 1000L), 0L);
            int distance = startValue - endValue;
            int moved = Math.round(interpolator.getInterpolation(progress / 1000F) * distance);
            currentValue = startValue - moved;
            target.setHeaderScroll(currentValue);
        }
        // Reposting ends once the value equals endValue; at full progress the curve reaches 1, so
        // moved equals the whole distance.
        if (running && endValue != currentValue) handler.postDelayed(this, 16L);
    }

    /**
     * Also removes any pending post, so no frame runs after stopping.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }
}
