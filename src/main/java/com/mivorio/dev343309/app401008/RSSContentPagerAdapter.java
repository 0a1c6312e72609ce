package com.mivorio.dev343309.app401008;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

/**
 * Builds one content page per cursor row.
 */
public final class RSSContentPagerAdapter extends CursorPagerAdapter {

    final RSSClassicContentActivity activity;

    public RSSContentPagerAdapter(RSSClassicContentActivity rssclassiccontentactivity, Context context, FragmentManager fragmentmanager, Cursor cursor) {
        super(context, fragmentmanager, cursor);
        activity = rssclassiccontentactivity;
    }

    @Override
    public Fragment createFragment(Cursor cursor) {
        // getColumnIndexOrThrow fails fast if the cursor lacks a required column.
        String s = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String s1 = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        RSSClassicContentActivity rssclassiccontentactivity = activity;
        String s2 = RSSClassicContentActivity.getContent(cursor);
        // Stays empty when the pubdate is missing or cannot be parsed, so the page shows no date.
        String s3 = "";
        String s4 = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
        if (s4 != null && !s4.equals("")) {
            Date date = TimeFormatter.parseDate(s4);
            // Relative times are measured from the moment the page is created, so they do not
            // update later.
            Date date1 = new Date();
            if (date != null) {
                s3 = TimeFormatter.formatRelative(date, date1);
            }
        }
        return RSSContentFragment.newInstance(s, s1, s2, s3, activity.displayOptions);
    }
}
