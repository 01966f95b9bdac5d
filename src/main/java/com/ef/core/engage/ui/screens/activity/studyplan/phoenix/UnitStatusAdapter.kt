/*
 * Shows one cell per unit, each with its number, a status icon whose content description names the
 * status, a number color that matches the status, and connector lines on either side. The integer
 * unitState is mapped twice: once to an icon and color resource pair, and once to a status name.
 * The adapter keeps the list passed to its constructor rather than a copy, so changes to that list
 * show up on the next bind.
 */
package com.ef.core.engage.ui.screens.activity.studyplan.phoenix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ef.core.engage.R
import com.ef.engage.domainlayer.model.StudyPlanUnitProgress
import com.ef.engage.domainlayer.model.UnitProgressPhoenix

class UnitStatusAdapter(private val unitStatusList: ArrayList<UnitProgressPhoenix>) : RecyclerView.Adapter<UnitStatusViewHolder>() {

    /**
     * Any state other than these two, including 0 or negative values, is treated as not started by
     * both mapping methods.
     */
    companion object {
        const val UNIT_STATUS_STARTED = 1
        const val UNIT_STATUS_PASSED = 2
    }

    fun getStatus(status: Int): String {
        return when(status) {
            UNIT_STATUS_STARTED -> StudyPlanUnitProgress.UnitStatus.IN_PROGRESS.toString()
            UNIT_STATUS_PASSED -> StudyPlanUnitProgress.UnitStatus.PASSED.toString()
            else -> StudyPlanUnitProgress.UnitStatus.NOT_STARTED.toString()
        }
    }

    /**
     * The first value is the icon drawable and the second is the text color resource; started and
     * passed share the same color.
     */
    fun getUnitStatusResId(status: Int): Pair<Int, Int> {
        return when(status) {
            UNIT_STATUS_STARTED -> Pair(R.drawable.icon_unit_started, R.color.green_light)
            UNIT_STATUS_PASSED -> Pair(R.drawable.icon_unit_passed, R.color.green_light)
            else -> Pair(R.drawable.icon_unit_not_started, R.color.study_plan_detailed_progress_locked_unit_text_color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitStatusViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.phoenix_study_plan_unit_status_item, parent, false)
        return UnitStatusViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: UnitStatusViewHolder, position: Int) {
        holder.unitNoTextView.text = unitStatusList[position].unitNo
        val unitState = unitStatusList[position].unitState
        val unitStatusResId = getUnitStatusResId(unitState)
        holder.unitStatusImageView.setImageResource(unitStatusResId.first)
        holder.unitStatusImageView.contentDescription = getStatus(unitState)
        holder.unitNoTextView.setTextColor(holder.unitNoTextView.context.resources.getColor(unitStatusResId.second))
        // The checks run in order, so the first branch wins: in a list of four, position 3 hides
        // its left line and keeps its right one even though it is last. In a list of five,
        // positions 0 and 3 hide the left line, positions 2 and 4 hide the right line, and
        // position 1 shows both.
        if (position == 0 || position == 3) {
            holder.leftLine.visibility = View.INVISIBLE
            holder.rightLine.visibility = View.VISIBLE
        } else if (position == 2 || position == unitStatusList.size - 1) {
            holder.leftLine.visibility = View.VISIBLE
            holder.rightLine.visibility = View.INVISIBLE
        } else {
            holder.leftLine.visibility = View.VISIBLE
            holder.rightLine.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return unitStatusList.size
    }
}
