package com.mivorio.dev343309.app401008;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class LinkOpener {

    /**
     * Opens the link in the app that views it, a browser for a web page. Throws
     * ActivityNotFoundException where no app takes it.
     */
    static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
