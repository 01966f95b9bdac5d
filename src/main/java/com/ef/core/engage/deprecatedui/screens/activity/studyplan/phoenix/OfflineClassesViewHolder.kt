/*
 * Holds the count and type text views of one offline class row, found once at creation so binding
 * only has to set their text.
 */
package com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.smartenglish.R

class OfflineClassesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val numberTextView : TextView = itemView.findViewById(R.id.numberTextView)
    val typeTextView : CustomizedFontTextView = itemView.findViewById(R.id.typeTextView)
}
