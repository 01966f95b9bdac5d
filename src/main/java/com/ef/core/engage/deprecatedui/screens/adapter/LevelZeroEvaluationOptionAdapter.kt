/*
 * Shows an evaluation's options as a RecyclerView list in which choosing one option marks it and
 * every option before it as selected, like a rating scale. The selection lives on the
 * EvaluationOption objects themselves, so anything holding the same Evaluation sees it too.
 * selectedIndex mirrors the highest selected position. The init block rebuilds this state from
 * evaluation.selectedOptionId, onBindViewHolder draws each row from it, and taps in types 0 and 1
 * rewrite it through selectOption before notifying the OptionSelectListener. Type 2 draws
 * performance icons only and sets no tap handlers.
 */
package com.ef.core.engage.deprecatedui.screens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.Evaluation
import com.ef.engage.domainlayer.model.EvaluationOption

class LevelZeroEvaluationOptionAdapter(
    context: Context,
    val evaluation: Evaluation,
    val adapterIndex: Int,
    var optionSelectListener: OptionSelectListener,
    var type: Int
) : RecyclerView.Adapter<LevelZeroEvaluationOptionAdapter.LevelZeroEvaluationOptionViewHolder>() {

    val context: Context? = context

    /**
     * Highest selected position, or -1 when nothing is selected; updateOptionVisibility uses it to
     * pick the single row whose label stays visible.
     */
    var selectedIndex = -1

    init {
        // Selection is built from evaluation.selectedOptionId once, when the adapter is made, so
        // holders created later keep the user's choice. The reset comes first, so a value of -1
        // leaves every option unselected.
        resetOptionSelectedState()
        if (evaluation.selectedOptionId != -1) {
            initOptionSelectedState()
        }
        initSelectIndex()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelZeroEvaluationOptionViewHolder {
        // No parent is passed, so the item root's own layout_ attributes are ignored when it is
        // inflated.
        val optionItem = LayoutInflater.from(context).inflate(R.layout.deprecated_evaluation_option_layout, null, false)
        return LevelZeroEvaluationOptionViewHolder(optionItem)
    }

    override fun onBindViewHolder(holder: LevelZeroEvaluationOptionViewHolder, position: Int) {
        val optionItem = evaluation.options[position]
        if (optionItem.isSelected) {
            holder.selectedOption.visibility = View.VISIBLE
            holder.unselectedOption.visibility = View.GONE
        } else {
            holder.selectedOption.visibility = View.GONE
            holder.unselectedOption.visibility = View.VISIBLE
        }
        // Labels are numbered from 1, so position 0 shows "1".
        holder.optionOrderIdSelected?.text = (position + 1).toString()
        holder.optionOrderIdUnselected?.text = (position + 1).toString()
        holder.optionDescrSelected?.text = Utils.getGenericTranslation(optionItem.optionDescription)
        holder.optionDescrUnselected?.text = Utils.getGenericTranslation(optionItem.optionDescription)

        // A type other than 0, 1 or 2 leaves both layouts' visibility as inflated or as set by an
        // earlier bind.
        when(type) {
            0, 1 -> {
                holder.optionDescLayout.visibility = View.VISIBLE
                holder.optionPerformanceLayout.visibility = View.GONE
                // Each listener captures the position from this bind and is replaced on rebind.
                // Neither asks the adapter to redraw, so other rows change only when they are
                // bound again.
                holder.selectedOption.setOnClickListener {
                    selectOption(position)
                    optionSelectListener.onOptionSelected(adapterIndex)
                }
                holder.unselectedOption.setOnClickListener {
                    selectOption(position)
                    optionSelectListener.onOptionSelected(adapterIndex)
                }
                updateOptionVisibility(holder, position, optionItem)
            }

            // Type 2 swaps the text layout for the performance icon pair, and each row shows
            // either its selected or its unselected icon.
            2 -> {
                holder.optionDescLayout.visibility = View.GONE
                holder.optionPerformanceLayout.visibility = View.VISIBLE
                holder.optionIconPerformanceSelected?.visibility = if (optionItem.isSelected) View.VISIBLE else View.GONE
                holder.optionIconPerformanceUnSelected?.visibility = if (optionItem.isSelected) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * When any option is selected, only the row at selectedIndex shows its number and text. When
     * none is, only the first and last rows show them: with 5 options, rows 0 and 4 show "1" and
     * "5" as the ends of the scale.
     */
    private fun updateOptionVisibility(holder: LevelZeroEvaluationOptionViewHolder, position: Int, optionItem: EvaluationOption) {
        if (isAnyOptionSelected()) {
            holder.optionOrderIdSelected?.visibility = if(position == selectedIndex) View.VISIBLE else View.GONE
            holder.optionDescrSelected?.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
            holder.optionOrderIdUnselected?.visibility = View.GONE
            holder.optionDescrUnselected?.visibility = View.GONE
        } else {
            if (position == 0 || position == itemCount - 1) {
                holder.optionOrderIdUnselected?.visibility = View.VISIBLE
                holder.optionDescrUnselected?.visibility = View.VISIBLE
            } else {
                holder.optionOrderIdUnselected?.visibility = View.GONE
                holder.optionDescrUnselected?.visibility = View.GONE
            }
        }
    }

    /**
     * Selection is cumulative: with 5 options, selectOption(2) marks options 0, 1 and 2 as
     * selected, clears 3 and 4, and sets selectedIndex to 2.
     */
    private fun selectOption(position: Int) {
        selectedIndex = position
        for (index in 0 until evaluation.options.size) {
            evaluation.options[index].isSelected = position >= index
        }
    }

    private fun resetOptionSelectedState() {
        for (option in evaluation.options) {
            option.isSelected = false
        }
    }

    /**
     * Marks options as selected in order, up to and including the one whose optionId equals
     * selectedOptionId. For example, ids 10, 20, 30 with a selectedOptionId of 20 give true, true,
     * false. If no id matches, every option ends up selected.
     */
    fun initOptionSelectedState() {
        var isOptionSelected = true
        for (option in evaluation.options) {
            option.isSelected = isOptionSelected
            if (option.optionId == evaluation.selectedOptionId) {
                isOptionSelected = false
            }
        }
    }

    /**
     * Keeps the last selected index found, which under cumulative selection is the chosen option;
     * it stays -1 if nothing is selected.
     */
    fun initSelectIndex() {
        selectedIndex = -1
        for (index in 0 until evaluation.options.size) {
            if (evaluation.options[index].isSelected) {
                selectedIndex = index
            }
        }
    }

    override fun getItemCount(): Int {
        return evaluation.options.size
    }

    /**
     * Decides which label rule updateOptionVisibility follows.
     */
    fun isAnyOptionSelected(): Boolean {
        for (option in evaluation.options) {
            if (option.isSelected) return true
        }
        return false
    }

    /**
     * Looks up every view once per inflated item, so binding only sets text, visibility and
     * listeners.
     */
    class LevelZeroEvaluationOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var selectedOption: RelativeLayout = itemView.findViewById(R.id.optionNameSelectedLayout)
        var unselectedOption: RelativeLayout = itemView.findViewById(R.id.optionNameUnselectedLayout)
        var optionOrderIdSelected: TextView = itemView.findViewById(R.id.optionOrderIdSelected)
        var optionOrderIdUnselected: TextView = itemView.findViewById(R.id.optionOrderIdUnselected)
        var optionDescrSelected: TextView = itemView.findViewById(R.id.optionDescrSelected)
        var optionDescrUnselected: TextView = itemView.findViewById(R.id.optionDescrUnselected)
        var optionDescLayout: RelativeLayout = itemView.findViewById(R.id.optionDescLayout)
        var optionPerformanceLayout: RelativeLayout = itemView.findViewById(R.id.optionPerformanceLayout)
        var optionIconPerformanceSelected: View = itemView.findViewById(R.id.optionIconPerformanceSelected)
        var optionIconPerformanceUnSelected: View = itemView.findViewById(R.id.optionIconPerformanceUnSelected)

    }

    /**
     * onBindViewHolder calls this with the adapter's adapterIndex, not with the position of the
     * tapped row.
     */
    interface OptionSelectListener {
        fun onOptionSelected(position: Int)
    }
}
