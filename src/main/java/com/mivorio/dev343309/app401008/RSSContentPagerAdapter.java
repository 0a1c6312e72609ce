/*
 * Builds one RSSContentFragment per cursor row for paging through entries. Each fragment gets the
 * title, the link, content from RSSClassicContentActivity.getContent, a relative date and the
 * activity's display options.
 */
package com.mivorio.dev343309.app401008;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RSSContentPagerAdapter extends CursorPagerAdapter {

    final RSSClassicContentActivity activity;

    public RSSContentPagerAdapter(RSSClassicContentActivity rssclassiccontentactivity, Context context, FragmentManager fragmentmanager, Cursor cursor) {
        super(context, fragmentmanager, cursor);
        activity = rssclassiccontentactivity;
    }

    @Override
    public Fragment createFragment(Cursor cursor) {
        // Column indexes are looked up on every call, so the cursor only needs the title, link and
        // pubdate columns by name.
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        String content = RSSClassicContentActivity.getContent(cursor);
        // Stays empty when pubdate is missing, empty or unparseable, so the fragment gets an empty
        // string rather than null.
        String dateText = "";
        String pubdate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
        if (pubdate != null && !pubdate.equals("")) {
            Date date = TimeFormatter.parseDate(pubdate);
            // The date is shown relative to the moment the fragment is created, not when it is
            // displayed.
            Date now = new Date();
            if (date != null) {
                dateText = TimeFormatter.formatRelative(date, now);
            }
        }
        return RSSContentFragment.newInstance(title, link, content, dateText, activity.displayOptions);
    }
}
