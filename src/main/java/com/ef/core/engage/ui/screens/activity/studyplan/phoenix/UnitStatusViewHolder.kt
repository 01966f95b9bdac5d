/*
 * Caches a unit status row's views, an image, a number label and two side lines, for a
 * RecyclerView adapter.
 */
package com.ef.core.engage.ui.screens.activity.studyplan.phoenix

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView

class UnitStatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each !! makes construction throw if the layout lacks that id.
     */
    val unitStatusImageView: ImageView = itemView.findViewById(R.id.unitStatusImageView)!!
    val unitNoTextView: CustomizedFontTextView = itemView.findViewById(R.id.unitNoTextView)!!
    val leftLine: View = itemView.findViewById(R.id.leftLine)!!
    val rightLine: View = itemView.findViewById(R.id.rightLine)!!
}
