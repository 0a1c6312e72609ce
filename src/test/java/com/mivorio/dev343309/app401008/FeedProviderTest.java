/*
 * Robolectric tests of feed storage through the ContentResolver against a local FeedServer.
 * FeedRefresher.refresh loads the channel's feed into the provider, and the tests read the entries
 * back through ENTRIES_LIST_URI. They check that a second refresh adds new items without
 * duplicating stored ones and that a failed refresh leaves stored entries as they were. They also
 * check that openInputStream on an entry URI serves the thumbnail from the cache even after the
 * server stops.
 */
package com.mivorio.dev343309.app401008;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FeedProviderTest {

    private FeedServer server;
    private ContentResolver resolver;

    @Before
    public void setUp() throws IOException {
        server = new FeedServer();
        // Item 1 carries encoded full content and a thumbnail URL on the local server; item 2 has
        // neither.
        server.items = FeedServer.item(1, "<content:encoded>&lt;p&gt;Full 1&lt;/p&gt;</content:encoded>"
            + "<media:thumbnail url=\"" + server.url("/thumb.png") + "\"/>") + FeedServer.item(2, "");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refreshStoresItemsAndUpdatesThemOnTheNextRefresh() {
        assertTrue(FeedRefresher.refresh(RuntimeEnvironment.getApplication()));
        Cursor c = resolver.query(EntriesContract.ENTRIES_LIST_URI, null, null, null, null);
        assertEquals(2, c.getCount());
        // Newest first: item 2's pubdate, as assertEntry builds it, is later than item 1's, so it
        // sorts ahead.
        c.moveToFirst();
        assertEntry(c, 2, "<p>Summary <b>2</b></p>", null);
        c.moveToNext();
        assertEntry(c, 1, "<p>Full 1</p>", server.url("/thumb.png"));
        c.close();
        c = resolver.query(ChannelsContract.CONTENT_URI, new String[] {"title"}, null, null, null);
        c.moveToFirst();
        assertEquals("Test feed", c.getString(0));
        c.close();

        server.items += FeedServer.item(3, "");
        assertTrue(FeedRefresher.refresh(RuntimeEnvironment.getApplication()));
        c = resolver.query(EntriesContract.ENTRIES_LIST_URI, null, null, null, null);
        // Three rows, not five: the two items already stored are not inserted again, and the new
        // item 3 sorts first.
        assertEquals(3, c.getCount());
        c.moveToFirst();
        assertEntry(c, 3, "<p>Summary <b>3</b></p>", null);
        c.close();
    }

    @Test
    public void openInputStreamGivesTheCachedThumbnail() throws IOException {
        FeedRefresher.refresh(RuntimeEnvironment.getApplication());
        Cursor c = resolver.query(EntriesContract.ENTRIES_LIST_URI, null, null, null, null);
        c.moveToFirst();
        // Position 0 is item 2, which has no thumbnail, and position 1 is item 1, which has one.
        long plain = c.getLong(c.getColumnIndexOrThrow("_id"));
        c.moveToNext();
        long withThumb = c.getLong(c.getColumnIndexOrThrow("_id"));
        c.close();
        // The first read downloads the image. After the server stops, the same bytes still come
        // back, so the second read is served from the cached file.
        assertArrayEquals(server.png, read(ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, withThumb)));
        server.stop();
        assertArrayEquals(server.png, read(ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, withThumb)));
        try {
            // Reading the image of the entry without a thumbnail must fail with
            // FileNotFoundException.
            read(ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, plain));
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void failedRefreshKeepsTheEntries() {
        FeedRefresher.refresh(RuntimeEnvironment.getApplication());
        // An unreachable feed URL and a feed cut off mid-item both make refresh return false. Item
        // 3, complete before the cut, is not stored either, so the count stays 2.
        server.pointChannelAt("/missing.xml");
        assertFalse(FeedRefresher.refresh(RuntimeEnvironment.getApplication()));
        server.pointChannelAt("/feed.xml");
        server.items += FeedServer.item(3, "") + "<item><title>cut off";
        assertFalse(FeedRefresher.refresh(RuntimeEnvironment.getApplication()));
        Cursor c = resolver.query(EntriesContract.ENTRIES_LIST_URI, null, null, null, null);
        assertEquals(2, c.getCount());
        c.close();
    }

    private static void assertEntry(Cursor c, int n, String content, String thumb) {
        assertEquals("Item " + n, c.getString(c.getColumnIndexOrThrow("title")));
        assertEquals("http://localhost/" + n, c.getString(c.getColumnIndexOrThrow("link")));
        assertEquals("Summary " + n, c.getString(c.getColumnIndexOrThrow("summary")));
        assertEquals(content, c.getString(c.getColumnIndexOrThrow("content")));
        // The day of the month is "1" followed by the item number, giving 12 for item 2.
        assertEquals("1" + n + " Jun 2025 04:00:00 GMT", c.getString(c.getColumnIndexOrThrow("pubdate")));
        assertEquals(thumb, c.getString(c.getColumnIndexOrThrow("thumb")));
    }

    /**
     * Drains the resolver stream into a byte array so it can be compared with the served PNG
     * bytes.
     */
    private byte[] read(Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
