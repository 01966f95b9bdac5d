/*
 * Shows an evaluation's options as a RecyclerView scale with cumulative selection, where choosing
 * row n marks rows 0 through n as selected. The selection lives in two places: the isSelected
 * flags on the evaluation's own EvaluationOption objects and the adapter's selectedIndex. The init
 * block builds both from evaluation.selectedOptionId, and each click rebuilds them through
 * selectOption before the listener is told. onBindViewHolder reads that state for each row,
 * switching between the selected and unselected layouts and, depending on type, showing either
 * text labels or performance icons.
 */
package com.ef.core.engage.ui.screens.adapter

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

/**
 * Writes isSelected directly on the options of the Evaluation it is given, so any other holder of
 * that Evaluation sees the same flags. A type of 0 or 1 shows the description layout with
 * clickable rows, and 2 shows the performance layout with no click handling. Any other value
 * leaves both layouts as inflated and sets no click listeners.
 */
class LevelZeroEvaluationOptionAdapter(context: Context, val evaluation: Evaluation, val adapterIndex: Int,
                                       var optionSelectListener: OptionSelectListener,
                                       var type: Int) :
        RecyclerView.Adapter<LevelZeroEvaluationOptionAdapter.LevelZeroEvaluationOptionViewHolder>() {

    /**
     * Only onCreateViewHolder reads this, to inflate each row.
     */
    val context: Context? = context
    var selectedIndex = -1 //represents the evaluation's options list index position (ID--)

    /**
     * Selection state is built from the evaluation once, when the adapter is made, so holders
     * created later keep the user's choice: cleared first, then refilled only when a selected id
     * is set (not -1).
     */
    init {
        resetOptionSelectedState()
        if (evaluation.selectedOptionId != -1) {
            initOptionSelectedState()
        }
        initSelectIndex()
    }

    /**
     * The callback's position argument receives the adapter's adapterIndex, not the clicked row;
     * the clicked row is kept in selectedIndex.
     */
    interface OptionSelectListener {
        fun onOptionSelected(position: Int)
    }

    override fun onBindViewHolder(holder: LevelZeroEvaluationOptionViewHolder, position: Int) {
        // Binding reads the shared isSelected flag, so a row's look always follows the model at
        // bind time.
        val option = evaluation.options[position]
        if (option.isSelected) {
            holder.getSelectedOption().visibility = View.VISIBLE
            holder.getUnselectedOption().visibility = View.GONE
        } else {
            holder.getSelectedOption().visibility = View.GONE
            holder.getUnselectedOption().visibility = View.VISIBLE
        }
        // Row numbers are 1-based, so position 0 shows "1" and position 4 shows "5".
        if (holder.getOptionOrderIdSelected() != null) holder.getOptionOrderIdSelected().text = (position + 1).toString()
        if (holder?.getOptionOrderIdUnselected() != null) holder.getOptionOrderIdUnselected().text = (position + 1).toString()
        if (holder?.getOptionDescrSelected() != null) holder.getOptionDescrSelected().text = Utils.getGenericTranslation(option.optionDescription)
        if (holder?.getOptionDescrUnselected() != null) holder.getOptionDescrUnselected().text = Utils.getGenericTranslation(option.optionDescription)
        // Types 0 and 1 take the same steps; type 2 only swaps in the performance icons.
        when (type) {
            0 -> {
                holder.getOptionDescLayout().visibility = View.VISIBLE
                holder.getOptionPerformanceLayout().visibility = View.GONE

                // selectOption runs before the listener is called, so the listener already sees
                // the updated flags and selectedIndex.
                holder.getSelectedOption().setOnClickListener {
                    selectOption(position)
                    optionSelectListener.onOptionSelected(adapterIndex)
                }

                holder.getUnselectedOption().setOnClickListener {
                    selectOption(position)
                    optionSelectListener.onOptionSelected(adapterIndex)
                }
                // Label visibility depends on the whole list's state, not just this row, so it is
                // worked out after the click wiring for every bind.
                setTextLableVisibility(holder, position, option)
            }
            1 -> {
                holder.getOptionDescLayout().visibility = View.VISIBLE
                holder.getOptionPerformanceLayout().visibility = View.GONE

                holder.getSelectedOption().setOnClickListener {
                    selectOption(position)
                    optionSelectListener.onOptionSelected(adapterIndex)
                }

                holder.getUnselectedOption().setOnClickListener {
                    selectOption(position)
                    optionSelectListener.onOptionSelected(adapterIndex)
                }
                setTextLableVisibility(holder, position, option)
            }
            2 -> {
                holder.getOptionDescLayout().visibility = View.GONE
                holder.getOptionPerformanceLayout().visibility = View.VISIBLE

                // The icons mirror the row's selected state; no click listener is set in this
                // branch.
                holder.getOptionIconPerformanceSelected()?.visibility = if(option.isSelected) View.VISIBLE else View.GONE
                holder.getOptionIconPerformanceUnSelected()?.visibility = if(option.isSelected) View.GONE else View.VISIBLE
            }

        }
    }

    /**
     * With a selection, only the row at selectedIndex shows its number and description. For
     * example, with 5 options and selectedIndex 2, rows 0–1 show the selected layout unlabelled,
     * row 2 is labelled, and rows 3–4 show the unselected layout unlabelled. With no selection,
     * only the two end rows are labelled.
     */
    private fun setTextLableVisibility(holder: LevelZeroEvaluationOptionViewHolder, position: Int, option: EvaluationOption) {
        when (isAnyOptionSelected()) {
            true -> {
                holder.getOptionOrderIdSelected()?.visibility = if(position == selectedIndex) View.VISIBLE else View.GONE
                holder.getOptionDescrSelected()?.visibility = if(position == selectedIndex) View.VISIBLE else  View.GONE
                holder.getOptionOrderIdUnselected()?.visibility = View.GONE
                holder.getOptionDescrUnselected()?.visibility = View.GONE
            }
            false -> {
                when {
                    // With a single option, row 0 is both the first and the last row, so it is
                    // labelled; with 5 options, rows 0 and 4 are labelled.
                    position == 0 || position == (itemCount -1) -> {
                        holder.getOptionOrderIdUnselected()?.visibility = View.VISIBLE
                        holder.getOptionDescrUnselected()?.visibility = View.VISIBLE
                    }
                    else -> {
                        holder.getOptionOrderIdUnselected()?.visibility = View.GONE
                        holder.getOptionDescrUnselected()?.visibility = View.GONE
                    }
                }
            }
        }

    }

    /**
     * Picking a lower row clears the rows after it. For example, position 2 of 5 gives flags true,
     * true, true, false, false and sets selectedIndex to 2.
     */
    private fun selectOption(position: Int) {
        this.selectedIndex = position
        for (i in 0 until evaluation.options.size) {
            val option = evaluation.options[i]
            option.isSelected = i <= position
        }
    }

    /**
     * This clears any flags left on the shared options, so init starts from nothing selected.
     */
    private fun resetOptionSelectedState() {
        for (option in evaluation.options) {
            option.isSelected = false
        }
    }

    /**
     * Options are marked from the start up to and including the one whose optionId equals
     * selectedOptionId. For example, ids 10, 20, 30 with selected id 20 give true, true, false. If
     * no id matches, every option stays selected.
     */
    fun initOptionSelectedState() {
        var selecting = true
        for (option in evaluation.options) {
            option.isSelected = selecting //mark option as selected
            if (option.optionId == evaluation.selectedOptionId) {
                selecting = false //stop marking options as selected
            }
        }
    }

    /**
     * The last selected index wins, so with cumulative selection this is the highest selected
     * position, or -1 if nothing is selected.
     */
    fun initSelectIndex() {
        selectedIndex = -1
        for (i in 0 until evaluation.options.size) {
            val option = evaluation.options[i]
            if(option.isSelected) {
                selectedIndex = i
            }
        }
    }

    /**
     * An empty option list returns false. Under cumulative selection, this matches selectedIndex
     * not being -1 after init or selectOption.
     */
    fun isAnyOptionSelected(): Boolean {
        for (option in evaluation.options) {
            if(option.isSelected) {
                return true
            }
        }
        return false
    }

    /**
     * There is one row per option, read live from the evaluation's list.
     */
    override fun getItemCount(): Int {
        return evaluation.options.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelZeroEvaluationOptionViewHolder {
        // Every row uses the same layout, and viewType is ignored.
        val layout = LayoutInflater.from(context!!).inflate(R.layout.evaluation_option_layout, null, false)
        return LevelZeroEvaluationOptionViewHolder(layout)
    }

    /**
     * Looks up each view once by id when the holder is built, so every id is expected in
     * evaluation_option_layout. Binding then goes only through the getters.
     */
    class LevelZeroEvaluationOptionViewHolder(
            itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var selectedOption: RelativeLayout = itemView.findViewById(R.id.optionNameSelectedLayout)
        private var unselectedOption: RelativeLayout = itemView.findViewById(R.id.optionNameUnselectedLayout)
        private var optionOrderIdSelected: TextView = itemView.findViewById(R.id.optionOrderIdSelected)
        private var optionOrderIdUnselected: TextView = itemView.findViewById(R.id.optionOrderIdUnselected)

        private var optionDescrSelected: TextView = itemView.findViewById(R.id.optionDescrSelected)
        private var optionDescrUnselected: TextView = itemView.findViewById(R.id.optionDescrUnselected)

        private var optionDescLayout: RelativeLayout = itemView.findViewById(R.id.optionDescLayout)
        private var optionPerformanceLayout: RelativeLayout = itemView.findViewById(R.id.optionPerformanceLayout)

        private var optionIconPerformanceSelected: View = itemView.findViewById(R.id.optionIconPerformanceSelected)
        private var optionIconPerformanceUnSelected: View = itemView.findViewById(R.id.optionIconPerformanceUnSelected)

        fun getSelectedOption(): RelativeLayout {
            return this.selectedOption
        }

        /**
         * Each setter replaces the held reference, and binding afterwards works on the replacement
         * instead of the inflated view.
         */
        fun setSelectedOption(selectedOption: RelativeLayout) {
            this.selectedOption = selectedOption
        }

        fun getUnselectedOption(): RelativeLayout {
            return this.unselectedOption
        }

        fun setUnselectedOption(unselectedOption: RelativeLayout) {
            this.unselectedOption = unselectedOption
        }

        fun getOptionOrderIdSelected(): TextView {
            return optionOrderIdSelected
        }

        fun setOptionOrderIdSelected(optionOrderIdSelected: TextView) {
            this.optionOrderIdSelected = optionOrderIdSelected
        }

        fun getOptionOrderIdUnselected(): TextView {
            return optionOrderIdUnselected
        }

        fun setOptionOrderIdUnselected(optionOrderIdUnselected: TextView) {
            this.optionOrderIdUnselected = optionOrderIdUnselected
        }

        fun getOptionDescrSelected(): TextView {
            return optionDescrSelected
        }

        fun setOptionDescrSelected(optionDescrSelected: TextView) {
            this.optionDescrSelected = optionDescrSelected
        }

        fun getOptionDescrUnselected(): TextView {
            return optionDescrUnselected
        }

        fun setOptionDescrUnselected(optionDescrUnselected: TextView) {
            this.optionDescrUnselected = optionDescrUnselected
        }

        fun getOptionDescLayout(): RelativeLayout {
            return  optionDescLayout
        }

        fun setOptionDescLayout(optionDescLayout: RelativeLayout) {
            this.optionDescLayout = optionDescLayout
        }

        fun getOptionPerformanceLayout(): RelativeLayout {
            return optionPerformanceLayout
        }

        fun setOptionPerformanceLayout(optionPerformanceLayout: RelativeLayout) {
            this.optionPerformanceLayout = optionPerformanceLayout
        }

        fun getOptionIconPerformanceSelected(): View {
            return optionIconPerformanceSelected
        }

        fun setOptionIconPerformanceSelected(optionIconPerformanceSelected: View) {
            this.optionIconPerformanceSelected = optionIconPerformanceSelected
        }

        fun getOptionIconPerformanceUnSelected(): View {
            return optionIconPerformanceUnSelected
        }

        fun setOptionIconPerformanceUnSelected(optionIconPerformanceUnSelected: View) {
            this.optionIconPerformanceUnSelected = optionIconPerformanceUnSelected
        }
    }
}
