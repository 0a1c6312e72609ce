/*
 * A ListView that hands setEmptyView calls to its owning PullToRefreshListView, while
 * applyEmptyView reaches the plain ListView behaviour.
 */
package com.mivorio.dev343309.app401008;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class EmptyViewListView extends ListView implements EmptyViewSink {

    final PullToRefreshListView owner;

    public EmptyViewListView(PullToRefreshListView pulltorefreshlistview, Context context, AttributeSet attributeset) {
        super(context, attributeset);
        owner = pulltorefreshlistview;
    }

    /**
     * Calls ListView.setEmptyView directly, skipping the override below that would route the call
     * back to the owner.
     */
    @Override
    public final void applyEmptyView(View view) {
        super.setEmptyView(view);
    }

    /**
     * Widened to public so other classes can read the context menu info, which View keeps
     * protected.
     */
    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    @Override
    public final void setEmptyView(View view) {
        owner.setEmptyView(view);
    }
}
