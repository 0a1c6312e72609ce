/*
 * Holds the content URIs for entries and for the entries list on the RSS feed provider;
 * EntryListAdapter appends an entry id to ENTRIES_URI.
 */
package com.mivorio.dev343309.app401008;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntriesContract implements BaseColumns {

    public static final Uri ENTRIES_URI = Uri.parse("content://com.mivorio.dev343309.app401008.provider.RSSFeed/entries");
    public static final Uri ENTRIES_LIST_URI = Uri.parse("content://com.mivorio.dev343309.app401008.provider.RSSFeed/entrieslist");
}
