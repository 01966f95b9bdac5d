/*
 * Lays stage rows out horizontally, snaps scrolling so that one row settles in place, and reports
 * which row ended nearest the middle once scrolling stops. The snap helper is attached when the
 * layout manager joins a RecyclerView, and that same step stores the view for the idle-state
 * search. On each idle state the visible children are measured in decorated coordinates, and the
 * closest layout position is passed to onItemSelectedListener.
 */
package com.ef.core.engage.ui.screens.activity.studyplan.phoenix

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class StageRecyclerViewLayoutManager(context: Context) : LinearLayoutManager(context) {

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    private lateinit var recyclerView: RecyclerView

    private val snapHelper = LinearSnapHelper()

    var onItemSelectedListener: OnItemSelectedListener? = null

    init {
        orientation = LinearLayoutManager.HORIZONTAL
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)

        // Stored because the idle-state search in onScrollStateChanged and getRecyclerViewCenterX
        // both read this view's size and children.
        recyclerView = view!!
        snapHelper.attachToRecyclerView(recyclerView)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // Pick the child whose center is closest to the RecyclerView's center
                val recyclerViewCenterX = getRecyclerViewCenterX()
                // Starting at the full width means a child counts only if its center lies less
                // than one width away; with no children the position stays -1, and -1 is still
                // reported.
                var minDistance = recyclerView.width
                var position = -1
                for (i in 0 until recyclerView.childCount) {
                    val child = recyclerView.getChildAt(i)
                    // For example, decorated left 300 and right 500 give a center of 400, which is
                    // 100 away from a center of 500.
                    val childCenterX = getDecoratedLeft(child) + (getDecoratedRight(child) - getDecoratedLeft(child)) / 2
                    val newDistance = Math.abs(childCenterX - recyclerViewCenterX)
                    if (newDistance < minDistance) {
                        minDistance = newDistance
                        position = recyclerView.getChildLayoutPosition(child)
                    }
                }
                onItemSelectedListener?.onItemSelected(position)
            }
        }
    }

    private fun getRecyclerViewCenterX(): Int {
        // For example, left 40 and right 1040 give 500.
        return (recyclerView.right - recyclerView.left) / 2
    }
}
