/*
 * Shows each target of a LevelZeroUnitTarget as a row with a category icon, a translated title, a
 * translated description and a divider line. RecyclerView calls onCreateViewHolder to inflate a
 * row and cache its child views in the holder, then calls onBindViewHolder for each position.
 * getItemCount and binding both read the same targets list, and neither allows it to be null.
 */
package com.ef.core.engage.deprecatedui.screens.adapter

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

class HowDoesItHelpAdapter(val context: Context, val levelZeroUnitTarget: LevelZeroUnitTarget)
    : RecyclerView.Adapter<HowDoesItHelpAdapter.HowDoesItHelpViewHolder>() {

    override fun getItemCount(): Int {
        // targets is force-unwrapped, so a null list throws here, before any row is bound.
        return levelZeroUnitTarget.targets!!.size
    }

    override fun onBindViewHolder(holder: HowDoesItHelpViewHolder, position: Int) {
        val target = this.levelZeroUnitTarget.targets!!.get(position);
        holder.title?.setText(Utils.getGenericTranslation(target.title))

        // Only these three category strings set an icon. Any other value leaves the icon
        // unchanged.
        when (target.category) {
            "goal" -> {
                holder.icon?.setImageResource(R.drawable.goal_small);
            }
            "confidence" -> {
                holder.icon?.setImageResource(R.drawable.confidence_small);
            }
            "academic" -> {
                holder.icon?.setImageResource(R.drawable.academic_small);
            }
        }

        holder.description?.setText(Utils.getGenericTranslation(target.description))

        // The last item has no splitter below it
        if (position == itemCount - 1) {
            holder.splitter.visibility = View.GONE;
        } else {
            holder.splitter.visibility = View.VISIBLE;
        }
    }

    override fun  onCreateViewHolder(viewGroup: ViewGroup, position: Int): HowDoesItHelpViewHolder {
        // The row is inflated without a parent and without attaching it. RecyclerView adds the
        // returned view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.deprecated_how_does_it_help_view_holder, null, false);
        return HowDoesItHelpViewHolder(view);
    }

    /**
     * The lookups are cast as nullable, so a missing id leaves a field null and the safe calls in
     * onBindViewHolder skip it. splitter is not nullable and is used without a check.
     */
    class HowDoesItHelpViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var icon: ImageView? = itemView.findViewById(R.id.categoryIcon) as ImageView?;
        var title: TextView? = itemView.findViewById(R.id.categoryTitle) as TextView?;
        var description: TextView? = itemView.findViewById(R.id.categoryDescription) as TextView?;
        var splitter: View = itemView.findViewById(R.id.splitter);
    }
}
