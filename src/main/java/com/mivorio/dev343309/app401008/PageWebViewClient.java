package com.mivorio.dev343309.app401008;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps Custompage198902.loading and its refresh spinner in step with the page being loaded.
 */
final class PageWebViewClient extends WebViewClient {
    final Custompage198902 page;

    PageWebViewClient(Custompage198902 page) {
        this.page = page;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The flag changes before the spinner call, so it already holds the new state when
        // showProgress or hideProgress runs.
        page.loading = true;
        page.showProgress();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        page.loading = false;
        page.hideProgress();
    }
}
