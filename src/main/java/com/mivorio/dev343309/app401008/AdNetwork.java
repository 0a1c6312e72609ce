/*
 * Base for ad sources. A subclass supplies a layout id, an enabled flag and a hasView hook.
 * createView inflates that layout and hands the view to hasView. show adds the view to a container
 * and returns true. For UP or DOWN it also schedules a slide-out 20 seconds later when the
 * activity allows animation. The lifecycle hooks do nothing unless overridden. AdManager sets
 * shown and listener when it picks this network during a fallback walk.
 */
package com.mivorio.dev343309.app401008;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class AdNetwork {
  /**
   * Set to true by AdManager when this network is chosen as a fallback.
   */
  boolean shown;
  
  FallbackListener listener;
  
  protected abstract int getLayoutId();
  
  protected abstract boolean isEnabled();
  
  protected void onResume(Activity activity) {}
  
  protected abstract boolean hasView(View view);
  
  public View createView(LayoutInflater inflater) {
    View view = null;
    int layoutId = getLayoutId();
    // A disabled network or a null inflater yields null, so show adds nothing and returns false.
    if ( isEnabled() && inflater != null) {
      // The null root leaves the view unattached; show adds it to the container afterwards.
      view = inflater.inflate(layoutId, null);
      if (view != null) {
    	hasView(view);
      }
    }
    return view;
  }
  
  public boolean show(Activity activity, ViewGroup container, AdPosition position) {
    boolean result = false;
    if (activity == null || container == null) { return false; }
    View view = createView(activity.getLayoutInflater());
    if (view != null) {
      container.addView(view);
      // The result is true once the view is added, whether or not an animation is scheduled.
      result = true;
      switch(position) {
        case UP:
          if (ActivityChecks.canAnimate(activity)) {
            Handler handler = new Handler();
            // Slides the view up by its own full height (-1 relative to itself) over 500 ms,
            // speeding up as it goes.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
            animation.setDuration(500L);
            animation.setInterpolator(new AccelerateInterpolator(1f));
            animation.setAnimationListener(new ViewAnimationListener(view));
            // new Handler() binds to the calling thread's Looper. The slide starts 20000 ms later
            // through a task that holds the view only weakly.
            handler.postDelayed(new StartAnimationTask(view, animation), 20000L);
          }
          break;
        case DOWN:
          if (ActivityChecks.canAnimate(activity)) {
            Handler handler = new Handler();
            // Same as UP but moves down by one full height (+1).
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
            animation.setDuration(500L);
            animation.setInterpolator(new AccelerateInterpolator(1f));
            animation.setAnimationListener(new ViewAnimationListener(view));
            handler.postDelayed(new StartAnimationTask(view, animation), 20000L);
          }
          break;
        default:
          break;
      }
    }
    return result;
  }
  
  
  protected void onPause(Activity activity) {}
  
  protected void onDestroy(Activity activity) {}
}
