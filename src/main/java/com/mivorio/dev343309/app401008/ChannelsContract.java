/*
 * Holds the content URI for the channels table of the RSS feed provider, along with the
 * BaseColumns names.
 */
package com.mivorio.dev343309.app401008;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelsContract implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev343309.app401008.provider.RSSFeed/channels");
}
