/*
 * Shows study-plan stages as fixed-width items and lets a caller mark one as selected. setData
 * loads the stages and the current stage number, and onCreateViewHolder inflates items at
 * itemWidth and captures Resources. onBindViewHolder styles each item's currentItem through
 * bindData, then overrides that styling when the item is at the selected position. Each item's
 * companion view highestItem is bound to the longest-named stage. The position getters let a
 * caller read a stage's class, lesson and number data.
 */
package com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix

import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.smartenglish.R
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.LevelProgressPhoenix
import com.ef.engage.domainlayer.model.OfflineClassProgressPhoenix
import com.ef.engage.domainlayer.model.StageProgressPhoenix

class StageRecyclerViewAdapter : RecyclerView.Adapter<StageRecyclerViewItemViewHolder>() {

    /**
     * Receives the clicked item's root view; one shared listener is attached to every item the
     * adapter creates.
     */
    interface Callback {
        fun onItemClicked(view: View)
    }

    private val stageList: ArrayList<StageProgressPhoenix> = ArrayList()
    /**
     * Stage whose display name has the most characters; it is null after setData gets an empty
     * list, and then no highestItem is bound.
     */
    private var longestStage: StageProgressPhoenix? = null
    /**
     * Compared with each stage's stageNo in bindData, not with an adapter position.
     */
    private var currentStageNo: Int = 0
    var callback: Callback? = null
    /**
     * Applied only when a view holder is created, so it must be set before the first layout; later
     * changes leave existing holders at the old width, and the default 0 gives zero-width items.
     */
    var itemWidth: Int = 0
    /**
     * -1 matches no position, so nothing is highlighted until onItemSelected is called.
     */
    private var selectedPosition: Int = -1
    /**
     * Binding reads this, which works because RecyclerView always creates a holder before it binds
     * it.
     */
    private lateinit var resources: Resources

    private val itemClickListener = View.OnClickListener { view ->
        view?.let {
            callback?.onItemClicked(view)
        }
    }

    override fun getItemCount(): Int {
        return stageList.size
    }

    /**
     * These getters throw for an out-of-range position, unlike isStageLocked.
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

    fun isStageLocked(position: Int): Boolean {
        // Out-of-range positions, including -1, report unlocked instead of throwing.
        return if (position >= 0 && stageList.size > position)
            stageList[position].isStageLocked
        else
            false
    }

    fun onItemSelected(position: Int) {
        this.selectedPosition = position
        // Rebinds every item, so the old selection loses its styling through bindData's reset and
        // the new one gains it.
        notifyDataSetChanged()
    }

    fun setData(data: ArrayList<StageProgressPhoenix>, currentStageNo: Int) {
        this.currentStageNo = currentStageNo
        stageList.clear()
        stageList.addAll(data)
        // Ties keep the first stage with that length, and length counts characters, not rendered
        // width; for example, "Intro" (5) beats "Ace" (3).
        longestStage = data.maxByOrNull { it.stageNameDisplayText.length }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StageRecyclerViewItemViewHolder, position: Int) {
        val stage = stageList[position]
        bindData(stage, holder.currentItem)

        // Runs after bindData so it overrides the unlocked or locked colours; a selected locked
        // stage keeps its lock icon but gets the selected colour, the larger size and bold.
        if (position == selectedPosition) {
            holder.currentItem.findViewById<CustomizedFontTextView>(R.id.stageNoTextView).setTextColor(resources.getColor(com.ef.core.engage.R.color.study_plan_detailed_progress_selected_stage_text_color))
            holder.currentItem.findViewById<TextView>(com.ef.core.engage.R.id.stageNameTextView).apply {
                setTextColor(this@StageRecyclerViewAdapter.resources.getColor(com.ef.core.engage.R.color.study_plan_detailed_progress_selected_stage_text_color))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@StageRecyclerViewAdapter.resources.getDimension(com.ef.core.engage.R.dimen.study_plan_detailed_progress_selected_stage_name_text_size))
                paint.typeface = Typeface.DEFAULT_BOLD
                // Setting the paint's typeface directly does not trigger a redraw, so invalidate
                // forces one.
                invalidate()
            }
            holder.currentItem.findViewById<CustomizedFontTextView>(R.id.stageStatusTextView).setTextColor(resources.getColor(com.ef.core.engage.R.color.study_plan_detailed_progress_selected_stage_text_color))
        }

        // Populate highestItem with the stage that has the longest name to make the width of viewHolder equal to the longest one
        longestStage?.let {
            bindData(it, holder.highestItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StageRecyclerViewItemViewHolder {
        // Resources is captured once, and later parents reuse the same instance.
        if (!::resources.isInitialized) {
            resources = parent.context.resources
        }

        val itemView = LayoutInflater.from(parent.context).inflate(com.ef.core.engage.R.layout.deprecated_phoenix_study_plan_stages_item_layout, parent, false)
        // The listener forwards the item's root view, not the child view whose tag holds the
        // stage.
        itemView.setOnClickListener(itemClickListener)
        itemView.layoutParams.width = itemWidth

        return StageRecyclerViewItemViewHolder(itemView)
    }

    private fun bindData(stage: StageProgressPhoenix, itemView: View) {
        // The tag goes on currentItem or highestItem, not on the root view that receives clicks.
        itemView.tag = stage
        // For stageNo 3, this is the translated stage blurb, a space, then 3.
        itemView.findViewById<CustomizedFontTextView>(R.id.stageNoTextView).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STAGE) + " " + stage.stageNo
        itemView.findViewById<TextView>(com.ef.core.engage.R.id.stageNameTextView).text = stage.stageNameDisplayText
        // Everything the branches below or the selected styling may change is reset first, since
        // recycled views keep their earlier state.
        itemView.findViewById<ImageView>(com.ef.core.engage.R.id.stageStatusImageView).visibility = View.GONE
        itemView.findViewById<CustomizedFontTextView>(R.id.stageStatusTextView).visibility = View.GONE

        // unlock
        itemView.findViewById<CustomizedFontTextView>(R.id.stageNoTextView).setTextColor(resources.getColor(com.ef.core.engage.R.color.study_plan_detailed_progress_unlocked_stage_text_color))
        itemView.findViewById<TextView>(com.ef.core.engage.R.id.stageNameTextView).also {
            it.setTextColor(resources.getColor(com.ef.core.engage.R.color.study_plan_detailed_progress_unlocked_stage_text_color))
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.ef.core.engage.R.dimen.study_plan_detailed_progress_unselected_stage_name_text_size))
            it.setTypeface(Typeface.create(it.typeface, Typeface.NORMAL))
        }
        itemView.findViewById<CustomizedFontTextView>(R.id.stageStatusTextView).also {
            it.setTextColor(resources.getColor(com.ef.core.engage.R.color.study_plan_detailed_progress_unlocked_stage_text_color))
        }

        // Current wins over locked: a current stage that is also locked shows the current label,
        // no lock icon and unlocked colours.
        if (stage.stageNo == currentStageNo) {
            itemView.findViewById<CustomizedFontTextView>(R.id.stageStatusTextView).apply {
                visibility = View.VISIBLE
                text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CURRENT_STAGE)
            }
        } else if (stage.isStageLocked) {
            itemView.findViewById<ImageView>(com.ef.core.engage.R.id.stageStatusImageView).apply {
                visibility = View.VISIBLE
                setImageResource(com.ef.core.engage.R.drawable.ic_lock_thumbnail)
            }
            itemView.findViewById<View>(R.id.stageNoTextView).findViewById<CustomizedFontTextView>(com.ef.core.engage.R.id.stageNoTextView).setTextColor(resources.getColor(com.ef.core.engage.R.color.study_plan_detailed_progress_locked_stage_text_color))
            itemView.findViewById<TextView>(com.ef.core.engage.R.id.stageNameTextView).also {
                it.setTextColor(resources.getColor(com.ef.core.engage.R.color.study_plan_detailed_progress_locked_stage_text_color))
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.ef.core.engage.R.dimen.study_plan_detailed_progress_unselected_stage_name_text_size))
            }
        }
    }
}
