package com.mivorio.dev343309.app401008;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download the page's WebView meets to an app that views it.
 */
class PageDownloadListener implements DownloadListener {
    final Activity page;

    PageDownloadListener(Activity page) {
        this.page = page;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        try {
            // Only the URL is handed on. The user agent, disposition, MIME type and length are not
            // used.
            page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app on the device views this kind of file; the download is dropped.
        }
    }
}
