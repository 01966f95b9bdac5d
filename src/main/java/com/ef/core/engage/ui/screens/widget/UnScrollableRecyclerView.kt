package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that never intercepts touch events, so swipes are left to its children.
 */
public class UnScrollableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    /**
     * Only interception is turned off; touches that no child consumes still reach the list's own
     * onTouchEvent.
     */
    public override fun onInterceptTouchEvent(e: MotionEvent?): Boolean =
        false
}
