/*
 * RecyclerView adapter that shows the goal options of one LevelZeroCategoryTarget as a
 * single-choice list. Each row has two text views with the same translated option name, and the
 * option's isSelected flag decides which one shows. A tap marks that option alone as selected on
 * the shared model objects and then notifies the listener; nothing here rebinds rows after a tap.
 * Construction clears every option's flag first.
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
import com.ef.engage.domainlayer.model.LevelZeroCategoryTarget

class LevelZeroOptionsAdapter(context: Context, val levelZeroCategoryTarget: LevelZeroCategoryTarget,
val optionSelectListener: OptionSelectListener) :
    RecyclerView.Adapter<LevelZeroOptionsAdapter.LevelZeroOptionsViewHolder>() {
    
    
    val context: Context? = context
    
    /**
     * Clearing here makes a new adapter start with no option chosen, even if flags were set on the
     * same model objects before.
     */
    init {
        resetOptionSelectedState()
    }
    
    
    private fun resetOptionSelectedState() {
    
        val setUnitGoalOptions = levelZeroCategoryTarget.levelZeroGoalOptions
        for (index in setUnitGoalOptions.indices) {
            val setUnitGoalOption = setUnitGoalOptions[index]
            setUnitGoalOption.isSelected = false
        }
    }
    
    
    /**
     * Single choice: with four options and index 2, the flags become false, false, true, false. An
     * index outside the range clears them all.
     */
    private fun selectOptionByIndex(index: Int) {
    
        val setUnitGoalOptions = levelZeroCategoryTarget.levelZeroGoalOptions
        for (i in setUnitGoalOptions.indices) {
            val setUnitGoalOption = setUnitGoalOptions[i]
            setUnitGoalOption.isSelected = i == index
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
        
        val isSelected = levelZeroCategoryTarget.levelZeroGoalOptions[position].isSelected
        // INVISIBLE rather than GONE keeps both text views in the layout, so the row keeps its
        // size when the selection changes.
        viewHolder.selectedOptionName.visibility = if (isSelected) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        viewHolder.unselectedOptionName.visibility = if (isSelected) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        // The click uses the position captured at bind time, so it selects the option this row was
        // last bound to.
        viewHolder.targetOption.setOnClickListener {
            selectOptionByIndex(position)
            optionSelectListener.onOptionSelected()
        }
        
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): LevelZeroOptionsViewHolder {
        
        val view = LayoutInflater.from(context).inflate(R.layout.set_unit_target_option_layout, null, false)
        return LevelZeroOptionsViewHolder(view)
    }

    class LevelZeroOptionsViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {

        var targetOption: RelativeLayout = itemView.findViewById(com.ef.core.engage.R.id.targetOption)
        var selectedOptionName: TextView = itemView.findViewById(com.ef.core.engage.R.id.optionNameSelected)
        var unselectedOptionName: TextView = itemView.findViewById(com.ef.core.engage.R.id.optionNameUnselected)
    }
    
    interface OptionSelectListener {
        fun onOptionSelected()
    }
}
