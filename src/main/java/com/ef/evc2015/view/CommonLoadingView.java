/*
 * Animated loading indicator in which a Handler ticks every 150 ms, and each tick shifts the
 * drawable levels of the four inflated item views by one step. Ticks reschedule themselves only
 * while this view, every ancestor view and its window are visible. Otherwise pending ticks are
 * dropped, and onVisibilityChanged restarts them once the view becomes visible again. The offset
 * counter, advanced once per tick, is the only state carried between ticks.
 */
package com.ef.evc2015.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.ef.evc2015.R;

/**
 * Loading indicator that periodically cycles the background level
 * of its four item views. It doesn't support customization.
 *
 */
public class CommonLoadingView extends LinearLayout {
    private static final String TAG = CommonLoadingView.class.getName();

    private static final int AUTO_INTERVAL_TIME_MS = 150;

    private static final int MAX_ITEMS_COUNT = 4;
    private static final int MAX_LEVEL_COUNT = 5;

    /**
     * Each tick message uses what 0, and scheduleTick removes any pending one before posting, so
     * at most one tick is queued.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getVisibility() == View.VISIBLE && isParentVisible() && getWindowVisibility() == View.VISIBLE) {
                advance();

                scheduleTick();
            } else {
                removeMessages(0);
            }
        }
    };

    View rootView;
    Context context;
    private View[] items;
    int offset = 0;
    boolean reverseOrder = true;

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonLoadingView(Context context) {
        super(context);
        init(context);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Maps an offset to a level from 1 to 5 when reverseOrder is set, or 0 to 4 otherwise; for
     * example offset 7 gives 7 % 5 = 2, which becomes level 3 in reverse.
     */
    private int computeLevel(int pOffset) {
        int levelCount = pOffset % MAX_LEVEL_COUNT;
        if (reverseOrder) {
            return MAX_LEVEL_COUNT - levelCount;
        }
        return levelCount;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.common_loading, this, true);
        bindItems(rootView);
        scheduleTick();

    }

    private void bindItems(View v) {
        items = new View[MAX_ITEMS_COUNT];
        items[0] = v.findViewById(R.id.common_loading_item1);
        items[1] = v.findViewById(R.id.common_loading_item2);
        items[2] = v.findViewById(R.id.common_loading_item3);
        items[3] = v.findViewById(R.id.common_loading_item4);
    }

    /**
     * Walks up the parents until one is not a View, such as the window's root, and reports false
     * at the first ancestor that is not VISIBLE.
     */
    private boolean isParentVisible() {
        ViewParent ancestor = getParent();
        while (ancestor != null) {
            if (ancestor instanceof View) {
                if (((View) ancestor).getVisibility() != VISIBLE) {
                    return false;
                }
            } else {
                ancestor = null;
                break;
            }
            ancestor = ancestor.getParent();
        }
        return true;
    }

    private void scheduleTick() {
        if (handler == null) {
            return;
        }

        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, AUTO_INTERVAL_TIME_MS);
    }

    /**
     * Gives item i the level for offset + i, with item order flipped in reverse mode. At offset 0
     * the items from last to first get levels 5, 4, 3, 2, and one tick later 4, 3, 2, 1, so the
     * pattern moves one step per tick.
     */
    private void advance() {
        for (int i = 0; i < MAX_ITEMS_COUNT; i++) {
            int levelOffset = computeLevel(offset + i);
            int view_index = reverseOrder ? (MAX_ITEMS_COUNT - i - 1)
                    : i;
            items[view_index].getBackground().setLevel(levelOffset);
        }
        offset++;

        // just avoid overflow
        if (offset == 100000000) {
            offset = 0;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            scheduleTick();
        }
    }
}
