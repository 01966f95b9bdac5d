/*
 * Scroll view that forwards every scroll position change to one optional listener, passing itself
 * so that one listener can serve several views.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomizedScrollView extends ScrollView
{
    public  interface ScrollViewListener
    {
        void onScrollChanged(CustomizedScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Only one listener is held, so setting another replaces it, and setting null stops the
     * callbacks.
     */
    private ScrollViewListener scrollViewListener = null;

    public CustomizedScrollView(Context context) {
        super(context);
    }

    public CustomizedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }


    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy)
    {
        // Base handling runs first, so the view's own scroll work is done before the listener
        // reacts to the new and old offsets.
        super.onScrollChanged(x, y, oldx, oldy);

        if (scrollViewListener != null)
        {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

}
