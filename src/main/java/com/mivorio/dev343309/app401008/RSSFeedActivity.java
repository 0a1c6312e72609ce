/*
 * Lists the feed's entries from EntriesContract.ENTRIES_LIST_URI inside a pull-to-refresh wrapper.
 * A pull runs FeedRefresher off the UI thread, and its result clears the refreshing header. A tap
 * either opens RSSClassicContentActivity, showing stored content or the entry's link, or opens the
 * link outside the app; contentAction, read once in onCreate, chooses which. The activity owns the
 * list cursor and closes it in onDestroy.
 */
package com.mivorio.dev343309.app401008;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The feed: its entries, newest first, refreshed by pulling the list down. Choosing an entry acts
 * by the ContentAction that R.string.content_action names.
 */
public class RSSFeedActivity extends SherlockActivity
        implements RefreshCallback, AdapterView.OnItemClickListener {

    private static ThemeProvider themeProvider = new ThemeProvider();
    ContentAction contentAction;
    private PullToRefreshListView pullToRefresh;
    private Cursor cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_feed);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setUp(actionBar, false, themeProvider.getStyle(this, "classic"));
            ActionBarHelper.applyTheme(actionBar, ActionBarHelper.getThemeId(this));
        }
        // valueOf throws IllegalArgumentException if the string resource does not name a
        // ContentAction constant exactly.
        contentAction = ContentAction.valueOf(getString(R.string.content_action));
        pullToRefresh = (PullToRefreshListView) findViewById(R.id.feed_list);
        pullToRefresh.setOnRefreshListener(this);
        // The empty view is moved into the wrapper, so an empty list can still be pulled to
        // refresh.
        pullToRefresh.setEmptyView(findViewById(R.id.feed_empty));
        ListView list = pullToRefresh.getRefreshableView();
        cursor = getContentResolver().query(EntriesContract.ENTRIES_LIST_URI, null, null, null, null);
        list.setAdapter(new EntryListAdapter(this, cursor, list, R.layout.entry_row, (byte) 0));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // An anonymous subclass receives the result; onPostExecute runs on the UI thread, where
        // the views may be changed.
        new FeedRefresher(this) {
            @Override
            protected void onPostExecute(Boolean fetched) {
                // Called on failure as well, so the header always scrolls away and further pulls
                // are accepted.
                pullToRefresh.onRefreshComplete();
                if (!fetched) {
                    Toast.makeText(RSSFeedActivity.this, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is the row id the adapter reports, which RSSClassicContentActivity matches
        // against the _id column to choose its first page.
        Intent content = new Intent(this, RSSClassicContentActivity.class)
                .putExtra(RSSClassicContentActivity.EXTRA_ENTRY_ID, id);
        // The case numbers come from SWITCH_MAP for the constant's ordinal; any other value does
        // nothing.
        switch (ActionSwitchMap.SWITCH_MAP[contentAction.ordinal()]) {
        case 1:
            startActivity(content);
            break;
        case 2:
            startActivity(content.putExtra(RSSClassicContentActivity.EXTRA_DISPLAY_OPTIONS,
                    RSSClassicContentActivity.DISPLAY_LINK));
            break;
        case 3:
            // For a cursor-backed list, the item at a position is the cursor moved to that row.
            Cursor entry = (Cursor) parent.getItemAtPosition(position);
            try {
                // Opening the link can throw if no app views it; a short toast is shown instead of
                // a crash.
                LinkOpener.open(this, entry.getString(entry.getColumnIndexOrThrow("link")));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_browser, Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.default_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog 0 is the one that ActionBarHelper.handleMenuItem shows for About.
        return id == 0 ? DialogFactory.createDialog(this) : super.onCreateDialog(id);
    }

    @Override
    protected void onDestroy() {
        cursor.close();
        super.onDestroy();
    }
}
