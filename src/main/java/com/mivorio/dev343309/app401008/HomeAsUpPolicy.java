/*
 * Decides once, then caches, whether home-as-up is on: it is true unless style is "none" and the
 * activity has no parent, and later calls ignore their arguments.
 */
package com.mivorio.dev343309.app401008;

import android.app.Activity;

public final class HomeAsUpPolicy {

    private boolean homeAsUpEnabled;
    private boolean homeAsUpChecked;

    public final boolean shouldUseHomeAsUp(Activity activity, String style) {
        if (!homeAsUpChecked) {
            homeAsUpEnabled = !"none".equals(style) || ActionBarHelper.findParent(activity) != null;
            homeAsUpChecked = true;
        }
        return homeAsUpEnabled;
    }
}
