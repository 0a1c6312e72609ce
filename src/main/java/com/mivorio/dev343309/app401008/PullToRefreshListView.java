package com.mivorio.dev343309.app401008;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * A ListView that is refreshed by pulling it down; its empty view is placed inside the wrapper, so
 * an empty list can be pulled too.
 */
public final class PullToRefreshListView extends PullToRefreshBase {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final View createRefreshableView(Context context, AttributeSet attrs) {
        EmptyViewListView list = new EmptyViewListView(this, context, attrs);
        // The wrapper keeps the id given in the layout; the list takes the usual one.
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    public final ListView getRefreshableView() {
        return (ListView) super.getRefreshableView();
    }

    @Override
    protected final boolean isReadyForPull() {
        ListView list = getRefreshableView();
        View first = list.getChildAt(0);
        // An empty list is always ready. Otherwise the adapter's first item must show with its top
        // not above the padding. A null first child means nothing is laid out yet.
        return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0
                && (first == null || first.getTop() >= list.getPaddingTop()));
    }

    public final void setEmptyView(View view) {
        ViewParent parent = view.getParent();
        // A view already in the wrapper is not added twice. One held elsewhere is detached first,
        // since a view has only one parent.
        if (parent != this) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            // Added after the list with weight 1, the same layout the list has.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        }
        ((EmptyViewSink) getRefreshableView()).applyEmptyView(view);
    }
}
