/*
 * Lists level zero units in a RecyclerView. Each row shows a translated name and an icon loaded by
 * Ion, and passed units also get a strip of five rating dots built in code. Binding rebuilds the
 * dot strip from scratch on every call, with selected dots up to the unit's chosen option index
 * and unselected ones after it. Tapping a row opens the evaluation screen for passed units and a
 * view-level action for the rest.
 */
package com.ef.core.engage.ui.screens.adapter

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.LevelZeroEvaluationsActivity
import com.ef.core.engage.ui.viewmodels.LevelZeroUnitEvaluationViewModel
import com.ef.core.engage.utils.ActivityHelper
import com.ef.core.engage.utils.Utils
import com.koushikdutta.ion.Ion

/**
 * Custom Adapter for Level Zero Analysis List
 */
class LevelZeroAnalysisAdapter(context: Context, analysisEvaluations: List<LevelZeroUnitEvaluationViewModel>?) : RecyclerView.Adapter<LevelZeroAnalysisAdapter.LevelZeroAnalysisViewHolder>() {

    companion object {
        /**
         * Number of dots in each row's strip.
         */
        val MAX_EVALUATION_VALUE = 5
    }

    class LevelZeroAnalysisViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var itemIcon: ImageView? = itemView.findViewById(R.id.itemIcon)
        var itemContent: TextView? = itemView.findViewById(R.id.itemContent)
        var notCompleted: TextView? = itemView.findViewById(R.id.notCompleted)
        var drawer_layout: LinearLayout? = itemView.findViewById(R.id.drawer_layout)


    }

    var categoryEvaluation: List<LevelZeroUnitEvaluationViewModel>? = analysisEvaluations
    val context: Context? = context


    /**
     * Throws if the list given to the constructor was null.
     */
    override fun getItemCount(): Int = categoryEvaluation!!.size

    override fun onBindViewHolder(holder: LevelZeroAnalysisViewHolder, position: Int) {
        val currentUnit = categoryEvaluation!![position]

        holder.itemContent?.text = Utils.getGenericTranslation(currentUnit.unitName)
        // Recycled holders keep the dots from their previous unit, so they are cleared before new
        // ones are added.
        holder.drawer_layout?.removeAllViews()

        // Loads the image URL into the icon and falls back to the logo drawable on error.
        Ion.with(holder.itemIcon)
                .error(R.drawable.icon_share_ef_logo)
                .load(currentUnit.imageUrl)

        if (currentUnit.hasPassed) {
            holder.notCompleted?.visibility = View.GONE
            holder.drawer_layout?.visibility = View.VISIBLE
            if (currentUnit.isEvaluated) {
                // For setOptionIndex 2 this adds three selected dots, then 5 - 1 - 3 = 1 lets the
                // next loop add two unselected ones, five in total; index -1 gives no selected and
                // five unselected dots.
                val mSelectedItemPosition = currentUnit.setOptionIndex
                if (mSelectedItemPosition >= 0) {
                    for (i in 0..mSelectedItemPosition) {
                        addSelectedViews(holder)
                    }
                }
                if (MAX_EVALUATION_VALUE - 1 - (currentUnit.setOptionIndex + 1) >= 0) {
                    for (i in 0..(MAX_EVALUATION_VALUE - 1 - (currentUnit.setOptionIndex + 1))) {
                        addUnSelectedViews(holder)
                    }
                }
            } else {
                // Units that have passed but are not yet evaluated show all five dots unselected.
                for (i in 0..(MAX_EVALUATION_VALUE - 1)) {
                    addUnSelectedViews(holder)
                }
            }
        } else {
            holder.notCompleted?.visibility = View.VISIBLE
            holder.notCompleted?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_NOT_COMPLETED)
            holder.drawer_layout?.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            val intent = Intent()
            if (currentUnit.hasPassed) {
                // Passed units go to the evaluations screen by list position, with evaluationType
                // 2 when already evaluated and 1 otherwise.
                intent.putExtra("targetUnitIndex", position)
                intent.putExtra("evaluationType", if (currentUnit.isEvaluated) 2 else 1)
                intent.setClass(context!!, LevelZeroEvaluationsActivity::class.java)
            } else {
                // Other units use an implicit intent resolved by this action and identified by
                // unit id.
                intent.action = ActivityHelper.ACTION_VIEW_LEVEL
                intent.putExtra("targetUnitId", currentUnit.unitId)
            }
            context?.startActivity(intent)

        }
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): LevelZeroAnalysisViewHolder {
        val view = LayoutInflater.from(context!!).inflate(R.layout.analysis_recycle_item, null, false)
        return LevelZeroAnalysisViewHolder(view)
    }

    /**
     * Appends one 14 dp square with a 6 dp left margin; addUnSelectedViews is the same apart from
     * the drawable.
     */
    private fun addSelectedViews(holder: LevelZeroAnalysisViewHolder) {


        val view = View(context)
        view.setBackgroundResource(R.drawable.evaluation_option_performance_selected_new)
        val buttonParams = LinearLayout.LayoutParams(dpToPx(context, 14), dpToPx(context, 14))
        buttonParams.setMargins(dpToPx(context, 6), 0, 0, 0)
        view.layoutParams = buttonParams

        holder.drawer_layout?.addView(view)

    }

    private fun addUnSelectedViews(holder: LevelZeroAnalysisViewHolder) {

        val view = View(context)
        view.setBackgroundResource(R.drawable.evaluation_option_performance_unselected)
        val buttonParams = LinearLayout.LayoutParams(dpToPx(context, 14), dpToPx(context, 14))
        buttonParams.setMargins(dpToPx(context, 6), 0, 0, 0)
        view.layoutParams = buttonParams

        holder.drawer_layout?.addView(view)
    }

    /**
     * Dividing densityDpi by 160 as a float gives 3 at 480 dpi, so 14 dp becomes 42 px. At 240 dpi
     * it gives 1.5, so 14 dp becomes 21 px.
     */
    private fun dpToPx(context: Context?, dp: Int): Int {
        val density = context?.resources?.displayMetrics?.densityDpi?.div(DisplayMetrics.DENSITY_DEFAULT.toFloat())
        // Math.round rounds half up, so 6 dp at 1.75 density gives 10.5 and then 11 px.
        return Math.round(dp.times(density!!))
    }
}
