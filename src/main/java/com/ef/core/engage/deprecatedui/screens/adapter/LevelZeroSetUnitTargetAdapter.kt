/*
 * Shows one row per category target of a LevelZeroUnitTarget, each with an icon, a title and
 * either a description or, for a goal whose isGoalSet is false, a nested option list with a submit
 * button. This adapter is the OptionSelectListener of that nested list. A selection redraws the
 * list, enables submit and asks the host to scroll to the bottom. Submit switches the button to
 * processing and passes the unit id and the selected option id to SetTargetListener.
 * resetSubmitButton ends processing. The nested adapter, the list and the button helper are held
 * in fields that are only filled during a goal-row bind.
 */
package com.ef.core.engage.deprecatedui.screens.adapter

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
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.LevelZeroCategoryTarget
import com.ef.engage.domainlayer.model.LevelZeroUnitTarget

class LevelZeroSetUnitTargetAdapter (context: Context, levelZeroUnitTarget: LevelZeroUnitTarget,
                                      val setTargetListener: SetTargetListener, val scrollDownListener: ScrollDownListener,
                                     val unitTitle:String)
    : RecyclerView.Adapter<LevelZeroSetUnitTargetAdapter.LevelZeroSetUnitTargetViewHolder>(),
        LevelZeroOptionsAdapter.OptionSelectListener {

    val context:Context?
    var levelZeroOptionsAdapter: LevelZeroOptionsAdapter? = null
    /**
     * Set only when a list view first receives the nested adapter. onOptionSelected refreshes the
     * rows through it.
     */
    var optionList: RecyclerView? = null
    /**
     * Replaced on each goal-row bind, so onOptionSelected and resetSubmitButton act on the button
     * of the goal row bound most recently.
     */
    var buttonLayoutHelper: ButtonLayoutHelper? = null
    var levelZeroUnitTarget: LevelZeroUnitTarget? = null

    init {
        this.context = context
        this.levelZeroUnitTarget = levelZeroUnitTarget
    }

    /**
     * ViewHolders
     */
    class LevelZeroSetUnitTargetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView?
        var title: TextView?
        var description: TextView?
        var splitter: View
        var optionLayout: RelativeLayout
        var optionTitle: TextView?
        var optionList: RecyclerView
        var submitButton: ButtonLayout
        var unitTitle : TextView

        init {
            icon = itemView.findViewById(R.id.categoryIcon)
            title = itemView.findViewById(R.id.categoryTitle)
            description = itemView.findViewById(R.id.categoryDescription)
            splitter = itemView.findViewById(R.id.splitter)
            optionLayout = itemView.findViewById(R.id.optionLayout)
            optionTitle = itemView.findViewById(R.id.optionTitle)
            optionList = itemView.findViewById(R.id.optionList)
            submitButton = itemView.findViewById(R.id.buttonLayout)
            unitTitle = itemView.findViewById(R.id.unitTargetTitle)
        }
    }

    override fun getItemCount(): Int {
        // targets must be non-null by the time RecyclerView asks for the count, or this throws a
        // NullPointerException.
        return levelZeroUnitTarget!!.targets!!.size
    }

    /**
     * Returns the id of the first option flagged as selected, or -1 when none is. The bind uses -1
     * to mean nothing is chosen and submit stays disabled.
     */
    fun getSelectedOptionId(levelZeroCategoryTarget: LevelZeroCategoryTarget): Int {
        for (option in levelZeroCategoryTarget.levelZeroGoalOptions) {
            if (option.isSelected) {
                return option.optionId
            }
        }
        return -1
    }

    /**
     * notifyDataSetChanged rebinds every option row, so the previous choice is redrawn as
     * unselected.
     */
    override fun onOptionSelected() {
        optionList?.adapter?.notifyDataSetChanged()
        buttonLayoutHelper?.setEnabled(true)

        scrollDownListener.scrollToBottom()
    }

    /**
     * Only clears processing. The enabled state is left as it was.
     */
    fun resetSubmitButton() {
        buttonLayoutHelper?.setProcessing(false)
    }

    override fun onBindViewHolder(viewHolder: LevelZeroSetUnitTargetViewHolder, position: Int) {
        val target = levelZeroUnitTarget!!.targets!![position]

        viewHolder.title?.text = Utils.getGenericTranslation(target.title)
        // A category other than these three sets no icon, so the view keeps the image it already
        // had.
        when (target.category) {
            "goal" -> viewHolder.icon?.setImageResource(R.drawable.goal_small)
            "confidence" -> viewHolder.icon?.setImageResource(R.drawable.confidence_small)
            "academic" -> viewHolder.icon?.setImageResource(R.drawable.academic_small)
        }

        if(target.category == "academic")
        {
            viewHolder.unitTitle.visibility = View.VISIBLE
            val unitTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HELPS_YOU)
            // The static blurb is a format string, and the translated level title fills its
            // placeholder.
            viewHolder.unitTitle.text = java.lang.String.format(unitTitle, Utils.getLevelBlurbTransaltion(this.unitTitle))
        }
        else
        {
            viewHolder.unitTitle.visibility = View.GONE
        }

        // Only an unset goal shows choices. Every other case shows the description instead.
        if (target.category == "goal" && !target.isGoalSet) {
            viewHolder.description?.visibility = View.GONE
            viewHolder.optionLayout.visibility = View.VISIBLE
            viewHolder.optionTitle?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHOOSE_ACHIEVE_MOST)

            // Created once, from the first goal target bound, and reused on later binds.
            if(levelZeroOptionsAdapter == null) {
                levelZeroOptionsAdapter = LevelZeroOptionsAdapter(context!!, target, this)
            }

            // A list that already has an adapter keeps it along with its layout manager, and the
            // optionList field keeps pointing at the list that first received it.
            if (viewHolder.optionList.adapter == null) {
                viewHolder.optionList.layoutManager = LinearLayoutManager(context)
                viewHolder.optionList.adapter = levelZeroOptionsAdapter
                optionList = viewHolder.optionList
            }

            // A new helper is made on every bind. Submit is enabled only while an option is
            // selected; onOptionSelected enables it on a new selection.
            buttonLayoutHelper = ButtonLayoutHelper(viewHolder.submitButton)
            buttonLayoutHelper?.setEnabled(getSelectedOptionId(target) != -1)

            // btnSubmit is looked up inside the ButtonLayout, and the cast is nullable, so a
            // missing child leaves the text unset.
            val btnSubmit = (viewHolder.submitButton.findViewById(R.id.btnSubmit) as Button?)
            btnSubmit?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_DONE)

            buttonLayoutHelper?.setOnClickListener {
                buttonLayoutHelper?.setProcessing(true)
                // The option id is read at click time, so it reflects the latest selection. The
                // unit id must be non-null here.
                setTargetListener.submitTarget(levelZeroUnitTarget?.unitId!!, getSelectedOptionId(target))
            }
        } else {
            viewHolder.description?.visibility = View.VISIBLE
            viewHolder.description?.text = Utils.getGenericTranslation(target.description)
            viewHolder.optionLayout.visibility = View.GONE
        }

        // The last row hides its divider, and INVISIBLE keeps the row's height unchanged.
        if(position == itemCount - 1) {
            viewHolder.splitter.visibility = View.INVISIBLE
        } else {
            viewHolder.splitter.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): LevelZeroSetUnitTargetViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.deprecated_set_unit_target_category_layout, null, false)
        return LevelZeroSetUnitTargetViewHolder(view)
    }

    /**
     * Receives the unit id and the chosen option id when submit is clicked. The caller should
     * later call resetSubmitButton to end the processing state.
     */
    interface SetTargetListener {
        fun submitTarget(unitId: Int, optionId: Int)
    }

    /**
     * Called on every option selection so the host can bring the submit button into view.
     */
    interface ScrollDownListener {
        fun scrollToBottom()
    }
}
