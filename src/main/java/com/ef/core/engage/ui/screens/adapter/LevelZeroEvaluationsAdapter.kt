/*
 * Shows one row per evaluation category, each holding a horizontal option list driven by its own
 * option adapter. Those adapters are built in init, one per evaluation in the same order, so row
 * position, evaluation index and adapter index all match. Option taps come back through
 * onOptionSelected, which redraws that row's options and tells the listener. The goal row carries
 * a submit button, enabled only when every option adapter has a selection; tapping it sends the
 * unit id and one option id per category to setEvaluation. The type value decides which of the
 * unit title and the submit button appear.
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
import com.ef.engage.domainlayer.model.LevelZeroEvaluation

class LevelZeroEvaluationsAdapter(
        context: Context,
        levelZeroEvaluation: LevelZeroEvaluation,
        val setEvaluationListener: SetEvaluationListener,
        val unitTitle: String,
        private var type: Int,
        val targetUnitIndex: Int) : RecyclerView.Adapter<LevelZeroEvaluationsAdapter.LevelZeroEvaluationsViewHolder>(), LevelZeroEvaluationOptionAdapter.OptionSelectListener {

    val context: Context? = context
    var levelZeroEvaluation: LevelZeroEvaluation? = levelZeroEvaluation

    /**
     * Replaced each time the goal row is bound, so it always wraps the most recently bound submit
     * button; it stays null until then, and setEvaluationFailed does nothing before that.
     */
    var buttonLayoutHelper: ButtonLayoutHelper? = null

    /**
     * Returns -1 when no evaluation has this category. Otherwise the option adapter at the same
     * index supplies selectedIndex, which is mapped to that option's optionId; for example, index
     * 1 over option ids 10, 20, 30 gives 20.
     */
    private fun getOptionIdByCategory(category: String): Int {
        val evaluation = levelZeroEvaluation!!.evaluations.find { e -> e.category == category }
        val evaluationArrayIndex = if (evaluation != null) levelZeroEvaluation!!.evaluations.indexOf(evaluation) else -1
        if (evaluationArrayIndex == -1) {
            return -1
        }
        levelZeroEvaluation!!.evaluations[evaluationArrayIndex].run {
            var selectedOptionId = -1
            // The option adapter is looked up by the evaluation's index.
            var selectedIndex = levelZeroEvaluationOptionsAdapters[evaluationArrayIndex].selectedIndex
            if (selectedIndex in 0..options.size) {
                selectedOptionId = options[selectedIndex].optionId
            } else {
                // An index outside the range falls back to the id already stored on the
                // evaluation, for instance a below-zero index.
                selectedOptionId = levelZeroEvaluation!!.evaluations[evaluationArrayIndex].selectedOptionId
            }
            return selectedOptionId
        }
    }

    /**
     * The label comes from targetUnitIndex made one-based, so index 2 gives the unit blurb
     * followed by 3; the position argument is not read.
     */
    private fun getUnitName(position: Int): String {
        return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT) + " " + (targetUnitIndex + 1)
    }

    /**
     * Must stay declared above the init block: Kotlin runs property initializers and init blocks
     * in source order, so init would otherwise add to a list that does not exist yet.
     */
    val levelZeroEvaluationOptionsAdapters: MutableList<LevelZeroEvaluationOptionAdapter> = ArrayList()

    init {
        // One option adapter per evaluation; adapter i belongs to evaluation i.
        for (index in 0 until levelZeroEvaluation.evaluations.size) {
            // The index passed here is what the option adapter reports back through
            // onOptionSelected.
            levelZeroEvaluationOptionsAdapters.add(LevelZeroEvaluationOptionAdapter(context,
                    levelZeroEvaluation.evaluations[index], index, this, type))
        }
    }

    var optionList: RecyclerView? = null

    /**
     * Returns true for an empty adapter list, so a unit with no evaluations counts as complete.
     */
    private fun isAllOptionSelected(): Boolean {
        for (adapter in levelZeroEvaluationOptionsAdapters) {
            if (!adapter.isAnyOptionSelected()) {
                return false
            }
        }
        return true
    }

    /**
     * Nothing is rebound here; rows already on screen show the new type only after a refresh such
     * as myNotifyDataChanged.
     */
    fun changeType(type: Int) {
        setType(type)
        for (adapter in levelZeroEvaluationOptionsAdapters) {
            adapter.type = type
        }
    }

    fun getType(): Int {
        return type
    }

    fun setType(type: Int) {
        this.type = type
    }

    /**
     * The icon, name and description views are cast as nullable and used with safe calls, while
     * the other views must exist in the layout.
     */
    class LevelZeroEvaluationsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView? = null
        var name: TextView? = null
        var description: TextView? = null
        var splitter: View
        var optionLayout: RelativeLayout
        var optionList: RecyclerView
        var submitButton: ButtonLayout
        var unitTitle: TextView
        var unitDescr: TextView
        var relativeLayout: RelativeLayout

        init {
            icon = itemView.findViewById(R.id.categoryIcon) as ImageView?
            name = itemView.findViewById(R.id.categoryName) as TextView?
            description = itemView.findViewById(R.id.categoryDescription) as TextView?
            splitter = itemView.findViewById(R.id.splitter)
            optionLayout = itemView.findViewById(R.id.optionLayout)
            optionList = itemView.findViewById(R.id.optionList) as RecyclerView
            submitButton = itemView.findViewById(R.id.buttonLayout) as ButtonLayout
            unitTitle = itemView.findViewById(R.id.unitTargetTitle) as TextView
            unitDescr = itemView.findViewById(R.id.unitTargetDescr) as TextView
            relativeLayout = itemView.findViewById(R.id.relativeLayout) as RelativeLayout
        }
    }

    /**
     * Throws if levelZeroEvaluation has been set to null.
     */
    override fun getItemCount(): Int {
        val eval = levelZeroEvaluation!!
        val evaluations = eval.evaluations!!
        return evaluations.size
    }

    /**
     * Resets both the selected state and the selected index of every option adapter, which also
     * changes what isAllOptionSelected and getOptionIdByCategory report.
     */
    fun initOptionSelectedState() {
        for (adapter in levelZeroEvaluationOptionsAdapters) {
            adapter.initOptionSelectedState()
            adapter.initSelectIndex()
        }
    }

    /**
     * The nested adapters are refreshed too, because onBindViewHolder keeps an option list's
     * adapter in place when it is already attached, so an outer refresh alone would not redraw the
     * options.
     */
    fun myNotifyDataChanged() {
        notifyDataSetChanged()
        for (adapter in levelZeroEvaluationOptionsAdapters) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * setEvaluation receives -1 for any category the evaluation list lacks.
     */
    interface SetEvaluationListener {
        fun setEvaluation(unitId: Int, academicOptionId: Int, confidenceOptionId: Int, goalOptionId: Int)
        fun optionSelected()
    }

    override fun onBindViewHolder(holder: LevelZeroEvaluationsViewHolder, position: Int) {
        val evaluation = levelZeroEvaluation?.evaluations!![position]
        val category = evaluation.category
        when (category) {
            "academic" -> holder.icon?.setImageResource(R.drawable.academic_small)
            "confidence" -> holder.icon?.setImageResource(R.drawable.confidence_small)
            "goal" -> holder.icon?.setImageResource(R.drawable.goal_small)
        }

        // The unit title and description show only on the academic row, and only when type is 0.
        if ((evaluation.category == "academic" && type == 0)) {
            holder.unitTitle.visibility = View.VISIBLE
            holder.unitDescr.visibility = View.VISIBLE
            holder.unitTitle.text = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_COMPLETED),
                    getUnitName(targetUnitIndex))
        } else {
            holder.unitTitle.visibility = View.GONE
            holder.unitDescr.visibility = View.GONE
        }
        holder.submitButton.visibility = View.GONE

        // The enabled state is read once at bind time, so it changes only when this row is bound
        // again.
        if (evaluation.category == ("goal") && type != 2) {
            holder.submitButton.visibility = View.VISIBLE
            buttonLayoutHelper = ButtonLayoutHelper(holder.submitButton)
            buttonLayoutHelper?.setEnabled(isAllOptionSelected())
            val button = holder.submitButton.findViewById<Button>(R.id.btnSubmit)
            button?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_DONE)
            buttonLayoutHelper?.setOnClickListener(View.OnClickListener {
                // Set before the callback, so the button stays in processing until
                // setEvaluationFailed clears it.
                buttonLayoutHelper?.isProcessing = true
                setEvaluationListener.setEvaluation(
                        levelZeroEvaluation!!.unitId,
                        getOptionIdByCategory("academic"),
                        getOptionIdByCategory("confidence"),
                        getOptionIdByCategory("goal")
                )
            })
        }

        holder.name?.text = Utils.getGenericTranslation(evaluation.name)
        holder.description?.text = Utils.getGenericTranslation(evaluation.description)
        holder.optionLayout.visibility = View.VISIBLE
        // The option adapter is attached whenever the holder is bound to a row whose adapter it
        // does not already show, so a recycled holder gets the adapter of its new row.
        if (holder.optionList!!.adapter !== levelZeroEvaluationOptionsAdapters[position]) {
            holder.optionList!!.visibility = View.VISIBLE
            holder.optionList!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            holder.optionList!!.adapter = levelZeroEvaluationOptionsAdapters[position]
            optionList = holder.optionList
        }
        // The divider is hidden under the final row only.
        if (position == itemCount - 1) {
            holder.splitter?.visibility = View.INVISIBLE
        } else {
            holder.splitter?.visibility = View.VISIBLE
        }
        // unitDescr gets its text here, but its visibility was set above, so it appears only when
        // row 0 is also the academic row in type 0.
        if (position == 0) {
            holder.relativeLayout.visibility = View.VISIBLE
            holder.unitDescr.text = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_REVIEW_PERFORMANCE))
        } else {
            holder.relativeLayout.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): LevelZeroEvaluationsViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.set_evaluation_category_layout, null, false)
        return LevelZeroEvaluationsViewHolder(v)
    }

    /**
     * position is the evaluation index given to the option adapter when it was built in init.
     */
    override fun onOptionSelected(position: Int) {
        levelZeroEvaluationOptionsAdapters[position].notifyDataSetChanged()
        setEvaluationListener.optionSelected()
    }

    /**
     * Clears processing only on the helper from the latest goal-row bind.
     */
    fun setEvaluationFailed() {
        buttonLayoutHelper?.isProcessing = false
    }
}
