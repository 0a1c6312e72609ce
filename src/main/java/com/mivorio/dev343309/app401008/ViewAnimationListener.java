package com.mivorio.dev343309.app401008;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view once it has slid out, so it does not spring back after the animation.
 */
final class ViewAnimationListener implements Animation.AnimationListener {

    private final View view;

    ViewAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE also takes the view out of layout, so the space it held closes up after the slide.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
