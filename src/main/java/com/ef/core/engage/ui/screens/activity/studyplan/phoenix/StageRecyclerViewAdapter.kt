/*
 * Binds a list of study-plan stages to horizontal row views and styles each row by whether it is
 * the selected row, the learner's current stage or a locked stage. setData fills the list, records
 * the current stage number and finds the stage with the longest display name. onBindViewHolder
 * then fills each row's currentItem from that row's own stage and its highestItem from the
 * longest-named stage, so every row carries the longest text. The resources used for styling are
 * captured in onCreateViewHolder, which the RecyclerView runs before it binds any row. Selection
 * arrives from outside through onItemSelected, which rebinds all rows, and clicks are passed on
 * through callback.
 */
package com.ef.core.engage.ui.screens.activity.studyplan.phoenix

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.LevelProgressPhoenix
import com.ef.engage.domainlayer.model.OfflineClassProgressPhoenix
import com.ef.engage.domainlayer.model.StageProgressPhoenix

class StageRecyclerViewAdapter :
        RecyclerView.Adapter<StageRecyclerViewItemViewHolder>() {

    /**
     * Holds a copy of the elements given to setData, and every position-based getter indexes into
     * it.
     */
    private val stageList = ArrayList<StageProgressPhoenix>()
    private var currentStageNo: Int = 0
    /**
     * Null while the list is empty; otherwise it is the first stage that has the maximum name
     * length.
     */
    private var stageWithLongestStageName: StageProgressPhoenix? = null
    /**
     * A value of -1 means no row is selected, so no row gets the selected styling.
     */
    private var selectedPosition = -1

    /**
     * Set from the first parent seen in onCreateViewHolder and read by bindData, so binding
     * depends on a row having been created first.
     */
    private lateinit var resources: Resources

    /**
     * Read only when a row is created, so it must be set before the RecyclerView creates rows;
     * later changes reach only rows created afterwards, and 0 gives rows zero width.
     */
    var itemWidth: Int = 0

    var callback: Callback? = null

    /**
     * Forwards the row's root view, which is the view this listener is attached to in
     * onCreateViewHolder.
     */
    private val clickListener = View.OnClickListener {
        it?.apply {
            callback?.onItemClicked(this)
        }
    }

    override fun onBindViewHolder(holder: StageRecyclerViewItemViewHolder, position: Int) {
        val stageData = stageList[position]
        // bindData first resets all styling to the unselected look, so the selected styling below
        // must come after it, or a recycled row could keep the wrong look.
        bindData(stageData, holder.currentItem)
        if (position == selectedPosition) {
            val stageNoTextView = holder.currentItem.findViewById<CustomizedFontTextView>(R.id.stageNoTextView)
            stageNoTextView.background = resources.getDrawable(R.drawable.round_corner_white)
            holder.currentItem.findViewById<TextView>(R.id.stageNameTextView).setTextColor(resources.getColor(R.color.study_plan_detailed_progress_selected_stage_text_color))
            holder.currentItem.findViewById<TextView>(R.id.stageNameTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.study_plan_detailed_progress_selected_stage_name_text_size))
            holder.currentItem.findViewById<TextView>(R.id.stageNameTextView).paint?.typeface = Typeface.DEFAULT_BOLD
            holder.currentItem.findViewById<TextView>(R.id.stageNameTextView).invalidate()
            holder.currentItem.findViewById<com.ef.core.engage.ui.screens.widget.CustomizedFontTextView>(R.id.stageStatusTextView).setTextColor(resources.getColor(R.color.study_plan_detailed_progress_selected_stage_text_color))
        }

        // This is null only for an empty list, and no row is bound then, so in practice every bind
        // also fills highestItem.
        stageWithLongestStageName?.also {
            bindData(it, holder.highestItem)
        }
    }

    /**
     * Resets every styled property to the unlocked, unselected look before applying the stage's
     * state, because recycled views keep whatever an earlier bind set; the tag stores the stage on
     * the given sub-view.
     */
    private fun bindData(stageData: StageProgressPhoenix, itemView: View) {
        itemView.tag = stageData
        itemView.findViewById<CustomizedFontTextView>(R.id.stageNoTextView).apply {
            text = stageData.stageNo.toString()
        }
        itemView.findViewById<TextView>(R.id.stageNameTextView).apply {
            text = stageData.stageNameDisplayText
        }
        itemView.findViewById<ImageView>(R.id.stageStatusImageView).apply {
            visibility = View.GONE
        }
        itemView.findViewById<com.ef.core.engage.ui.screens.widget.CustomizedFontTextView>(R.id.stageStatusTextView).visibility = View.GONE
        itemView.findViewById<CustomizedFontTextView>(R.id.stageNoTextView).setTextColor(Color.parseColor("#E70E5E"))
        itemView.findViewById<CustomizedFontTextView>(R.id.stageNoTextView).background = resources.getDrawable(R.drawable.round_corner_pink)
        itemView.findViewById<TextView>(R.id.stageNameTextView).setTextColor(resources.getColor(R.color.study_plan_detailed_progress_unlocked_stage_text_color))
        itemView.findViewById<TextView>(R.id.stageNameTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.study_plan_detailed_progress_unselected_stage_name_text_size))
        itemView.findViewById<TextView>(R.id.stageNameTextView).setTypeface(Typeface.create(itemView.findViewById<TextView>(R.id.stageNameTextView).typeface, Typeface.NORMAL))
        itemView.findViewById<com.ef.core.engage.ui.screens.widget.CustomizedFontTextView>(R.id.stageStatusTextView).setTextColor(resources.getColor(R.color.study_plan_detailed_progress_unlocked_stage_text_color))

        // The current-stage check wins over the lock check, so a current stage that is also locked
        // shows the current-stage label and no lock icon or locked colors.
        if (stageData.stageNo == currentStageNo) {
            itemView.findViewById<com.ef.core.engage.ui.screens.widget.CustomizedFontTextView>(R.id.stageStatusTextView).visibility = View.VISIBLE
            itemView.findViewById<com.ef.core.engage.ui.screens.widget.CustomizedFontTextView>(R.id.stageStatusTextView).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CURRENT_STAGE)
        } else if (stageData.isStageLocked) {
            itemView.findViewById<ImageView>(R.id.stageStatusImageView).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.stageStatusImageView).setImageResource(R.drawable.ic_lock_thumbnail)
            itemView.findViewById<CustomizedFontTextView>(R.id.stageNoTextView).setTextColor(resources.getColor(R.color.study_plan_detailed_progress_locked_stage_text_color))
            itemView.findViewById<TextView>(R.id.stageNameTextView).setTextColor(resources.getColor(R.color.study_plan_detailed_progress_locked_stage_text_color))
            itemView.findViewById<TextView>(R.id.stageNameTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.study_plan_detailed_progress_unselected_stage_name_text_size))
        }
    }

    override fun getItemCount(): Int {
        return stageList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StageRecyclerViewItemViewHolder {
        // Only the first creation captures resources; later rows reuse them.
        if (!this::resources.isInitialized)
            resources = parent.context.resources
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.phoenix_study_plan_stages_item_layout, parent, false)
        itemView.setOnClickListener(clickListener)
        itemView.layoutParams.width = itemWidth
        return StageRecyclerViewItemViewHolder(itemView)
    }

    /**
     * Rebinds every row so the old selection loses its styling and the new one gains it; a
     * position outside the list leaves no row selected.
     */
    fun onItemSelected(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun isStageLocked(position: Int): Boolean {
        // Positions at or past the end report unlocked instead of throwing.
        return if (stageList.size > position)
            stageList[position].isStageLocked
        else
            false
    }

    /**
     * Copies the elements, so later changes to the caller's list do not affect the adapter until
     * setData runs again. For example, names of lengths 5, 8 and 8 make the first 8-length stage
     * the longest.
     */
    fun setData(data: ArrayList<StageProgressPhoenix>, currentStageNo: Int) {
        this.currentStageNo = currentStageNo
        stageList.clear()
        stageList.addAll(data)

        stageWithLongestStageName = data.maxByOrNull { it.stageNameDisplayText.length }
        notifyDataSetChanged()
    }

    /**
     * These getters index the list directly and throw for any position outside it, such as -1.
     */
    fun getOfflineClassProgressList(position: Int): ArrayList<OfflineClassProgressPhoenix> {
        return stageList[position].classProgress
    }

    fun getOnlineLessonProgressList(position: Int): ArrayList<LevelProgressPhoenix> {
        return stageList[position].levelProgressList
    }

    fun getStageNo(position: Int): Int {
        return stageList[position].stageNo
    }

    interface Callback {
        fun onItemClicked(view: View)
    }
}
