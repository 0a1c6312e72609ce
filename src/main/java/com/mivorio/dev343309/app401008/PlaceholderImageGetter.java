/*
 * Answers every HTML image lookup with the adapter's shared transparent drawable and ignores the
 * source string.
 */
package com.mivorio.dev343309.app401008;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter implements Html.ImageGetter {

    @Override
    public final Drawable getDrawable(String s) {
        return EntryListAdapter.placeholderDrawable;
    }
}
