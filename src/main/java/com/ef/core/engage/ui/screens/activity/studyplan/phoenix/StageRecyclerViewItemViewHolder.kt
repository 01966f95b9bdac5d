/*
 * Holds each stage row's two sub-views: currentItem shows the row's own stage and highestItem
 * shows the longest-named stage.
 */
package com.ef.core.engage.ui.screens.activity.studyplan.phoenix

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ef.core.engage.R

class StageRecyclerViewItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val highestItem: View = itemView.findViewById(R.id.highestItem)
    val currentItem: View = itemView.findViewById(R.id.currentItem)
}
