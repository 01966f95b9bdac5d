/*
 * Shows the goal options of one LevelZeroCategoryTarget in a RecyclerView, with each row showing
 * the translated option name in a selected or an unselected text view. The selection state lives
 * in the isSelected flags on the shared option objects, not in the adapter. Construction clears
 * every flag. A row click marks only that row's option and then calls the listener, which is left
 * to redraw the rows.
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
import com.ef.engage.domainlayer.model.LevelZeroCategoryTarget

class LevelZeroOptionsAdapter(context: Context, val levelZeroCategoryTarget: LevelZeroCategoryTarget,
                               val optionSelectListener: OptionSelectListener) : RecyclerView.Adapter<LevelZeroOptionsAdapter.LevelZeroOptionsViewHolder>() {

    val context:Context?

    init {
        this.context = context
        // Clearing in init means a new adapter starts with no option chosen, even if the shared
        // target object held a selection before.
        resetOptionSelectedState()
    }

    /**
     * ViewHolders
     */
    class LevelZeroOptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var targetOption: RelativeLayout
        var selectedOptionName: TextView
        var unselectedOptionName: TextView

        init {
            targetOption = itemView.findViewById(R.id.targetOption)
            selectedOptionName = itemView.findViewById(R.id.optionNameSelected)
            unselectedOptionName = itemView.findViewById(R.id.optionNameUnselected)
        }
    }

    private fun resetOptionSelectedState() {
        for(option in levelZeroCategoryTarget.levelZeroGoalOptions) {
            option.isSelected = false
        }
    }

    /**
     * Single-select: only the option at index becomes true and every other one becomes false. With
     * three options and index 1, the flags become false, true, false. An index outside the range
     * clears them all.
     */
    private fun selectOptionByIndex(index: Int) {
        for(i in 0..levelZeroCategoryTarget.levelZeroGoalOptions.size-1) {
            levelZeroCategoryTarget.levelZeroGoalOptions[i].isSelected = i == index
        }
    }

    override fun getItemCount(): Int {
        return levelZeroCategoryTarget.levelZeroGoalOptions.size
    }

    override fun onBindViewHolder(viewHolder: LevelZeroOptionsViewHolder, position: Int) {
        viewHolder.selectedOptionName.text = Utils.getGenericTranslation(
                levelZeroCategoryTarget.levelZeroGoalOptions[position].optionName)
        viewHolder.unselectedOptionName.text = Utils.getGenericTranslation(
                levelZeroCategoryTarget.levelZeroGoalOptions[position].optionName)

        var isSelected = levelZeroCategoryTarget.levelZeroGoalOptions[position].isSelected
        // Both names are bound and only their visibility swaps. INVISIBLE keeps the hidden view's
        // layout space.
        viewHolder.selectedOptionName.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        viewHolder.unselectedOptionName.visibility = if (isSelected) View.INVISIBLE else View.VISIBLE

        // The listener is set again on every bind, so the click acts on the position passed to
        // this bind.
        viewHolder.targetOption.setOnClickListener {
            selectOptionByIndex(position)
            optionSelectListener.onOptionSelected()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): LevelZeroOptionsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.deprecated_set_unit_target_option_layout, null, false)
        return LevelZeroOptionsViewHolder(view)
    }


    /**
     * Called after the flags change. The adapter does not notify itself, so the implementer must
     * redraw the rows.
     */
    interface OptionSelectListener {
        fun onOptionSelected()
    }
}
