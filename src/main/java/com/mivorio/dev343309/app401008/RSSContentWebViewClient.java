package com.mivorio.dev343309.app401008;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RSSContentWebViewClient extends WebViewClient {
    final RSSContentFragment fragment;

    RSSContentWebViewClient(RSSContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView webview, String url) {
        // The flag is set before the callback, so the fragment already sees the new state inside
        // onLoadingFinished.
        fragment.loading = false;
        fragment.onLoadingFinished();
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap favicon) {
        // The flag is set before the callback, so the fragment already sees the new state inside
        // onLoadingStarted.
        fragment.loading = true;
        fragment.onLoadingStarted();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if (url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                fragment.startActivity(intent);
            } catch (Exception e) {
                // If no dialer can take the intent, the link is loaded in the WebView instead.
                webview.loadUrl(url);
            }
        } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                fragment.startActivity(intent);
            } catch (Exception e) {
                webview.loadUrl(url);
            }
        } else {
            // A null hit-test result leaves tapped false, so the URL is loaded in the WebView.
            WebView.HitTestResult hitTestResult = webview.getHitTestResult();
            boolean tapped = false;
            if (hitTestResult != null) {
                int type = hitTestResult.getType();
                // An unknown hit-test type means the navigation did not come from a tapped element,
                // so it stays inside the WebView.
                tapped = type != WebView.HitTestResult.UNKNOWN_TYPE;
            }
            if (tapped) {
                try {
                    // Asset URLs always stay in the WebView; other tapped links are handed to
                    // LinkOpener.
                    if (URLUtil.isAssetUrl(url)) webview.loadUrl(url); else try {
                        LinkOpener.open(webview.getContext(), url);
                    } catch (ActivityNotFoundException e) {
                        webview.loadUrl(url);
                    }
                } catch (Exception e) {
                    webview.loadUrl(url);
                }
            } else {
                webview.loadUrl(url);
            }
        }
        // Returns true in every branch: this client either starts an activity or calls loadUrl
        // itself, so the WebView never loads the URL on its own.
        return true;
    }
}
