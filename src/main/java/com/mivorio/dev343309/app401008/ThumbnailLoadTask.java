/*
 * Loads an entry's thumbnail bitmap off the UI thread by opening the entry URI through the content
 * resolver and decoding the stream. Back on the UI thread, any bitmap goes into the adapter's
 * shared soft cache, and then the bitmap, or the default icon on failure, is shown only if the
 * target view still exists and still carries this task as its tag.
 */
package com.mivorio.dev343309.app401008;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask<Uri, Void, Bitmap> {

    final EntryListAdapter adapter;
    private Uri uri;
    /**
     * Weak, so a pending task does not keep a discarded row view alive.
     */
    private final WeakReference<ImageView> imageViewRef;

    public ThumbnailLoadTask(EntryListAdapter adapter, ImageView imageview) {
        this.adapter = adapter;
        imageViewRef = new WeakReference<ImageView>(imageview);
    }

    @Override
    protected final Bitmap doInBackground(Uri... uris) {
        return loadThumbnail(uris);
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        // Cached even if the view has moved on, so the next bind of that entry hits the cache.
        if (bitmap != null) EntryListAdapter.imageCache.put(uri.toString(), new SoftReference<Bitmap>(bitmap));
        if (imageViewRef != null) {
            ImageView imageview = imageViewRef.get();
            if (imageview != null && this == imageview.getTag()) {
                if (bitmap != null) imageview.setImageBitmap(bitmap); else
                    imageview.setImageResource(R.drawable.rss_feed_default);
                // Clearing the tag marks the view as no longer waiting for a load.
                imageview.setTag(null);
            }
        }
    }

    private Bitmap loadThumbnail(Uri[] uris) {
        // Saved for onPostExecute's cache key; only the first URI is used.
        uri = uris[0];
        Bitmap bitmap = null;
        try {
            InputStream inputstream = adapter.context.getContentResolver().openInputStream(uri);
            BufferedInputStream bufferedinputstream = new BufferedInputStream(inputstream, 4096);
            try {
                bitmap = BitmapFactory.decodeStream(bufferedinputstream);
            } finally {
                bufferedinputstream.close();
                inputstream.close();
            }
        } catch (Exception exception) {
            // just ignore
        }
        // Null on any failure, including a stream that does not decode as an image.
        return bitmap;
    }
}
