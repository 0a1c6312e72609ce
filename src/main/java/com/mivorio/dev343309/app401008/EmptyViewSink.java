package com.mivorio.dev343309.app401008;

import android.view.View;

/**
 * A list that takes the empty view its wrapper has placed.
 */
interface EmptyViewSink {

    /**
     * Called by PullToRefreshListView.setEmptyView once the view sits inside the wrapper.
     */
    void applyEmptyView(View view);
}
