/*
 * Stand-in for SwipeToLoadLayout (com.aspsine), which is not served: a container around one list
 * that asks its listeners to refresh or load more. Pulling down at the top refreshes, pulling up at
 * the bottom loads more; setRefreshing(true)/setLoadingMore(true) start the same from code.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (start && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        boolean start = loadingMore && !this.loadingMore;
        this.loadingMore = loadingMore;
        if (start && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && getChildCount() > 0) {
            View target = getChildAt(0);
            float dy = event.getY() - downY;
            float slop = 48 * getResources().getDisplayMetrics().density;
            if (dy > slop && !target.canScrollVertically(-1)) {
                setRefreshing(true);
            } else if (dy < -slop && !target.canScrollVertically(1)) {
                setLoadingMore(true);
            }
        }
        // Always false in this stub, so the list keeps every gesture and nothing is dragged into
        // view, unlike the library, which takes over the drag to pull its header or footer out.
        return false;
    }
}
