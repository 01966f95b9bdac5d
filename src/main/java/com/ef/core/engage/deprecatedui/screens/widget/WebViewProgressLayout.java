package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The page shown over a web view while it loads: a centred spinner on the layout's background.
 */
public class WebViewProgressLayout extends FrameLayout {

    public WebViewProgressLayout(Context context) {
        this(context, null);
    }

    public WebViewProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
