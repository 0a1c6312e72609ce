package com.mivorio.dev343309.app401008;

import android.app.Activity;

/**
 * Decides once per instance whether the action bar home button acts as Up, and caches the answer.
 */
public final class HomeAsUpPolicy {

    private boolean homeAsUpEnabled;
    private boolean homeAsUpChecked;

    public final boolean shouldUseHomeAsUp(Activity activity, String s) {
        boolean flag1 = false;
        if (!homeAsUpChecked) {
            String s1 = "shouldUseHomeAsUp called from " + activity;
            boolean flag;
            // Up is used unless the setting is "none" and the activity has no parent.
            if (!"none".equals(s) || ActionBarHelper.findParent(activity) != null)
                flag = true;
            else
                flag = false;
            homeAsUpEnabled = flag;
            // Later calls return the first answer, even with other arguments.
            homeAsUpChecked = true;
        }
        flag1 = homeAsUpEnabled;

        return flag1;
    }
}
