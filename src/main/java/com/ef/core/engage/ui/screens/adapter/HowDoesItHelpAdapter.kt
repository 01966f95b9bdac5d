/*
 * Shows each target of a LevelZeroUnitTarget as a RecyclerView row with a translated title and
 * description, a category icon and a divider. The item count comes straight from the targets list,
 * and binding reads the same list by position. That list must therefore be non-null and stay
 * unchanged while it is shown.
 */
package com.ef.core.engage.ui.screens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.LevelZeroUnitTarget

/**
 * Custom Adapter for How Does It Help Adapter
 */
class HowDoesItHelpAdapter(val context: Context, val levelZeroUnitTarget: LevelZeroUnitTarget) : RecyclerView.Adapter<HowDoesItHelpAdapter.HowDoesItHelpViewHolder>() {

    class HowDoesItHelpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var icon: ImageView? = itemView.findViewById(R.id.categoryIcon)
        var title: TextView? = itemView.findViewById(R.id.categoryTitle)
        var description: TextView? = itemView.findViewById(R.id.categoryDescription)
        /**
         * Declared non-null, unlike the other views, so a layout without the splitter id fails
         * when the holder is built.
         */
        var splitter: View = itemView.findViewById(R.id.splitter)
    }


    override fun getItemCount(): Int = levelZeroUnitTarget.targets!!.size

    override fun onBindViewHolder(holder: HowDoesItHelpViewHolder, position: Int) {
        val levelZeroTarget = levelZeroUnitTarget.targets!![position]
        holder.title?.text = Utils.getGenericTranslation(levelZeroTarget.title)

        // Matching is exact; any other category, including null, sets no image.
        when (levelZeroTarget.category) {
            "goal" -> holder.icon?.setImageResource(R.drawable.goal_small)
            "confidence" -> holder.icon?.setImageResource(R.drawable.confidence_small)
            "academic" -> holder.icon?.setImageResource(R.drawable.academic_small)
        }

        holder.description?.text = Utils.getGenericTranslation(levelZeroTarget.description)

        // Only the last row hides its divider, for example position 2 of 3 targets; the else
        // branch shows it again on recycled holders.
        if (position == itemCount - 1) {
            holder.splitter.visibility = View.GONE
        } else {
            holder.splitter.visibility = View.VISIBLE
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): HowDoesItHelpViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.how_does_it_help_view_holder, null, false)
        return HowDoesItHelpViewHolder(view)
    }
}
