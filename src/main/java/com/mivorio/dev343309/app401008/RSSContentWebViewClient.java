package com.mivorio.dev343309.app401008;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tracks page loading state on the fragment and routes links to external apps where it can.
 */
final class RSSContentWebViewClient extends WebViewClient {
    final RSSContentFragment fragment;

    private RSSContentWebViewClient(RSSContentFragment rsscontentfragment) {
        fragment = rsscontentfragment;
    }

    /**
     * The byte parameter is unused; it only makes this constructor different from the private one.
     */
    RSSContentWebViewClient(RSSContentFragment rsscontentfragment, byte byte0) {
        this(rsscontentfragment);
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        // Set before the callback so onLoadingFinished sees the updated flag.
        fragment.loading = false;
        fragment.onLoadingFinished();
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        fragment.loading = true;
        fragment.onLoadingStarted();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // Phone links open the dialer. If no activity can take them, the WebView is left to load
        // them.
        if (s.startsWith("tel:")) {
            try {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(s));
                fragment.startActivity(intent);
            } catch (Exception exception) {
                webview.loadUrl(s);
            }
        } else if (s.startsWith("mailto:") || s.startsWith("geo:") || s.startsWith("market://")) {
            try {
                Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(s));
                fragment.startActivity(intent1);
            } catch (Exception exception1) {
                webview.loadUrl(s);
            }
        } else {
            WebView.HitTestResult hittestresult = webview.getHitTestResult();
            boolean flag = false;
            if (hittestresult != null) {
                int type = hittestresult.getType();
                // A hit-test type of 0 means the navigation did not come from a tapped element, so
                // it stays inside the WebView.
                flag = type != 0;
            }
            if (flag) {
                try {
                    // Asset URLs always load in place. Tapped links go to LinkOpener, and any
                    // failure falls back to the WebView.
                    if (URLUtil.isAssetUrl(s)) webview.loadUrl(s); else try {
                        LinkOpener.open(webview.getContext(), s);
                    } catch (ActivityNotFoundException activitynotfoundexception) {
                        webview.loadUrl(s);
                    }
                } catch (Exception exception2) {
                    webview.loadUrl(s);
                }
            } else {
                webview.loadUrl(s);
            }
        }
        // Always true, because every URL is loaded or sent somewhere by this method.
        return true;
    }
}
