/*
 * Looks up each unit item's status icon, unit-number text and left and right connector lines once
 * per inflated view, so binding can set them directly. A missing id throws when the holder is
 * constructed, because each property is non-null.
 */
package com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.smartenglish.R

class UnitStatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val unitStatusImageView: ImageView = itemView.findViewById(R.id.unitStatusImageView)
    val unitNoTextView: CustomizedFontTextView = itemView.findViewById(R.id.unitNoTextView)
    val leftLine: View = itemView.findViewById(R.id.leftLine)
    val rightLine: View = itemView.findViewById(R.id.rightLine)
}
