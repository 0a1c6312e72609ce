package com.mivorio.dev343309.app401008;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.NavUtils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

/**
 * Sets up an activity's action bar, colours it from the activity's theme and answers the items
 * that every screen shares: Up and About.
 */
final class ActionBarHelper {

    /**
     * The activity's theme from the manifest, or -1 where the activity is not found.
     */
    static int getThemeId(Activity activity) {
        // The -1 sentinel is what refreshTheme checks before painting. It is returned only when
        // the package manager cannot find this activity.
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0)
                    .getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Shows the bar as the style asks (display options from ThemeProvider), with or without a logo.
     */
    static void setUp(ActionBar actionBar, boolean useLogo, int style) {
        actionBar.setDisplayOptions(style);
        actionBar.setDisplayUseLogoEnabled(useLogo);
    }

    /**
     * Paints the bar in the theme's primary colour, where the theme names one.
     */
    static void applyTheme(ActionBar actionBar, int themeId) {
        // A TypedArray must be recycled once read. The 0 passed to getColor is never used, because
        // hasValue is checked first.
        TypedArray colors = actionBar.getThemedContext().obtainStyledAttributes(themeId,
                new int[] { android.R.attr.colorPrimary });
        if (colors.hasValue(0)) {
            actionBar.setBackgroundDrawable(new ColorDrawable(colors.getColor(0, 0)));
        }
        colors.recycle();
    }

    /**
     * applyTheme for a bar that may be missing and a theme that may not have been read yet.
     */
    static void refreshTheme(ActionBar actionBar, int themeId) {
        if (actionBar != null && themeId != -1) {
            applyTheme(actionBar, themeId);
        }
    }

    /**
     * Up goes back to the parent that the manifest names (or just leaves where there is none);
     * About opens the activity's dialog 0. Returns false for any other item.
     */
    static boolean handleMenuItem(Activity activity, MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            Intent parent = findParent(activity);
            if (parent != null) {
                // CLEAR_TOP returns to an existing parent instance instead of stacking a second
                // copy above it.
                parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(parent);
            }
            // Up always finishes this activity, so with no parent it simply closes.
            activity.finish();
            return true;
        case R.id.about:
            // Id 0 must be answered by the activity's onCreateDialog, as RSSFeedActivity does with
            // DialogFactory.
            activity.showDialog(0);
            return true;
        default:
            return false;
        }
    }

    /**
     * An intent for the activity's parent in the manifest, or null where it has none.
     */
    static Intent findParent(Activity activity) {
        return NavUtils.getParentActivityIntent(activity);
    }
}
