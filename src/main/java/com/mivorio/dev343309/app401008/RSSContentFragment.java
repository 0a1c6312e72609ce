/*
 * Shows one entry: its title as HTML, its date, and either its link or its stored content in a
 * WebView. newInstance keeps the values in the fragment's argument Bundle, which onCreateView
 * reads back. RSSContentWebViewClient calls onLoadingStarted and onLoadingFinished to show and
 * hide the progress view.
 */
package com.mivorio.dev343309.app401008;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * One feed entry: its title, its date and, in a WebView, its content or the page it links to.
 */
public final class RSSContentFragment extends Fragment {

    private static final String TITLE = "title";
    private static final String LINK = "link";
    private static final String CONTENT = "content";
    private static final String DATE = "date";
    private static final String DISPLAY_OPTIONS = "displayOptions";

    boolean loading = false;
    private View progress;

    /**
     * The values go into arguments rather than fields, so they are still there when the system
     * recreates the fragment.
     */
    static RSSContentFragment newInstance(String title, String link, String content, String date,
            int displayOptions) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(LINK, link);
        args.putString(CONTENT, content);
        args.putString(DATE, date);
        args.putInt(DISPLAY_OPTIONS, displayOptions);
        RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.rss_content, container, false);
        String title = args.getString(TITLE);
        ((TextView) view.findViewById(R.id.content_title)).setText(title == null ? "" : Html.fromHtml(title));
        ((TextView) view.findViewById(R.id.content_date)).setText(args.getString(DATE));
        progress = view.findViewById(R.id.content_progress);
        WebView webView = (WebView) view.findViewById(R.id.content_webview);
        webView.setWebViewClient(new RSSContentWebViewClient(this));
        String link = args.getString(LINK);
        // The link is loaded only when the DISPLAY_LINK bit is set and a link exists; with no
        // link, the stored content is shown even in link mode.
        if ((args.getInt(DISPLAY_OPTIONS) & RSSClassicContentActivity.DISPLAY_LINK) != 0 && link != null) {
            webView.loadUrl(link);
        } else {
            // The link serves as base URL, so relative URLs in the content resolve against the
            // entry's page.
            webView.loadDataWithBaseURL(link, args.getString(CONTENT), "text/html", "utf-8", null);
        }
        return view;
    }

    final void onLoadingStarted() {
        // progress is null until onCreateView has run, and then this does nothing.
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    final void onLoadingFinished() {
        // progress is null until onCreateView has run, and then this does nothing.
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }
}
