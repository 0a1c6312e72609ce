/*
 * Binds entry rows from a cursor into list item views, showing title, summary, relative date and
 * an optional thumbnail. newView inflates a row and stores its child views in a ViewHolder tag;
 * bindView fills that holder for each cursor row. Thumbnails come from a shared soft-reference
 * cache keyed by the entry URI, or else a ThumbnailLoadTask is started and stored as the image
 * view's tag, so a late result lands only on a view still waiting for it. When the data changes,
 * onContentChanged keeps the first visible entry at the top.
 */
package com.mivorio.dev343309.app401008;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class EntryListAdapter extends CursorAdapter {

    /**
     * Colour 0 is transparent, so every inline image in a title renders as a blank.
     */
    protected static ColorDrawable placeholderDrawable = new ColorDrawable(0);
    /**
     * Shared by all adapters; keys are entry URI strings and values are soft references the VM may
     * clear under memory pressure, after which bindView drops the stale key. 15 is only the
     * initial capacity.
     */
    protected static final ConcurrentHashMap<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);
    /**
     * Passed to Html.fromHtml for titles; every img tag gets the transparent placeholder instead
     * of a download.
     */
    static Html.ImageGetter imageGetter = new PlaceholderImageGetter();
    protected Context context;
    /**
     * The column indexes are resolved once in the constructor, so any cursor swapped in later must
     * keep the same column layout.
     */
    protected int contentColumn;
    protected int dateViewId;
    protected int descriptionViewId;
    protected int idColumn;
    protected final LayoutInflater inflater;
    protected int layoutResId;
    protected ListView listView;
    protected int linkColumn;
    /**
     * When true, onContentChanged subtracts one list position for a header row before comparing
     * against cursor positions; both constructors set it false.
     */
    protected boolean hasHeader;
    /**
     * Read in newView: when true, the date view is hidden and dropped from the holder, so bindView
     * skips it.
     */
    protected boolean hideDates;
    protected int pubdateColumn;
    protected int summaryColumn;
    protected int thumbColumn;
    protected int thumbGravity;
    /**
     * When thumbWidth and thumbHeight are both nonzero, newView resizes the thumbnail and its
     * selector to this fixed size; zero keeps the layout's own size.
     */
    protected int thumbHeight;
    protected int thumbWidth;
    protected int thumbnailViewId;
    /**
     * Only the five-argument constructor turns this on and sets thumbnailViewId.
     */
    protected boolean thumbnailsEnabled;
    protected int titleColumn;
    protected int titleViewId;
    protected int mediaLinkColumn;
    /**
     * When true, bindView tries the media_link column before the thumb column as the thumbnail
     * source.
     */
    protected boolean useMediaLink;

    /**
     * Creates an adapter without thumbnails; i is the row layout resource. getColumnIndexOrThrow
     * throws IllegalArgumentException if the cursor lacks any of the eight columns.
     */
    public EntryListAdapter(Context context1, Cursor cursor, ListView listview, int i) {
        // The true flag makes CursorAdapter requery on change notifications, which arrive through
        // onContentChanged.
        super(context1, cursor, true);
        useMediaLink = false;
        thumbnailsEnabled = false;
        thumbWidth = 0;
        thumbHeight = 0;
        thumbGravity = Gravity.CENTER;
        context = context1;
        inflater = LayoutInflater.from(context);
        layoutResId = i;
        idColumn = cursor.getColumnIndexOrThrow("_id");
        titleColumn = cursor.getColumnIndexOrThrow("title");
        summaryColumn = cursor.getColumnIndexOrThrow("summary");
        linkColumn = cursor.getColumnIndexOrThrow("link");
        contentColumn = cursor.getColumnIndexOrThrow("content");
        pubdateColumn = cursor.getColumnIndexOrThrow("pubdate");
        thumbColumn = cursor.getColumnIndexOrThrow("thumb");
        mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");
        titleViewId = R.id.entry_title;
        descriptionViewId = R.id.entry_description;
        dateViewId = R.id.entry_date;
        listView = listview;
        hasHeader = false;
        hideDates = false;
    }

    /**
     * Same as the four-argument constructor but with thumbnails on; the byte argument only selects
     * this overload and is never read.
     */
    public EntryListAdapter(Context context1, Cursor cursor, ListView listview, int i, byte byte0) {
        super(context1, cursor, true);
        useMediaLink = false;
        thumbnailsEnabled = false;
        thumbWidth = 0;
        thumbHeight = 0;
        thumbGravity = Gravity.CENTER;
        context = context1;
        inflater = LayoutInflater.from(context);
        layoutResId = i;
        idColumn = cursor.getColumnIndexOrThrow("_id");
        titleColumn = cursor.getColumnIndexOrThrow("title");
        summaryColumn = cursor.getColumnIndexOrThrow("summary");
        linkColumn = cursor.getColumnIndexOrThrow("link");
        contentColumn = cursor.getColumnIndexOrThrow("content");
        pubdateColumn = cursor.getColumnIndexOrThrow("pubdate");
        thumbColumn = cursor.getColumnIndexOrThrow("thumb");
        mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");
        titleViewId = R.id.entry_title;
        descriptionViewId = R.id.entry_description;
        dateViewId = R.id.entry_date;
        thumbnailViewId = R.id.thumbnail;
        thumbnailsEnabled = true;
        listView = listview;
        hasHeader = false;
        hideDates = false;
    }

    @Override
    public final void bindView(View view, Context context1, Cursor cursor) {
        if (view != null && cursor != null) {
            // Rows whose view carries no ViewHolder tag, meaning views not made by newView, are
            // left untouched.
            ViewHolder viewholder = (ViewHolder) view.getTag();
            if (viewholder != null) {
                // Stored so onContentChanged can tell which entry sits at the top of the list.
                viewholder.entryId = cursor.getInt(idColumn);
                if (thumbnailsEnabled && viewholder.thumbnailView != null) {
                    ImageView imageview = viewholder.thumbnailView;
                    if (imageview != null && cursor != null) {
                        // Clears any task tag left from the view's previous row, so a stale
                        // ThumbnailLoadTask no longer matches in onPostExecute and cannot
                        // overwrite this row's image.
                        imageview.setTag(null);
                        try {
                            // The entry URI, for example .../entries/42, is both the cache key and
                            // what ThumbnailLoadTask opens through the content resolver; the URL
                            // columns are only checked for presence.
                            Uri uri = ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, cursor.getInt(idColumn));
                            if (uri != null) {
                                String key = uri.toString();
                                SoftReference<Bitmap> softreference = imageCache.get(key);
                                Bitmap bitmap = null;
                                if (softreference != null) {
                                    bitmap = softreference.get();
                                    if (bitmap == null) {
                                        // The bitmap was collected, so the stale key is removed
                                        // and the image is loaded again below.
                                        imageCache.remove(key);
                                    }
                                }
                                if (bitmap != null) {
                                    imageview.setImageBitmap(bitmap);
                                    imageview.setTag(null);
                                } else {
                                    String thumbUrl;
                                    // Prefer the media link when enabled, else fall back to the thumbnail
                                    if (!useMediaLink || (thumbUrl = cursor.getString(mediaLinkColumn)) == null || thumbUrl.equals("")) {
                                        // Example: with useMediaLink true and an empty media_link,
                                        // the thumb column is used; with useMediaLink false,
                                        // media_link is never read.
                                        thumbUrl = cursor.getString(thumbColumn);
                                    }
                                    if (thumbUrl == null || thumbUrl.equals("")) {
                                        // With no image URL at all, the default feed icon is shown
                                        // and no load is started.
                                        imageview.setImageResource(R.drawable.rss_feed_default);
                                    } else {
                                        // Blanks the view during the load so the previous row's
                                        // picture does not linger.
                                        imageview.setImageBitmap(null);
                                        ThumbnailLoadTask thumbnailloadtask = new ThumbnailLoadTask(this, imageview);
                                        // The tag records which task owns this view;
                                        // ThumbnailLoadTask applies its result only while the tag
                                        // is still itself.
                                        imageview.setTag(thumbnailloadtask);
                                        thumbnailloadtask.execute(new Uri[] {
                                            uri
                                        });
                                    }
                                }
                            }
                        } catch (Exception exception) {
                        }
                    }
                }
                if (viewholder.titleView != null) {
                    String title = cursor.getString(titleColumn);
                    if (title != null) {
                        // The title is parsed as HTML, so entities and tags render, and any images
                        // inside become the transparent placeholder.
                        viewholder.titleView.setText(Html.fromHtml(title, imageGetter, null));
                    } else {
                        viewholder.titleView.setText("");
                    }
                }
                if (viewholder.summaryView != null) {
                    String summary = cursor.getString(summaryColumn);
                    if (summary != null) {
                        String title = cursor.getString(titleColumn);
                        // Hides the summary when it is empty or just repeats the title.
                        if (summary.equals(title) || summary.equals("")) {
                            viewholder.summaryView.setVisibility(View.GONE);
                        } else {
                            // Strips leading whitespace only; for example, " \n Hello" shows as
                            // "Hello".
                            viewholder.summaryView.setText(summary.replaceAll("^\\s+", ""));
                            // A recycled view may have been hidden by an earlier row, so
                            // visibility is restored here.
                            if (viewholder.summaryView.getVisibility() != View.VISIBLE) viewholder.summaryView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewholder.summaryView.setVisibility(View.GONE);
                    }
                }
                if (viewholder.dateView != null) {
                    String pubdate = cursor.getString(pubdateColumn);
                    if (pubdate != null && !pubdate.equals("")) {
                        // An unparseable date leaves the text empty but does not change the view's
                        // visibility.
                        Date date = TimeFormatter.parseDate(pubdate);
                        Date now = new Date();
                        if (date != null) {
                            // The text is relative to the moment of binding, so it changes only
                            // when the row is bound again.
                            viewholder.dateView.setText(TimeFormatter.formatRelative(date, now));
                            viewholder.dateView.setVisibility(View.VISIBLE);
                        } else {
                            viewholder.dateView.setText("");
                        }
                    } else {
                        viewholder.dateView.setText("");
                    }
                }
            }
        }
    }

    @Override
    public final View newView(Context context1, Cursor cursor, ViewGroup viewgroup) {
        // Inflated without attaching, because the list adds the row itself.
        View view = inflater.inflate(layoutResId, viewgroup, false);
        if (view != null) {
            ViewHolder viewholder = new ViewHolder();
            viewholder.titleView = (TextView) view.findViewById(titleViewId);
            viewholder.summaryView = (TextView) view.findViewById(descriptionViewId);
            viewholder.dateView = (TextView) view.findViewById(dateViewId);
            if (hideDates) {
                if (viewholder.dateView != null) viewholder.dateView.setVisibility(View.GONE);
                // Nulling the reference makes bindView skip date binding for this row.
                viewholder.dateView = null;
            }
            if (thumbnailsEnabled) {
                viewholder.thumbnailView = (ImageView) view.findViewById(thumbnailViewId);
            } else {
                viewholder.thumbnailView = null;
            }
            // Applies only when both sizes are set; the selector overlay gets the same size so it
            // covers the thumbnail exactly.
            if (thumbWidth != 0 && thumbHeight != 0) {
                if (viewholder.thumbnailView != null) {
                    viewholder.thumbnailView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
                    ImageView imageview = (ImageView) view.findViewById(R.id.thumbnail_selector);
                    if (imageview != null) imageview.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
                }
            }
            view.setTag(viewholder);
        }
        return view;
    }

    @Override
    protected final void onContentChanged() {
        // Stays -1 when there is no list, the header is on top or the top child has no holder;
        // then no scroll is restored.
        int anchorId = -1;
        int firstPosition;
        if (listView != null) {
            firstPosition = listView.getFirstVisiblePosition();
            // Offsets for the header row, so firstPosition is a cursor position; a negative value
            // means the header is showing.
            if (hasHeader) firstPosition--;
            // Only a cursor row can serve as anchor; when the header is the first visible item,
            // nothing is restored.
            if (firstPosition >= 0) {
                View view = listView.getChildAt(0);
                if (view != null) {
                    ViewHolder viewholder = (ViewHolder) view.getTag();
                    if (viewholder != null) anchorId = viewholder.entryId;
                } else {
                    anchorId = -1;
                }
            } else {
                anchorId = -1;
            }
        } else {
            firstPosition = 0;
        }
        // Refreshes the data; positions may shift after this, which is why the anchor id was read
        // first.
        super.onContentChanged();
        // Keep the previously first visible entry at the same position after the data changes
        if (anchorId != -1 && listView != null) {
            Cursor cursor = getCursor();
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                int position = 0;
                // Walks the cursor to find the anchor's new position. Example: with a header and
                // getFirstVisiblePosition 6, firstPosition is 5; if the anchor is now at cursor
                // row 8, selection is 8 - 5 + 6 = 9, which is row 8 after the header.
                do {
                    if (cursor.getInt(idColumn) == anchorId) {
                        // The anchor is still at the same position, so no scroll is needed.
                        if (position != firstPosition) {
                            int selection = position - firstPosition + listView.getFirstVisiblePosition();
                            View firstChild = listView.getChildAt(0);
                            int top = 0;
                            // Reuses the top child's pixel offset so the content does not jump.
                            if (firstChild != null) top = firstChild.getTop();
                            listView.setSelectionFromTop(selection, top);
                        }
                        return;
                    }
                    position++;
                } while (cursor.moveToNext());
            }
        }
    }

}
