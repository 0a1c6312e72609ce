/*
 * Holds a list row's child views and the id of the entry the row last showed; EntryListAdapter
 * sets it as the row view's tag.
 */
package com.mivorio.dev343309.app401008;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {

    int entryId;
    ImageView thumbnailView;
    TextView titleView;
    TextView summaryView;
    TextView dateView;

    protected ViewHolder() {
        titleView = null;
        summaryView = null;
        dateView = null;
        thumbnailView = null;
        entryId = 0;
    }
}
