/*
 * Shows the stored entries in a ViewPager, one page per cursor row, through
 * RSSContentPagerAdapter. The intent carries the entry id to open at and the display options that
 * each page reads. The activity owns the entries cursor: the adapter reads from it while the
 * activity lives, and onDestroy closes it.
 */
package com.mivorio.dev343309.app401008;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Pages through the feed's entries, in the list's order, opening at the chosen one.
 */
public class RSSClassicContentActivity extends SherlockFragmentActivity {

    static final String EXTRA_ENTRY_ID = "com.mivorio.dev343309.app401008.ENTRY_ID";
    static final String EXTRA_DISPLAY_OPTIONS = "com.mivorio.dev343309.app401008.DISPLAY_OPTIONS";
    /**
     * Display option: each page loads its entry's link instead of its stored content.
     */
    static final int DISPLAY_LINK = 1;

    /**
     * Shared by every instance; it supplies the display style passed to ActionBarHelper.setUp.
     */
    private static ThemeProvider themeProvider = new ThemeProvider();
    int displayOptions;
    private Cursor cursor;

    /**
     * The entry's content, or its summary where the feed gave no content.
     */
    static String getContent(Cursor cursor) {
        String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        if (content == null || content.equals("")) {
            content = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
        }
        return content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_content_pager);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setUp(actionBar, false, themeProvider.getStyle(this, "classic"));
            ActionBarHelper.applyTheme(actionBar, ActionBarHelper.getThemeId(this));
        }
        // With no extra the options are 0, so pages show stored content instead of loading links.
        displayOptions = getIntent().getIntExtra(EXTRA_DISPLAY_OPTIONS, 0);
        cursor = getContentResolver().query(EntriesContract.ENTRIES_URI, null, null, null, null);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new RSSContentPagerAdapter(this, this, getSupportFragmentManager(), cursor));
        // A missing id gives -1, which matches no row, so the pager stays on the first page.
        long entryId = getIntent().getLongExtra(EXTRA_ENTRY_ID, -1L);
        // Skipped when the activity is recreated, so the page the pager restored is not
        // overridden.
        if (cursor != null && savedInstanceState == null) {
            int idColumn = cursor.getColumnIndexOrThrow("_id");
            // moveToPosition returns false past the last row, which ends this linear search for
            // the entry's row.
            for (int i = 0; cursor.moveToPosition(i); i++) {
                if (cursor.getLong(idColumn) == entryId) {
                    pager.setCurrentItem(i, false);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up and About are handled first; any other item goes to the superclass.
        return ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The query can return null, and then there is nothing to close.
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroy();
    }
}
