/*
 * Holds the two children of a stage item: currentItem for its own stage and highestItem for the
 * longest-named one. The !! fails at construction if either id is missing.
 */
package com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.R

class StageRecyclerViewItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val highestItem: View = itemView.findViewById<View>(R.id.highestItem)!!
    val currentItem: View = itemView.findViewById<View>(R.id.currentItem)!!
}
