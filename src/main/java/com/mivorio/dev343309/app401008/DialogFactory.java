/*
 * Builds the About dialog: the app's name as title, and a message with the version name that the
 * package manager reports for this package.
 */
package com.mivorio.dev343309.app401008;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;

/**
 * Builds the About box: the app's name and version.
 */
final class DialogFactory {

    static Dialog createDialog(Activity activity) {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The running package always finds itself.
        }
        // The version name fills the placeholder in R.string.version; the OK button has no
        // listener, so pressing it only closes the dialog.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
