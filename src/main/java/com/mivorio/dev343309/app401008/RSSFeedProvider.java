/*
 * A content provider over one SQLite database holding a channels table and an entries table, plus
 * a read-only image for each entry. Every call first resolves its URI through match. Then table,
 * where and args turn the code into a table name and a selection that, for entries/<id>, also pins
 * the row id. Inserts and updates on entries derive the numeric date column from pubdate through
 * putDate, so that queries can sort newest first. Each write ends in notifyChange, and openFile
 * fills a per-entry cache file on first use by reading the entry's own row through query and
 * downloading its image.
 */
package com.mivorio.dev343309.app401008;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * Stores the feed's channels and entries in SQLite, and serves each entry's thumbnail from a
 * cached copy.
 */
public final class RSSFeedProvider extends ContentProvider {

    private static final String AUTHORITY = "com.mivorio.dev343309.app401008.provider.RSSFeed";
    /**
     * Codes returned by MATCHER; table maps both entry codes to the entries table.
     */
    private static final int CHANNELS = 1;
    private static final int ENTRIES = 2;
    private static final int ENTRY = 3;
    /**
     * Newest first; entries without a readable pubdate are dated by their insertion.
     */
    private static final String ENTRIES_ORDER = "date DESC, _id";
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
        // entrieslist is a second name for the same table and gets the same code, so the two URIs
        // behave identically here.
        MATCHER.addURI(AUTHORITY, "entrieslist", ENTRIES);
        // # matches only numeric segments, so a URI such as entries/abc is rejected by match.
        MATCHER.addURI(AUTHORITY, "entries/#", ENTRY);
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        // Entry queries without an explicit order get ENTRIES_ORDER, while channel queries keep
        // SQLite's own order.
        if (match != CHANNELS && sortOrder == null) sortOrder = ENTRIES_ORDER;
        Cursor cursor = helper.getReadableDatabase().query(table(match), projection, where(uri, selection),
            args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        // Only inserts through entries or entrieslist get a date, and a row whose pubdate is
        // missing or unreadable is dated now.
        if (match == ENTRIES) putDate(values, true);
        // SQLiteDatabase.insert returns -1 when the row is rejected, and that value becomes the
        // last segment of the returned URI.
        long id = helper.getWritableDatabase().insert(table(match), null, values);
        notifyChange(match);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        // Updates rederive date only when pubdate is among the values and readable; otherwise the
        // stored date stays.
        if (match != CHANNELS) putDate(values, false);
        int count = helper.getWritableDatabase().update(table(match), values, where(uri, selection),
            args(uri, selectionArgs));
        notifyChange(match);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = helper.getWritableDatabase().delete(table(match), where(uri, selection),
            args(uri, selectionArgs));
        notifyChange(match);
        return count;
    }

    /**
     * The image of entries/<id>: its thumb, else its media_link when that serves an image. The
     * first open downloads it into the cache folder; later opens read that file.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only entries/<id> has an image, so other known URIs get FileNotFoundException; unknown
        // URIs have already failed inside match with IllegalArgumentException.
        if (match(uri) != ENTRY) throw new FileNotFoundException(uri.toString());
        // The cache name depends only on the id, so entries/12 becomes thumb_12 and is reused on
        // every later open.
        File file = new File(getContext().getCacheDir(), "thumb_" + uri.getLastPathSegment());
        if (!file.exists()) download(uri, file);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private void download(Uri uri, File file) throws FileNotFoundException {
        String thumb = null;
        String mediaLink = null;
        // Reuses query with the entry URI, so where and args restrict it to that row; an unknown
        // id leaves both strings null and ends in FileNotFoundException below.
        Cursor cursor = query(uri, new String[] {"thumb", "media_link"}, null, null, null);
        if (cursor.moveToFirst()) {
            thumb = cursor.getString(0);
            mediaLink = cursor.getString(1);
        }
        cursor.close();
        boolean hasThumb = thumb != null && thumb.length() > 0;
        String url = hasThumb ? thumb : mediaLink;
        if (url == null || url.length() == 0) throw new FileNotFoundException("no image for " + uri);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                String type = connection.getContentType();
                // && binds tighter than ||, so any status other than 200 fails. A media_link, used
                // when there is no thumb, also fails unless its Content-Type starts with image/;
                // text/html, for example, is refused. A thumb URL is accepted whatever type it
                // reports.
                if (connection.getResponseCode() != 200 || !hasThumb && (type == null || !type.startsWith("image/"))) {
                    throw new IOException("no image at " + url);
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                } finally {
                    out.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Removes any partial file, so the next openFile downloads again instead of serving a
            // truncated image; the error surfaces as the FileNotFoundException that openFile
            // declares.
            file.delete();
            throw new FileNotFoundException(e.toString());
        }
    }

    /**
     * Every CRUD method and openFile pass through here first, so an unrecognised URI never reaches
     * the database.
     */
    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) throw new IllegalArgumentException("Unknown URI " + uri);
        return match;
    }

    private static String table(int match) {
        return match == CHANNELS ? "channels" : "entries";
    }

    private static String where(Uri uri, String selection) {
        // For entries/5 with the selection channel_id=?, this yields (channel_id=?) AND (_id=?);
        // with a null selection it is just _id=?.
        return MATCHER.match(uri) == ENTRY ? DatabaseUtils.concatenateWhere(selection, "_id=?") : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        // The id goes after the caller's arguments so that it lines up with the _id=? that where
        // puts last; for example, ["1"] on entries/5 becomes ["1", "5"].
        return MATCHER.match(uri) == ENTRY
            ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()})
            : selectionArgs;
    }

    /**
     * Sets the sort column from the pubdate; a new entry without a readable one gets the time now.
     */
    private static void putDate(ContentValues values, boolean inserting) {
        String pubdate = values.getAsString("pubdate");
        // parseDate returns null when no pattern reads the whole text, which lands in the same
        // branch as a missing pubdate.
        Date date = pubdate == null ? null : TimeFormatter.parseDate(pubdate);
        if (date != null) {
            values.put("date", date.getTime());
        } else if (inserting) {
            values.put("date", System.currentTimeMillis());
        }
    }

    private void notifyChange(int match) {
        // Both entry URIs are notified because cursors registered on either one read the shared
        // entries table.
        if (match == CHANNELS) {
            getContext().getContentResolver().notifyChange(ChannelsContract.CONTENT_URI, null);
        } else {
            getContext().getContentResolver().notifyChange(EntriesContract.ENTRIES_URI, null);
            getContext().getContentResolver().notifyChange(EntriesContract.ENTRIES_LIST_URI, null);
        }
    }

    /**
     * Creates the tables and the one channel, read from the feed_url string.
     */
    static final class DatabaseHelper extends SQLiteOpenHelper {

        private final Context context;

        DatabaseHelper(Context context) {
            super(context, "rssfeed.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT)");
            db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"
                + " title TEXT, summary TEXT, link TEXT, guid TEXT, content TEXT, pubdate TEXT, thumb TEXT,"
                + " media_link TEXT, date INTEGER)");
            ContentValues values = new ContentValues();
            // The seeded channel has only a url, and its title stays null until an update sets it.
            values.put("url", context.getString(R.string.feed_url));
            db.insert("channels", null, values);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 exists.
        }
    }
}
