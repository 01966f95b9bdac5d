/*
 * Shows one row per category target of a single unit target: a translated title, an icon picked by
 * category, and either a description or, for a goal that is not set yet, a nested option list with
 * a submit button. The nested LevelZeroOptionsAdapter reports picks through onOptionSelected,
 * which refreshes the stored option list, enables submit and asks the ScrollDownListener to scroll
 * to the bottom. Pressing submit puts the button into processing and hands the unit id and
 * selected option id to the SetTargetListener. The caller then calls resetSubmitButton to leave
 * processing. The options adapter, option list and button helper live in fields shared across
 * binds.
 */
package com.ef.core.engage.ui.screens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.widget.ButtonLayout
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.LevelZeroCategoryTarget
import com.ef.engage.domainlayer.model.LevelZeroUnitTarget

class LevelZeroSetUnitTargetAdapter(context: Context, levelZeroUnitTarget: LevelZeroUnitTarget, val setTargetListener: SetTargetListener, val scrollDownListener: ScrollDownListener, val unitTitle: String) : RecyclerView.Adapter<LevelZeroSetUnitTargetAdapter.LevelZeroSetUnitTargetViewHolder>(), LevelZeroOptionsAdapter.OptionSelectListener {

    val context: Context? = context
    var levelZeroUnitTarget: LevelZeroUnitTarget? = levelZeroUnitTarget
    var levelZeroOptionsAdapter: LevelZeroOptionsAdapter? = null
    var optionList: RecyclerView? = null
    var buttonLayoutHelper: ButtonLayoutHelper? = null

    override fun getItemCount(): Int {
        // Both the unit target and its targets list must be non-null here, or the !! operators
        // throw.
        return levelZeroUnitTarget!!.targets!!.size
    }

    /**
     * Returns the first option flagged selected, or -1 when none is; -1 is also what keeps submit
     * disabled at bind time.
     */
    fun getSelectedOptionId(levelZeroCategoryTarget: LevelZeroCategoryTarget): Int {
        for (option in levelZeroCategoryTarget.levelZeroGoalOptions) {
            if (option.isSelected)
                return option.optionId
        }
        return -1
    }

    /**
     * Calls back from the options adapter; optionList and buttonLayoutHelper stay null until a
     * goal row is bound, so before that only the scroll request has any effect.
     */
    override fun onOptionSelected() {
        optionList?.adapter?.notifyDataSetChanged()
        buttonLayoutHelper?.setEnabled(true)
        scrollDownListener.scrollToBottom()
    }

    /**
     * Clears the processing state that the submit click set, so the button can be used again after
     * a submission ends.
     */
    fun resetSubmitButton() {
        buttonLayoutHelper?.setProcessing(false)
    }

    override fun onBindViewHolder(holder: LevelZeroSetUnitTargetViewHolder, position: Int) {
        val levelZeroCategoryTarget = levelZeroUnitTarget?.targets!![position]

        holder.title?.text = Utils.getGenericTranslation(levelZeroCategoryTarget.title)
        // Any other category leaves the icon as it was, so a recycled holder may keep an earlier
        // image.
        when (levelZeroCategoryTarget.category) {
            "goal" -> holder.icon?.setImageResource(R.drawable.goal_small)
            "confidence" -> holder.icon?.setImageResource(R.drawable.confidence_small)
            "academic" -> holder.icon?.setImageResource(R.drawable.academic_small)
        }
        if (levelZeroCategoryTarget.category == "academic") {
            holder.unitTitle.visibility = View.VISIBLE
            holder.unitTitle.text = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HELPS_YOU), Utils.getLevelBlurbTransaltion(unitTitle))
        } else {
            holder.unitTitle.visibility = View.GONE
        }
        // The picker appears only while the goal is unset; a set goal takes the description branch
        // like the other categories.
        if (levelZeroCategoryTarget.category == "goal" && !levelZeroCategoryTarget.isGoalSet) {
            holder.description?.visibility = View.GONE
            holder.optionLayout.visibility = View.VISIBLE
            holder.optionTitle?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHOOSE_ACHIEVE_MOST)
            // Built once from the first unset goal target bound and reused afterwards, even if a
            // later goal row holds a different target.
            if (levelZeroOptionsAdapter == null)
                levelZeroOptionsAdapter = LevelZeroOptionsAdapter(context!!, levelZeroCategoryTarget, this)
            // Attached only to a holder without an adapter, and the optionList field is updated
            // only in that case.
            if (holder.optionList.adapter == null) {
                holder.optionList.layoutManager = LinearLayoutManager(context)
                holder.optionList.adapter = levelZeroOptionsAdapter
                optionList = holder.optionList
            }
            // A new helper wraps the button on each bind. Submit is enabled only while an option
            // is selected; onOptionSelected enables it on a new selection.
            buttonLayoutHelper = ButtonLayoutHelper(holder.submitButton)
            buttonLayoutHelper?.setEnabled(getSelectedOptionId(levelZeroCategoryTarget) != -1)
            holder.submitButton.findViewById<Button>(R.id.btnSubmit)?.text =
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_DONE)
            buttonLayoutHelper?.setOnClickListener(View.OnClickListener {
                buttonLayoutHelper?.setProcessing(true)
                // The selected id is read at click time rather than at bind time, so it reflects
                // the latest pick; unitId must be non-null.
                setTargetListener.submitTarget(levelZeroUnitTarget?.unitId!!, getSelectedOptionId(levelZeroCategoryTarget))
            })
        } else {
            holder.description?.visibility = View.VISIBLE
            holder.description?.text = Utils.getGenericTranslation(levelZeroCategoryTarget.description)
            holder.optionLayout.visibility = View.GONE
        }
        // Only the last row hides its splitter, and INVISIBLE keeps its space; with 3 targets,
        // position 2 hides it and positions 0 and 1 show it.
        if (position == itemCount - 1)
            holder.splitter.visibility = View.INVISIBLE
        else
            holder.splitter.visibility = View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelZeroSetUnitTargetViewHolder {
        // Inflating with a null parent means the root layout's layout_ attributes are not applied
        // for the RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.set_unit_target_category_layout, null, false)
        return LevelZeroSetUnitTargetViewHolder(view)
    }

    interface SetTargetListener {
        fun submitTarget(unitId: Int, optionId: Int)
    }

    interface ScrollDownListener {
        fun scrollToBottom()
    }

    /**
     * The non-nullable fields require each id to exist in the row layout; a missing view fails
     * when the holder is built.
     */
    class LevelZeroSetUnitTargetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView? = itemView.findViewById(R.id.categoryIcon)
        var title: TextView? = itemView.findViewById(R.id.categoryTitle)
        var description: TextView? = itemView.findViewById(R.id.categoryDescription)
        var splitter: View = itemView.findViewById(R.id.splitter)
        var optionLayout: RelativeLayout = itemView.findViewById(R.id.optionLayout)
        var optionTitle: TextView? = itemView.findViewById(R.id.optionTitle)
        var optionList: RecyclerView = itemView.findViewById(R.id.optionList)
        var submitButton: ButtonLayout = itemView.findViewById(R.id.buttonLayout)
        var unitTitle: TextView = itemView.findViewById(R.id.unitTargetTitle)
    }
}
