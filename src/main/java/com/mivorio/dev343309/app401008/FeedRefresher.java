/*
 * Refreshes every stored channel from its RSS 2.0 feed over HTTP and writes the results through
 * the content resolver. refresh reads the channel rows, then calls refreshChannel for each one.
 * refreshChannel fetches and parses the whole feed into memory before it writes anything, then
 * updates the channel's title and upserts each item. parse walks the XML once with a
 * namespace-aware pull parser, filling one set of entry columns per item element, with extra tags
 * from the content and media namespaces.
 */
package com.mivorio.dev343309.app401008;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches every channel's RSS 2.0 feed and stores its items through the feed provider. As a
 * task, it refreshes off the UI thread; callers override onPostExecute for the result.
 */
public class FeedRefresher extends AsyncTask<Void, Void, Boolean> {

    private static final String CONTENT_NS = "http://purl.org/rss/1.0/modules/content/";
    private static final String MEDIA_NS = "http://search.yahoo.com/mrss/";

    private final Context context;

    public FeedRefresher(Context context) {
        // Keeps only the application context, so a task still running after its activity is gone
        // does not hold that activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return refresh(context);
    }

    /**
     * Refreshes every channel; true when each feed was fetched and read.
     */
    static boolean refresh(Context context) {
        ContentResolver resolver = context.getContentResolver();
        List<String[]> channels = new ArrayList<String[]>();
        // The ids and urls are copied out and the cursor is closed before any network work, so no
        // cursor stays open during slow fetches.
        Cursor cursor = resolver.query(ChannelsContract.CONTENT_URI, new String[] {"_id", "url"}, null, null, null);
        while (cursor.moveToNext()) {
            channels.add(new String[] {cursor.getString(0), cursor.getString(1)});
        }
        cursor.close();
        boolean ok = true;
        for (String[] channel : channels) {
            // The non-short-circuit &= still refreshes every channel after one fails; the result
            // is false if any channel failed.
            ok &= refreshChannel(resolver, channel[0], channel[1]);
        }
        return ok;
    }

    /**
     * Reads the whole feed first, so a failed fetch or parse writes nothing.
     */
    private static boolean refreshChannel(ContentResolver resolver, String channelId, String url) {
        List<ContentValues> items = new ArrayList<ContentValues>();
        String title;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // A non-200 status fails this channel and writes nothing; the finally block still
                // disconnects.
                if (connection.getResponseCode() != 200) return false;
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                // A null encoding lets the parser take the encoding from the stream or the XML
                // declaration.
                parser.setInput(connection.getInputStream(), null);
                title = parse(parser, items);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        } catch (XmlPullParserException e) {
            return false;
        }
        // The title is null when the feed has no channel-level title; the channel then keeps the
        // title it already has.
        if (title != null) {
            ContentValues values = new ContentValues();
            values.put("title", title);
            resolver.update(ChannelsContract.CONTENT_URI, values, "_id=?", new String[] {channelId});
        }
        for (ContentValues item : items) {
            item.put("channel_id", channelId);
            // An item already stored is found by its link, else its guid, else its title.
            String column = item.get("link") != null ? "link" : item.get("guid") != null ? "guid" : "title";
            String[] args = {channelId, item.getAsString(column)};
            String where = "channel_id=? AND " + column + "=?";
            // An update that matches no row means a new item, so it is inserted. When the chosen
            // column has no value, there is nothing to match on, and the item is always inserted.
            if (args[1] == null || resolver.update(EntriesContract.ENTRIES_URI, item, where, args) == 0) {
                resolver.insert(EntriesContract.ENTRIES_URI, item);
            }
        }
        return true;
    }

    /**
     * Adds one set of entry columns per item and returns the channel's title.
     */
    private static String parse(XmlPullParser parser, List<ContentValues> items) throws IOException, XmlPullParserException {
        String channelTitle = null;
        ContentValues item = null;
        // A single pass: the item being built is non-null only between an item's start and end
        // tags.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String ns = parser.getNamespace();
            String name = parser.getName();
            // At the end of an item, description is replaced by summary: its HTML converted to
            // plain text, with object-replacement characters dropped and trimmed. The raw
            // description becomes the content only if content:encoded did not already set it.
            if (event == XmlPullParser.END_TAG && item != null && ns.equals("") && name.equals("item")) {
                String description = item.getAsString("description");
                item.remove("description");
                if (description != null) {
                    item.put("summary", Html.fromHtml(description).toString().replace("\uFFFC", "").trim());
                    if (!item.containsKey("content")) item.put("content", description);
                }
                items.add(item);
                item = null;
            }
            if (event != XmlPullParser.START_TAG) continue;
            if (item == null) {
                if (ns.equals("") && name.equals("item")) {
                    item = new ContentValues();
                } else if (ns.equals("") && name.equals("title") && parser.getDepth() == 3 && channelTitle == null) {
                    channelTitle = parser.nextText().trim();
                }
            } else if (ns.equals("")) {
                if (name.equals("title") || name.equals("link") || name.equals("guid") || name.equals("description")) {
                    item.put(name, parser.nextText().trim());
                } else if (name.equals("pubDate")) {
                    item.put("pubdate", parser.nextText().trim());
                } else if (name.equals("enclosure")) {
                    String enclosure = parser.getAttributeValue(null, "url");
                    String type = parser.getAttributeValue(null, "type");
                    // Only the first enclosure becomes media_link, and only the first image
                    // enclosure becomes thumb, unless a thumb was already set.
                    if (!item.containsKey("media_link")) item.put("media_link", enclosure);
                    if (type != null && type.startsWith("image/") && !item.containsKey("thumb")) {
                        item.put("thumb", enclosure);
                    }
                }
            } else if (ns.equals(CONTENT_NS) && name.equals("encoded")) {
                item.put("content", parser.nextText().trim());
            } else if (ns.equals(MEDIA_NS) && name.equals("thumbnail")) {
                // A media:thumbnail always overwrites thumb, even one taken earlier from an image
                // enclosure.
                item.put("thumb", parser.getAttributeValue(null, "url"));
            }
        }
        return channelTitle;
    }
}
