package com.mivorio.dev343309.app401008;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class FeedProviderTest {

    private HttpServer server;
    private String items;
    private byte[] png;
    private ContentResolver resolver;

    @Before
    public void setUp() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body = path.equals("/thumb.png") ? png : path.equals("/feed.xml") ? feed().getBytes("UTF-8") : null;
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/xml");
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        items = item(1, "<content:encoded>&lt;p&gt;Full 1&lt;/p&gt;</content:encoded>"
            + "<media:thumbnail url=\"" + url("/thumb.png") + "\"/>") + item(2, "");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        pointChannelAt("/feed.xml");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void refreshStoresItemsAndUpdatesThemOnTheNextRefresh() {
        assertTrue(FeedRefresher.refresh(RuntimeEnvironment.getApplication()));
        Cursor c = resolver.query(EntriesContract.ENTRIES_LIST_URI, null, null, null, null);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEntry(c, 2, "<p>Summary <b>2</b></p>", null);
        c.moveToNext();
        assertEntry(c, 1, "<p>Full 1</p>", url("/thumb.png"));
        c.close();
        c = resolver.query(ChannelsContract.CONTENT_URI, new String[] {"title"}, null, null, null);
        c.moveToFirst();
        assertEquals("Test feed", c.getString(0));
        c.close();

        items += item(3, "");
        assertTrue(FeedRefresher.refresh(RuntimeEnvironment.getApplication()));
        c = resolver.query(EntriesContract.ENTRIES_LIST_URI, null, null, null, null);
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
        long plain = c.getLong(c.getColumnIndexOrThrow("_id"));
        c.moveToNext();
        long withThumb = c.getLong(c.getColumnIndexOrThrow("_id"));
        c.close();
        assertArrayEquals(png, read(ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, withThumb)));
        server.stop(0);
        assertArrayEquals(png, read(ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, withThumb)));
        try {
            read(ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, plain));
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void failedRefreshKeepsTheEntries() {
        FeedRefresher.refresh(RuntimeEnvironment.getApplication());
        pointChannelAt("/missing.xml");
        assertFalse(FeedRefresher.refresh(RuntimeEnvironment.getApplication()));
        pointChannelAt("/feed.xml");
        items += item(3, "") + "<item><title>cut off";
        assertFalse(FeedRefresher.refresh(RuntimeEnvironment.getApplication()));
        Cursor c = resolver.query(EntriesContract.ENTRIES_LIST_URI, null, null, null, null);
        assertEquals(2, c.getCount());
        c.close();
    }

    private String feed() {
        return "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\""
            + " xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Test feed</title>"
            + items + "</channel></rss>";
    }

    private static String item(int n, String extra) {
        return "<item><title>Item " + n + "</title><link>http://localhost/" + n + "</link>"
            + "<description>&lt;p&gt;Summary &lt;b&gt;" + n + "&lt;/b&gt;&lt;/p&gt;</description>"
            + "<pubDate>1" + n + " Jun 2025 04:00:00 GMT</pubDate>" + extra + "</item>";
    }

    private static void assertEntry(Cursor c, int n, String content, String thumb) {
        assertEquals("Item " + n, c.getString(c.getColumnIndexOrThrow("title")));
        assertEquals("http://localhost/" + n, c.getString(c.getColumnIndexOrThrow("link")));
        assertEquals("Summary " + n, c.getString(c.getColumnIndexOrThrow("summary")));
        assertEquals(content, c.getString(c.getColumnIndexOrThrow("content")));
        assertEquals("1" + n + " Jun 2025 04:00:00 GMT", c.getString(c.getColumnIndexOrThrow("pubdate")));
        assertEquals(thumb, c.getString(c.getColumnIndexOrThrow("thumb")));
    }

    private String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    private void pointChannelAt(String path) {
        ContentValues values = new ContentValues();
        values.put("url", url(path));
        assertEquals(1, resolver.update(ChannelsContract.CONTENT_URI, values, null, null));
    }

    private byte[] read(Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
