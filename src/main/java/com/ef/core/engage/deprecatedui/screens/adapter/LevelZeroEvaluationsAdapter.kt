/*
 * Shows one row per evaluation of a LevelZeroEvaluation, each row holding a horizontal option list
 * backed by its own LevelZeroEvaluationOptionAdapter, which is built once in init and kept in a
 * list aligned by index with the evaluations. When an option is picked, the option adapter calls
 * onOptionSelected with its row index; that list is refreshed and the listener is told. The "goal"
 * row carries the submit button unless type is 2. A click puts the button into processing and
 * sends the unit id and the chosen option id of each category to setEvaluation, and
 * setEvaluationFailed clears processing again. changeType and myNotifyDataChanged push a new type
 * or a refresh to the outer rows and to every option adapter.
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
import com.ef.engage.domainlayer.model.LevelZeroEvaluation

/**
 * type selects the layout variant: 0 shows the unit-completed text on the academic row, and 2
 * hides the submit button.
 */
class LevelZeroEvaluationsAdapter(context: Context,
                                           levelZeroEvaluation: LevelZeroEvaluation,
                                           val setEvaluationListener: SetEvaluationListener,
                                           val unitTitle: String,
                                           type: Int,
                                           val targetUnitIndex: Int
) :
    RecyclerView.Adapter<LevelZeroEvaluationsAdapter.LevelZeroEvaluationsViewHolder>(), LevelZeroEvaluationOptionAdapter.OptionSelectListener {
    /**
     * Filled only in init, so its size and order match levelZeroEvaluation.evaluations for the
     * adapter's lifetime.
     */
    val levelZeroEvaluationOptionsAdapters = mutableListOf<LevelZeroEvaluationOptionAdapter>()
    val context:Context?
    var levelZeroEvaluation:LevelZeroEvaluation? = null
    /**
     * Holds the most recent option list that was given a new adapter during binding.
     */
    var optionList: RecyclerView? = null
    /**
     * Replaced each time the goal row is bound, so setEvaluationFailed and the click handler act
     * on the latest bound button.
     */
    var buttonLayoutHelper: ButtonLayoutHelper? = null
    var type = 0

    /**
     * setEvaluation gets -1 for any category with no evaluation; optionSelected fires on every
     * pick, not only once all are chosen.
     */
    interface SetEvaluationListener {
        fun setEvaluation(unitId: Int, academicOptionId: Int, confidenceOptionId: Int, goalOptionId: Int)
        fun optionSelected()
    }

    init {
        this.context = context
        this.levelZeroEvaluation = levelZeroEvaluation
        this.type = type
        // One option adapter per evaluation; adapter i belongs to evaluation i.
        for (index in 0 until levelZeroEvaluation.evaluations.size) {
            levelZeroEvaluationOptionsAdapters.add(LevelZeroEvaluationOptionAdapter(context,
                levelZeroEvaluation.evaluations[index], index, this, type))
        }
    }

    /**
     * Only stores the value; rows show it after myNotifyDataChanged or another rebind.
     */
    fun changeType(type: Int) {
        this.type = type
        for(adapter in levelZeroEvaluationOptionsAdapters) {
            adapter.type = type
        }
    }

    class LevelZeroEvaluationsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView? = itemView.findViewById(R.id.categoryIcon)
        var name: TextView? = itemView.findViewById(R.id.categoryName)
        var description: TextView? = itemView.findViewById(R.id.categoryDescription)
        var splitter: View = itemView.findViewById(R.id.splitter)
        var optionLayout: RelativeLayout = itemView.findViewById(R.id.optionLayout)
        var optionList: RecyclerView = itemView.findViewById(R.id.optionList)
        var submitButton: ButtonLayout = itemView.findViewById(R.id.buttonLayout)
        var unitTitle: TextView = itemView.findViewById(R.id.unitTargetTitle)
        var unitDescr: TextView = itemView.findViewById(R.id.unitTargetDescr)
        var relativeLayout: RelativeLayout = itemView.findViewById(R.id.relativeLayout)
    }

    /**
     * With no evaluations there are no adapters, so this returns true and the button is enabled.
     */
    private fun isAllOptionSelected():Boolean {
        for(adapter in levelZeroEvaluationOptionsAdapters) {
            if(!adapter.isAnyOptionSelected()) {
                return false
            }
        }
        return true
    }

    override fun getItemCount(): Int {
        // levelZeroEvaluation is set from a non-null constructor argument, so this throws only if
        // it is later assigned null.
        return levelZeroEvaluation?.evaluations!!.size
    }

    /**
     * Built from targetUnitIndex alone and shown 1-based: an index of 2 gives the translated unit
     * word followed by " 3".
     */
    private fun getUnitName(position: Int): String {
        return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT) + " " + (targetUnitIndex + 1)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): LevelZeroEvaluationsViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.deprecated_set_evaluation_category_layout, null, false)
        return LevelZeroEvaluationsViewHolder(root)
    }

    /**
     * Each option adapter first resets its selected state, then its selected index.
     */
    fun initOptionSelectedState() {
        for(adapter in levelZeroEvaluationOptionsAdapters) {
            adapter.initOptionSelectedState()
            adapter.initSelectIndex()
        }
    }

    // Falls back to the evaluation's stored option when no valid index is selected
    private fun getOptionIdByCategory(category: String):Int {
        // The position of the first evaluation with this category also picks its option adapter.
        // With [academic, confidence, goal], "goal" gives 2; if adapter 2 has selectedIndex 1, the
        // result is options[1].optionId.
        val index = levelZeroEvaluation!!.evaluations.indexOf(levelZeroEvaluation!!.evaluations.firstOrNull{ it.category == category })
        if(index == -1) {
            return -1
        }
        val evaluation = levelZeroEvaluation!!.evaluations[index]
        val optionId =evaluation.selectedOptionId
        val optionIndex = levelZeroEvaluationOptionsAdapters[index].selectedIndex
        // A negative index (nothing picked in this list) returns the evaluation's stored
        // selectedOptionId.
        if(optionIndex < 0 || optionIndex > evaluation.options.size) {
            return optionId
        }
        return evaluation.options[optionIndex].optionId
    }

    /**
     * Nested lists are refreshed explicitly because binding does not reattach an option adapter a
     * holder already has, so the outer refresh alone would not redraw them.
     */
    fun myNotifyDataChanged() {
        notifyDataSetChanged()
        for(adapter in levelZeroEvaluationOptionsAdapters) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onOptionSelected(index: Int) {
        // index is the evaluation position given to the option adapter when it was built, so it
        // addresses that row's own adapter.
        levelZeroEvaluationOptionsAdapters[index].notifyDataSetChanged()
        setEvaluationListener.optionSelected()
    }

    override fun onBindViewHolder(holder: LevelZeroEvaluationsViewHolder, i: Int) {
        val evaluation = levelZeroEvaluation!!.evaluations[i]
        // Other category values set no icon.
        when(evaluation.category) {
            "goal" -> holder.icon?.setImageResource(R.drawable.goal_small)
            "confidence" -> holder.icon?.setImageResource(R.drawable.confidence_small)
            "academic" -> holder.icon?.setImageResource(R.drawable.academic_small)
        }
        if(evaluation.category == "academic" && type == 0) {
            holder.unitTitle.visibility = View.VISIBLE
            holder.unitDescr.visibility = View.VISIBLE
            holder.unitTitle.text = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_COMPLETED), getUnitName(targetUnitIndex))
        }
        else {
            holder.unitTitle.visibility = View.GONE
            holder.unitDescr.visibility = View.GONE
        }
        // Hidden first so that a holder reused from the goal row loses the button; only the goal
        // row turns it back on.
        holder.submitButton.visibility = View.GONE
        if(evaluation.category == "goal" && type != 2) {
            holder.submitButton.visibility = View.VISIBLE
            buttonLayoutHelper = ButtonLayoutHelper(holder.submitButton)
            // Enabled only when every option adapter reports a selection.
            buttonLayoutHelper?.setEnabled(isAllOptionSelected())
            val currentButton = holder.submitButton.findViewById<Button>(R.id.btnSubmit) as? Button
            currentButton?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_DONE)
            buttonLayoutHelper?.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    // Processing stays on until setEvaluationFailed runs or the row is rebound
                    // with a new helper.
                    buttonLayoutHelper?.setProcessing(true)
                    // Option ids are read when the button is clicked, so picks made after binding
                    // are included.
                    setEvaluationListener.setEvaluation(levelZeroEvaluation!!.unitId, getOptionIdByCategory("academic"),
                        getOptionIdByCategory("confidence"), getOptionIdByCategory("goal"))
                }
            })
        }
        holder.name?.text = Utils.getGenericTranslation(evaluation.name)
        holder.description?.text = Utils.getGenericTranslation(evaluation.description)
        holder.optionLayout.visibility = View.VISIBLE
        // A holder is given the option adapter of the row it is bound to.
        if(holder.optionList.getAdapter() != levelZeroEvaluationOptionsAdapters[i]) {
            holder.optionList.visibility = View.VISIBLE
            holder.optionList.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
            holder.optionList.setAdapter(levelZeroEvaluationOptionsAdapters[i])
            optionList = holder.optionList
        }
        // The last row's splitter is INVISIBLE rather than GONE, so it keeps its space.
        if(i == itemCount - 1) {
            holder.splitter.visibility = View.INVISIBLE
        }
        else {
            holder.splitter.visibility = View.VISIBLE
        }
        // The header block is shown only on the first row. unitDescr's text is set here, but
        // whether it is visible depends on the academic and type check above.
        if(i == 0) {
            holder.relativeLayout.visibility = View.VISIBLE
            holder.unitDescr.text = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_REVIEW_PERFORMANCE))
        }
        else {
            holder.relativeLayout.visibility = View.GONE
        }
    }

    /**
     * Lets the user resubmit after the listener reports a failed save.
     */
    fun setEvaluationFailed() {
        buttonLayoutHelper?.setProcessing(false)
    }

}
