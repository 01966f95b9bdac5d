/*
 * Holds the number and type text views of one offline class row. They are looked up once when the
 * holder is created, so OfflineClassesAdapter binds without searching the row again.
 */
package com.ef.core.engage.ui.screens.activity.studyplan.phoenix

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView

class OfflineClassesViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val numberTextView: CustomizedFontTextView = itemView.findViewById(R.id.numberTextView)
    val typeTextView: CustomizedFontTextView = itemView.findViewById(R.id.typeTextView)
}
