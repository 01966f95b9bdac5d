package com.ef.evc2015.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stands in for a page that failed to load; a tap (the click listener set on it) reloads the page.
 * Its text can be hidden while the page is away for another reason.
 */
public class TapToRefreshView extends FrameLayout {
    private final TextView contentText;

    public TapToRefreshView(Context context) {
        this(context, null);
    }

    public TapToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentText = new TextView(context);
        contentText.setText("Tap to refresh");
        contentText.setGravity(Gravity.CENTER);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public void showContent(boolean show) {
        contentText.setVisibility(show ? VISIBLE : INVISIBLE);
    }
}
