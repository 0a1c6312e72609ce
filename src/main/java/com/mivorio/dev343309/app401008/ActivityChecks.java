package com.mivorio.dev343309.app401008;

import android.app.Activity;

final class ActivityChecks {

    /**
     * An activity that is finishing is not animated any more.
     */
    static boolean canAnimate(Activity activity) {
        // A null activity counts as not animatable.
        return activity != null && !activity.isFinishing();
    }
}
