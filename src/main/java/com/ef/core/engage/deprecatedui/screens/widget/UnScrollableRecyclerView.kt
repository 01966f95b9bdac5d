/*
 * A RecyclerView whose touch interception is turned off, so gestures reach its child views instead
 * of being taken by the list.
 */
package com.ef.core.engage.deprecatedui.screens.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.JvmOverloads

class UnScrollableRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Always returns false, so a drag that starts on a child is never taken over by the list.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
