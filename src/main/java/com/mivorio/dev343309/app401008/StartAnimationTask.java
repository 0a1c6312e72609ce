/*
 * Runnable that starts a stored animation on a view held only weakly, so a pending delay does not
 * keep the view alive. It does nothing if the view was collected, the animation is null or the
 * view is GONE.
 */
package com.mivorio.dev343309.app401008;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class StartAnimationTask implements Runnable {
  private final WeakReference<View> viewRef;
  private final Animation animation;

  public StartAnimationTask(View view, Animation anim) {
    viewRef = new WeakReference<View>(view);
    animation = anim;
  }

  @Override
  public final void run() {
    View view = viewRef.get();
    if ((view != null) && (animation != null)) {
      if (view.getVisibility() != View.GONE) {
        view.startAnimation(animation);
      }
    }
  }
}
