/*
 * Lists offline class progress in a RecyclerView, one row per entry, showing its completed count
 * and a label for its class type. setData replaces the whole backing list and rebinds every row.
 * Rows are inflated into OfflineClassesViewHolder, which only has its text set on bind.
 */
package com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.OfflineClassProgressPhoenix

class OfflineClassesAdapter : RecyclerView.Adapter<OfflineClassesViewHolder>() {
    /**
     * Holds its own copy of the entries from the last setData call, so later changes to the
     * caller's list are not shown until setData runs again.
     */
    private val items = ArrayList<OfflineClassProgressPhoenix>()

    /**
     * Class type keys matched in getClassTypeBlurb. A classType must equal one of them exactly,
     * including case, to get a translated label.
     */
    companion object {
        const val COUNT_CLASS_TYPE_APPLY = "applyCount"
        const val COUNT_CLASS_TYPE_F2F = "f2fCount"
        const val COUNT_CLASS_TYPE_GL = "glCount"
        const val COUNT_CLASS_TYPE_PL_20 = "pL20Count"
        const val COUNT_CLASS_TYPE_PL_40 = "pL40Count"
        const val COUNT_CLASS_TYPE_WORKSHOP = "workshopCount"
    }

    fun setData(data: List<OfflineClassProgressPhoenix>) {
        items.clear()
        items.addAll(data)
        // A full refresh is used because both the size and the content of the list may change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineClassesViewHolder =
            OfflineClassesViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.deprecated_phoenix_study_plan_offline_classes_item, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: OfflineClassesViewHolder, position: Int) {
        with(holder) {
            // The count is shown as plain digits, e.g. 5 becomes "5".
            numberTextView.text = items[position].completed.toString()
            typeTextView.text = getClassTypeBlurb(items[position].classType)
        }
    }


    /**
     * A known key like "glCount" gets its translated blurb. An unknown key such as "otherCount" is
     * shown unchanged.
     */
    private fun getClassTypeBlurb(classType : String): String = when (classType){
        COUNT_CLASS_TYPE_PL_40 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PL_40)
        COUNT_CLASS_TYPE_APPLY -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_APPLY)
        COUNT_CLASS_TYPE_GL -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GL)
        COUNT_CLASS_TYPE_WORKSHOP -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WORKSHOP)
        COUNT_CLASS_TYPE_PL_20 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PL_20)
        COUNT_CLASS_TYPE_F2F -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_F2F)
        else ->classType
    }
}
