package com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Horizontal list that snaps the nearest item to the centre and reports its position once
 * scrolling stops.
 */
class StageRecyclerViewLayoutManager(context: Context) : LinearLayoutManager(context) {

    fun interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    private lateinit var recyclerView: RecyclerView // Set Later when this layout manager is attached to recyclerview
    var onItemSelectedListener: OnItemSelectedListener? = null
    private val snapHelper = LinearSnapHelper()
    
    init {
        orientation = HORIZONTAL
    }

    /*
     * This method gets the center of recyclerview
     */
    private val recyclerViewCenterX: Int
        get() {
            // For example, left 100 and right 500 give a centre of 200.
            val extraSpace = recyclerView.right - recyclerView.left
            return extraSpace / 2
        }

    override fun onAttachedToWindow(view: RecyclerView?) { // Attach to RecyclerView
        super.onAttachedToWindow(view)
        // recyclerViewCenterX and onScrollStateChanged need this field, so they must not run
        // before attachment.
        recyclerView = view!!

        // Snap items to the center
        snapHelper.attachToRecyclerView(recyclerView)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)

        if (state == RecyclerView.SCROLL_STATE_IDLE) { // notify selected item when scroll completed
            val recyclerViewCenterX = recyclerViewCenterX
            // With no children the loop never runs, and NO_POSITION (-1) is reported to the
            // listener.
            var minDistance = recyclerView.width
            var selectedPosition = RecyclerView.NO_POSITION

            // loop through all the child views to find the item that is closest to the center of recyclerview
            for (i in 0 until recyclerView.childCount) {
                val childView = recyclerView.getChildAt(i)
                val currentChildCenterX = getDecoratedLeft(childView) + (getDecoratedRight(childView) - getDecoratedLeft(childView)) / 2
                val distance = abs(currentChildCenterX - recyclerViewCenterX)
                // Strict less-than keeps the earlier child in child order when two are equally
                // close.
                if (distance < minDistance) {
                    minDistance = distance
                    selectedPosition = recyclerView.getChildLayoutPosition(childView)
                }
            }
            onItemSelectedListener?.onItemSelected(selectedPosition)
        }
    }
}
