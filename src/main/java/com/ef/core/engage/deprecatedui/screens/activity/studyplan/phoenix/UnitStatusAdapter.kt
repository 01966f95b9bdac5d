package com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.R
import com.ef.engage.domainlayer.model.StudyPlanUnitProgress.UnitStatus
import com.ef.engage.domainlayer.model.UnitProgressPhoenix

/**
 * Adapter for unit status. It shows the Unit Icon and their status accordingly.
 */
class UnitStatusAdapter(unitStatusList: ArrayList<UnitProgressPhoenix>) : RecyclerView.Adapter<UnitStatusViewHolder>() {
    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later edits appear after
     * a notify call.
     */
    private val unitProgressList: ArrayList<UnitProgressPhoenix> = unitStatusList

    companion object {
        /**
         * Values of unitState. Any other value, including 0, is shown as not started.
         */
        const val UNIT_STATUS_STARTED = 1
        const val UNIT_STATUS_PASSED = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitStatusViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.deprecated_phoenix_study_plan_unit_status_item, parent, false)
        return UnitStatusViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return unitProgressList.size
    }

    /*
     * This is used for accessibility contentDescription.
     */
    fun getStatus(status: Int): String {
        return when (status) {
            UNIT_STATUS_STARTED -> UnitStatus.IN_PROGRESS.toString()
            UNIT_STATUS_PASSED -> UnitStatus.PASSED.toString()
            else -> UnitStatus.NOT_STARTED.toString()
        }
    }

    /**
     * first is the icon drawable, second is the colour resource for the unit number text.
     */
    fun getUnitStatusResId(status: Int): Pair<Int, Int> {
        return when (status) {
            UNIT_STATUS_STARTED -> Pair(R.drawable.icon_unit_started, R.color.blackColor)
            UNIT_STATUS_PASSED -> Pair(R.drawable.icon_unit_passed, R.color.blackColor)
            else -> Pair(R.drawable.icon_unit_not_started, R.color.study_plan_detailed_progress_locked_unit_text_color) // For locked unit
        }
    }

    override fun onBindViewHolder(holder: UnitStatusViewHolder, position: Int) {
        // Renders unit no.
        holder.unitNoTextView.text = unitProgressList[position].unitNo

        // Renders unit status icon
        val unitState = unitProgressList[position].unitState // 1 - started , 2 - passed
        val iconResId = this.getUnitStatusResId(unitState)
        holder.unitStatusImageView.setImageResource(iconResId.first)
        holder.unitStatusImageView.contentDescription = this.getStatus(unitState)
        holder.unitNoTextView.setTextColor(holder.unitNoTextView.context.resources.getColor(iconResId.second))

        // Renders lines showing in both sides
        if (position == 0) { // hide the left line if it is first item
            holder.leftLine.visibility = View.INVISIBLE
            holder.rightLine.visibility = View.VISIBLE
         } else if (position == unitProgressList.size - 1) { // hide right line if it is last item
            holder.rightLine.visibility = View.INVISIBLE
            holder.leftLine.visibility = View.VISIBLE
         } else { // show both lines if it is in between
            holder.leftLine.visibility = View.VISIBLE
            holder.rightLine.visibility = View.VISIBLE
        }
    }
}
