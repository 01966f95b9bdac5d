/*
 * Lists offline class progress in a RecyclerView, one row per OfflineClassProgressPhoenix. Each
 * row shows the entry's completed count and a translated label for its class type. setData
 * replaces the whole backing list and rebinds everything. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills it from the list entry at that position.
 */
package com.ef.core.engage.ui.screens.activity.studyplan.phoenix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.OfflineClassProgressPhoenix

class OfflineClassesAdapter: RecyclerView.Adapter<OfflineClassesViewHolder>() {
    /**
     * These are the classType keys that getClassTypeBlurb recognises.
     */
    companion object {
        const val COUNT_CLASS_TYPE_GL = "glCount"
        const val COUNT_CLASS_TYPE_WORKSHOP = "workshopCount"
        const val COUNT_CLASS_TYPE_APPLY = "applyCount"
        const val COUNT_CLASS_TYPE_PL_40 = "pL40Count"
        const val COUNT_CLASS_TYPE_PL_20 = "pL20Count"
        const val COUNT_CLASS_TYPE_F2F = "f2fCount"
    }

    /**
     * The adapter owns this list. setData copies the entries into it, so later changes to the
     * caller's list object do not affect the rows.
     */
    private val offlineClassList = ArrayList<OfflineClassProgressPhoenix>()

    override fun getItemCount() = offlineClassList.size

    /**
     * A classType that matches none of the companion keys is shown as the raw type string instead
     * of a translation.
     */
    private fun getClassTypeBlurb(type: String): String = when (type) {
        COUNT_CLASS_TYPE_GL -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GL)
        COUNT_CLASS_TYPE_WORKSHOP -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WORKSHOP)
        COUNT_CLASS_TYPE_APPLY -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_APPLY_NEW)
        COUNT_CLASS_TYPE_PL_40 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PL_40)
        COUNT_CLASS_TYPE_PL_20 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PL_20)
        COUNT_CLASS_TYPE_F2F -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_F2F)
        else -> type
    }

    fun setData(data: List<OfflineClassProgressPhoenix>) {
        offlineClassList.clear()
        offlineClassList.addAll(data)
        // No diff is computed, so every row is rebound even when only one entry changed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OfflineClassesViewHolder, position: Int) {
        // Only the completed count is displayed; any other fields of the entry are not shown in
        // the row.
        holder.numberTextView.text = offlineClassList[position].completed.toString()
        holder.typeTextView.text = getClassTypeBlurb(offlineClassList[position].classType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineClassesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.phoenix_study_plan_offline_classes_item, parent, false)

        return OfflineClassesViewHolder(view)
    }
}
