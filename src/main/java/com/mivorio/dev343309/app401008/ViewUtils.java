package com.mivorio.dev343309.app401008;

import android.view.View;

final class ViewUtils {

    /**
     * The view with this id in the parent's tree, or null where it has none.
     */
    static View findView(View parent, int id) {
        // The parent itself matches when its own id is the one asked for.
        return parent.findViewById(id);
    }
}
