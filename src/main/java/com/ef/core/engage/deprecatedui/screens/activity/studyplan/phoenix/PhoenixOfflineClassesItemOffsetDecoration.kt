package com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the offline classes grid: columnSpacing between the columns and rowSpacing between
 * the rows, none on the outer edges.
 */
class PhoenixOfflineClassesItemOffsetDecoration(
    private val rowSpacing: Int,
    private val columnSpacing: Int,
    private val columnCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % columnCount
        // Each column gives up an equal share of the gaps, so all cells keep the same width.
        outRect.left = column * columnSpacing / columnCount
        outRect.right = columnSpacing - (column + 1) * columnSpacing / columnCount
        outRect.top = if (position >= columnCount) rowSpacing else 0
    }
}
