package com.mivorio.dev343309.app401008;

import android.app.Activity;

/**
 * An ad that takes a whole activity. By default it is shown where it is enabled, and handling an
 * activity shows it there when it is available.
 */
public abstract class ActivityAdNetwork {

    /**
     * Subclasses override isEnabled. With the defaults here, handle always returns false and
     * onShown never runs.
     */
    protected boolean canShowIn(Activity activity) {
        return isEnabled();
    }

    protected boolean isEnabled() {
        return false;
    }

    protected void onShown() {
    }

    protected boolean handle(Activity activity) {
        if (!isAvailable() || !canShowIn(activity)) {
            return false;
        }
        // Runs only after both availability and the activity check pass.
        onShown();
        return true;
    }

    protected boolean isAvailable() {
        return isEnabled();
    }

    protected void reset() {
    }
}
