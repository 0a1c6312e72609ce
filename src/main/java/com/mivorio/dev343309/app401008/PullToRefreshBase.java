package com.mivorio.dev343309.app401008;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header above a refreshable view. Pulling the view down past the header's height and letting
 * go starts a refresh: the header stays in view and the RefreshCallback is called, until
 * onRefreshComplete scrolls it away again.
 */
public abstract class PullToRefreshBase extends LinearLayout {

    /**
     * The header moves by half the distance the finger is pulled.
     */
    private static final float FRICTION = 2.0F;
    private static final int HEADER_HEIGHT_DP = 60;

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private final Handler handler = new Handler();
    private final View refreshableView;
    private HeaderScrollAnimator animator;
    private RefreshCallback refreshCallback;
    private boolean refreshing;
    private boolean dragging;
    private float startY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 60 dp to pixels. At density 2.0 the header is 120 px tall.
        headerHeight = Math.round(HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        // Moves shorter than the touch slop stay with the child and never start a pull.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText(R.string.pull_to_refresh);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the refreshable view all the height left below the header.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        // The header sits above the top edge until the view is scrolled down.
        setPadding(0, -headerHeight, 0, 0);
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its top, so a pull down moves the header.
     */
    protected abstract boolean isReadyForPull();

    protected View getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(RefreshCallback callback) {
        refreshCallback = callback;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Scrolls the header; a negative value pulls it into view.
     */
    final void setHeaderScroll(int value) {
        scrollTo(0, value);
        // During a refresh the header keeps its "refreshing" text.
        if (!refreshing) {
            // The text switches once the header is fully in view. For example, scroll -120 with a
            // 120 px header shows the release text.
            header.setText(-value >= headerHeight ? R.string.release_to_refresh : R.string.pull_to_refresh);
        }
    }

    /**
     * Ends a refresh: the header scrolls out of view.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        header.setText(R.string.pull_to_refresh);
        scrollHeaderTo(0);
    }

    private void startRefresh() {
        refreshing = true;
        header.setText(R.string.refreshing);
        scrollHeaderTo(-headerHeight);
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }

    private void scrollHeaderTo(int value) {
        // Any running animation stops first, so two animators never move the header at once.
        if (animator != null) {
            animator.stop();
        }
        animator = new HeaderScrollAnimator(this, handler, getScrollY(), value);
        handler.post(animator);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing
                && event.getY() - startY > touchSlop && isReadyForPull()) {
            // Only a downward move past the slop, with the view at its top, counts. From then on
            // this returns true and the rest of the gesture goes to onTouchEvent.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            // While refreshing, touches are not taken, so the header cannot be pulled again.
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Reached only where no child takes the touch, as over the empty view.
            startY = event.getY();
            return isReadyForPull();
        case MotionEvent.ACTION_MOVE:
            dragging = true;
            // Only downward pulls scroll. A finger 240 px below startY gives -120, and moving
            // above startY clamps to 0.
            setHeaderScroll(Math.min(0, Math.round((startY - event.getY()) / FRICTION)));
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // An up or cancel without a drag is not consumed.
            if (!dragging) {
                return false;
            }
            dragging = false;
            // Same threshold as setHeaderScroll's text. A release at or past the header's height
            // refreshes; anything short springs back.
            if (-getScrollY() >= headerHeight) {
                startRefresh();
            } else {
                scrollHeaderTo(0);
            }
            return true;
        default:
            return false;
        }
    }
}
