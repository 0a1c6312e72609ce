package com.mivorio.dev343309.app401008;

import android.app.Activity;

import com.actionbarsherlock.app.ActionBar;

/**
 * Turns a named navigation style into the display options that ActionBarHelper.setUp takes.
 */
final class ThemeProvider {

    private final HomeAsUpPolicy homeAsUpPolicy = new HomeAsUpPolicy();

    /**
     * Every style shows the home icon and the title; the home button acts as Up where
     * HomeAsUpPolicy allows it for this style ("none" only when the activity has a parent).
     */
    final int getStyle(Activity activity, String name) {
        // Home and title are always shown; only the Up flag depends on the policy.
        int style = ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE;
        if (homeAsUpPolicy.shouldUseHomeAsUp(activity, name)) {
            style |= ActionBar.DISPLAY_HOME_AS_UP;
        }
        return style;
    }
}
