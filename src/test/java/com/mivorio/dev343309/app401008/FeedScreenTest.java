/*
 * Robolectric tests of the feed screens against a local FeedServer. RSSFeedActivity is refreshed
 * by simulated pulls on its PullToRefreshListView. The tests then inspect the list rows, item
 * clicks under each ContentAction, and the entry pager in RSSClassicContentActivity with its
 * WebView link handling. Background tasks run inline through the executor override, while their
 * results arrive only when the main looper is idled, so each pull or launch is followed by idle
 * before any assertion.
 */
package com.mivorio.dev343309.app401008;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest {

    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        // Background tasks run as they are started; their results still come through the looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        });
        server = new FeedServer();
        // Item 1 is two hours old, with an escaped bold title and a thumbnail; item 2 is three
        // hours old, with Same as both its title and its description.
        server.items = item(1, "&lt;b&gt;Big&lt;/b&gt; news", "Details", 2,
                "<media:thumbnail url=\"" + server.url("/thumb.png") + "\"/>") + item(2, "Same", "Same", 3, "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String item(int n, String title, String description, int hoursAgo, String extra) {
        // One extra minute keeps the age above the whole hours: for hoursAgo 2 the age is 121
        // minutes, and TimeFormatter.formatRelative computes 121 / 60 = 2, giving "2 hours ago".
        Date date = new Date(new Date().getTime() - hoursAgo * 3600000L - 60000L);
        return "<item><title>" + title + "</title><link>http://localhost/" + n + "</link><description>"
                + description + "</description><pubDate>"
                + new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US).format(date)
                + "</pubDate>" + extra + "</item>";
    }

    private static void idle() {
        // Runs main-looper work due within the next second, which is where the results of
        // background tasks are delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void pull(RSSFeedActivity feed, int distance) {
        View view = feed.findViewById(R.id.feed_list);
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y 10, moves to 40, moves to 10 + distance and comes up there,
        // with every event sharing one timestamp.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
        idle();
    }

    private static ListView list(RSSFeedActivity feed) {
        // The pull-to-refresh widget wraps the ListView that holds the rows.
        return ((PullToRefreshListView) feed.findViewById(R.id.feed_list)).getRefreshableView();
    }

    private static RSSFeedActivity refreshedFeed() {
        RSSFeedActivity feed = Robolectric.setupActivity(RSSFeedActivity.class);
        pull(feed, 400);
        return feed;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyUntilAPullPastTheHeaderRefreshes() {
        RSSFeedActivity feed = Robolectric.setupActivity(RSSFeedActivity.class);
        assertEquals(View.VISIBLE, feed.findViewById(R.id.feed_empty).getVisibility());
        // A 60-pixel pull is too short to refresh, so the list stays empty; a 400-pixel pull
        // refreshes it.
        pull(feed, 60);
        assertEquals(0, list(feed).getCount());

        pull(feed, 400);
        assertEquals(2, list(feed).getCount());
        assertEquals(View.GONE, feed.findViewById(R.id.feed_empty).getVisibility());
        // After a successful refresh, the empty view is hidden and the refreshing state is
        // cleared.
        assertFalse(((PullToRefreshListView) feed.findViewById(R.id.feed_list)).isRefreshing());

        // The new item is one hour old, so it is expected at row 0, newest first.
        server.items = item(3, "Newer", "Third", 1, "") + server.items;
        pull(feed, 400);
        assertEquals(3, list(feed).getCount());
        assertEquals("Newer", text(list(feed).getAdapter().getView(0, null, list(feed)), R.id.entry_title));

        server.pointChannelAt("/missing.xml");
        pull(feed, 400);
        // A failed refresh keeps the three rows and still ends the refreshing state.
        assertEquals(3, list(feed).getCount());
        assertFalse(((PullToRefreshListView) feed.findViewById(R.id.feed_list)).isRefreshing());
    }

    @Test
    public void rowsShowTitleSummaryDateAndThumbnail() {
        ListView list = list(refreshedFeed());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        idle();
        // The escaped <b> markup in the title is expected to be gone from the row text.
        assertEquals("Big news", text(first, R.id.entry_title));
        assertEquals("Details", text(first, R.id.entry_description));
        assertEquals("2 hours ago", text(first, R.id.entry_date));
        // Item 1 shows the downloaded thumbnail, expected to be 2 pixels wide; item 2 has no
        // thumbnail and is expected to show a 48-pixel-wide bitmap.
        assertEquals(2, ((BitmapDrawable) ((ImageView) first.findViewById(R.id.thumbnail)).getDrawable()).getBitmap().getWidth());
        // Item 2's description repeats its title and is expected to be hidden.
        assertEquals(View.GONE, second.findViewById(R.id.entry_description).getVisibility());
        assertEquals("3 hours ago", text(second, R.id.entry_date));
        assertEquals(48, ((BitmapDrawable) ((ImageView) second.findViewById(R.id.thumbnail)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void choosingAnEntryActsByTheContentAction() {
        RSSFeedActivity feed = refreshedFeed();
        ListView list = list(feed);
        long id = list.getItemIdAtPosition(0);
        // Indexed by ContentAction ordinal: the first two actions open RSSClassicContentActivity
        // with display options 0 and 1, and the third views the entry's link.
        String[] expected = { RSSClassicContentActivity.class.getName() + " 0", RSSClassicContentActivity.class.getName() + " 1",
            Intent.ACTION_VIEW + " http://localhost/1" };
        for (ContentAction action : ContentAction.values()) {
            feed.contentAction = action;
            list.performItemClick(null, 0, id);
            Intent intent = shadowOf(feed).getNextStartedActivity();
            String started = intent.getComponent() != null
                    ? intent.getComponent().getClassName() + " " + intent.getIntExtra(RSSClassicContentActivity.EXTRA_DISPLAY_OPTIONS, 0)
                    : intent.getAction() + " " + intent.getDataString();
            assertEquals(expected[action.ordinal()], started);
            if (intent.getComponent() != null) {
                // Activity launches must carry the id of the clicked row.
                assertEquals(id, intent.getLongExtra(RSSClassicContentActivity.EXTRA_ENTRY_ID, -1L));
            }
        }
    }

    @Test
    public void pagerOpensAtTheChosenEntryAndRoutesLinks() {
        FeedRefresher.refresh(RuntimeEnvironment.getApplication());
        Cursor entries = RuntimeEnvironment.getApplication().getContentResolver()
                .query(EntriesContract.ENTRIES_LIST_URI, null, null, null, null);
        // The last row is the oldest, item 2, which the pager should open at index 1.
        entries.moveToLast();
        long id = entries.getLong(entries.getColumnIndexOrThrow("_id"));
        entries.close();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RSSClassicContentActivity.class)
                .putExtra(RSSClassicContentActivity.EXTRA_ENTRY_ID, id);
        RSSClassicContentActivity content = Robolectric.buildActivity(RSSClassicContentActivity.class, open).setup().get();
        idle();
        ViewPager pager = (ViewPager) content.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The tag follows the support library's FragmentPagerAdapter form, android:switcher:<pager
        // id>:<item id>, so this lookup finds the page only if the pager's item ids are entry ids.
        Fragment page = content.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + id);
        assertEquals("Same", text(page.getView(), R.id.content_title));
        assertEquals("3 hours ago", text(page.getView(), R.id.content_date));

        WebView web = (WebView) page.getView().findViewById(R.id.content_webview);
        // The entry WebView is loaded with the entry's markup, here Same.
        assertEquals("Same", shadowOf(web).getLastLoadDataWithBaseURL().data);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "http://localhost/2", null);
        // The progress view is expected to follow page loading in the entry WebView.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.content_progress).getVisibility());
        client.onPageFinished(web, "http://localhost/2");
        assertEquals(View.GONE, page.getView().findViewById(R.id.content_progress).getVisibility());
        // tel: links are expected to start ACTION_DIAL, and mailto: links are handed on with their
        // data intact.
        client.shouldOverrideUrlLoading(web, "tel:123");
        assertEquals(Intent.ACTION_DIAL, shadowOf(content).getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(web, "mailto:a@localhost");
        assertEquals("mailto:a@localhost", shadowOf(content).getNextStartedActivity().getDataString());
        // When the hit test marks an anchor, an http link is expected to leave the app as
        // ACTION_VIEW.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://localhost/9"));
        client.shouldOverrideUrlLoading(web, "http://localhost/9");
        Intent link = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://localhost/9", link.getAction() + " " + link.getDataString());
    }
}
