// Stand-in for the patched bottom-navigation-bar fork (com.ashokvarma.bottomnavigation, API not served):
// a row of tabs made by a FixedNavigationTabFactory, one selected at a time.
package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends LinearLayout {
    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<BottomNavigationTab> tabs = new ArrayList<>();
    private FixedNavigationTabFactory tabFactory;
    private OnTabSelectedListener tabSelectedListener;
    private int selectedPosition = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setFixedNavigationTabFactory(FixedNavigationTabFactory tabFactory) {
        this.tabFactory = tabFactory;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
        return this;
    }

    /** Builds one tab per added item and selects the first one, without telling the listener. */
    public void initialise() {
        removeAllViews();
        tabs.clear();
        selectedPosition = -1;
        for (int position = 0; position < items.size(); position++) {
            BottomNavigationTab tab = tabFactory.createTab();
            tab.bind(items.get(position), position);
            tab.unSelect(false, 0);
            final int tabPosition = position;
            tab.setOnClickListener(view -> selectTab(tabPosition, true));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
        if (!tabs.isEmpty()) selectTab(0, false);
    }

    public void clearAll() {
        removeAllViews();
        items.clear();
        tabs.clear();
        selectedPosition = -1;
    }

    public void selectTab(int newPosition) {
        selectTab(newPosition, true);
    }

    public void selectTab(int newPosition, boolean callListener) {
        if (newPosition < 0 || newPosition >= tabs.size()) return;
        int oldPosition = selectedPosition;
        if (oldPosition != newPosition) {
            // Tabs switch without animation in this stub, since it passes a duration of 0 and the
            // tab stub ignores it, while the library passes the bar's animation duration.
            if (oldPosition >= 0) tabs.get(oldPosition).unSelect(true, 0);
            tabs.get(newPosition).select(true, 0);
            selectedPosition = newPosition;
        }
        if (callListener && tabSelectedListener != null) {
            if (oldPosition == newPosition) {
                tabSelectedListener.onTabReselected(newPosition);
            } else {
                tabSelectedListener.onTabSelected(newPosition);
                if (oldPosition >= 0) tabSelectedListener.onTabUnselected(oldPosition);
            }
        }
    }

    public int getCurrentSelectedPosition() {
        return selectedPosition;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
