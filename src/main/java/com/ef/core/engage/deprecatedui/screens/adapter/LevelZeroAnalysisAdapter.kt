/*
 * Shows one row per level-zero unit evaluation. Each row has the translated unit name, an image
 * loaded with Ion, and either a strip of rating markers or a "not completed" text. On each bind,
 * onBindViewHolder clears the marker LinearLayout and rebuilds it from the evaluation, sizing each
 * marker with dpToPx. Tapping a passed unit starts LevelZeroEvaluationsActivity, and tapping any
 * other unit sends an intent by action with the unit id. The list comes from the constructor
 * through init, and getItemCount and binding force-unwrap it.
 */
package com.ef.core.engage.deprecatedui.screens.adapter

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
import com.ef.core.engage.deprecatedui.screens.activity.LevelZeroEvaluationsActivity
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroUnitEvaluationViewModel
import com.ef.core.engage.utils.ActivityHelper
import com.ef.core.engage.utils.Utils
import com.koushikdutta.ion.Ion

class LevelZeroAnalysisAdapter(context: Context, analysisEvaluations: List<LevelZeroUnitEvaluationViewModel>?)
    : RecyclerView.Adapter<LevelZeroAnalysisAdapter.LevelZeroAnalysisViewHolder>() {

    companion object {
        /**
         * Total markers per evaluated row. The selected and unselected loops below add up to this
         * count.
         */
        final val MAX_EVALUATION_VALUE = 5
    }

    var categoryEvaluation: List<LevelZeroUnitEvaluationViewModel>? = null
    val context: Context? = context


    /**
     * Adds one 14dp square marker with a 6dp left margin. addUnselectedMarker is identical except
     * for its background drawable.
     */
    private fun addSelectedMarker(holder: LevelZeroAnalysisViewHolder) {
        var marker = View(context);
        marker.setBackgroundResource(R.drawable.evaluation_option_performance_selected);
        val params = LinearLayout.LayoutParams(dpToPx(context,14), dpToPx(context,14));
        params.setMargins(dpToPx(context,6), 0, 0, 0);
        marker.setLayoutParams(params);
        holder.drawer_layout?.addView(marker)
    }

    private fun addUnselectedMarker(holder: LevelZeroAnalysisViewHolder) {
        var marker = View(context);
        marker.setBackgroundResource(R.drawable.evaluation_option_performance_unselected);
        val params = LinearLayout.LayoutParams(dpToPx(context,14), dpToPx(context,14));
        params.setMargins(dpToPx(context,6), 0, 0, 0);
        marker.setLayoutParams(params);
        holder.drawer_layout?.addView(marker)
    }

    /**
     * Multiplies dp by densityDpi / DENSITY_DEFAULT (160) and rounds. At 480 dpi, 14dp becomes
     * 42px and 6dp becomes 18px. context must not be null.
     */
    private fun dpToPx(context: Context?, dp: Int): Int {
        val displayMetrics = context!!.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT));
    }

    override fun getItemCount(): Int {
        return this.categoryEvaluation!!.size;
    }

    override fun onBindViewHolder(holder: LevelZeroAnalysisViewHolder, position: Int) {
        val evaluation = this.categoryEvaluation!!.get(position);

        holder.itemContent?.setText(Utils.getGenericTranslation(evaluation.unitName))

        // Removes the markers from the previous bind. Without this, a recycled row would keep its
        // old markers and add more.
        holder.drawer_layout?.removeAllViews()

        // Loads evaluation.imageUrl into the icon and shows the logo drawable if loading fails.
        Ion.with(holder.itemIcon) //
                .error(R.drawable.icon_share_ef_logo)
                .load(evaluation.imageUrl)

        if (evaluation.hasPassed) {
            holder.notCompleted?.visibility = View.GONE;
            holder.drawer_layout?.visibility = View.VISIBLE;
            if (evaluation.isEvaluated) {
                // setOptionIndex is zero-based, so 0..index adds index + 1 selected markers. A
                // negative index adds none.
                val selectedOptionIndex = evaluation.setOptionIndex;
                if (selectedOptionIndex >= 0) {
                    for (i in 0..selectedOptionIndex) {
                        addSelectedMarker(holder);
                    }
                }
                // This is the last index of the unselected loop. An index of 2 gives 3 selected
                // markers, then a last index of 5 - 1 - 3 = 1, which gives 2 unselected markers.
                // An index of 4 gives -1, so the loop is skipped. A negative index of -1 gives a
                // last index of 4, so all five markers are unselected.
                val unselectedOptionLastIndex = MAX_EVALUATION_VALUE - (1 /* index length correction */) - (selectedOptionIndex + 1);
                if (unselectedOptionLastIndex >= 0) {
                    for (i in 0..unselectedOptionLastIndex) {
                        addUnselectedMarker(holder);
                    }
                }
            } else {
                // An unevaluated unit gets a last index of 4, which means five unselected markers.
                val unselectedOptionLastIndex = MAX_EVALUATION_VALUE - (1 /* index length correction */);
                if (unselectedOptionLastIndex >= 0) {
                    for (i in 0..unselectedOptionLastIndex) {
                        addUnselectedMarker(holder);
                    }
                }
            }
        } else {
            holder.notCompleted?.visibility = View.VISIBLE;
            holder.notCompleted?.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_NOT_COMPLETED));
            holder.drawer_layout?.visibility = View.GONE;
        }

        // The listener captures this bind's evaluation and position. It is replaced every time the
        // holder is rebound.
        holder.itemView.setOnClickListener(View.OnClickListener(function = fun(v: View?) {
            val intent = Intent();
            if (evaluation.hasPassed) {
                // targetUnitIndex is the adapter position. evaluationType is 2 when the unit is
                // already evaluated and 1 otherwise.
                intent.putExtra("targetUnitIndex", position);
                intent.putExtra("evaluationType",
                        if (evaluation.isEvaluated) 2 else 1);
                intent.setClass(context!!, LevelZeroEvaluationsActivity::class.java);
            } else {
                // No class is set on this path, so the target screen is resolved from the action
                // alone.
                intent.action = ActivityHelper.DEPRECATED_ACTION_VIEW_LEVEL;
                intent.putExtra("targetUnitId", evaluation.unitId);
            }
            context?.startActivity(intent)
        }))
    }

    override fun  onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LevelZeroAnalysisViewHolder {
        // This uses the same no-parent inflation as the other adapter.
        val view = LayoutInflater.from(context).inflate(R.layout.deprecated_analysis_recycle_item, null, false);
        return LevelZeroAnalysisViewHolder(view);
    }

    init {
        this.categoryEvaluation = analysisEvaluations
    }

    /**
     * Each lookup is nullable, and onBindViewHolder reaches every field through a safe call.
     */
    class LevelZeroAnalysisViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var itemIcon: ImageView? = itemView.findViewById(R.id.itemIcon) as ImageView?;
        var itemContent: TextView? = itemView.findViewById(R.id.itemContent) as TextView?;
        var notCompleted: TextView? = itemView.findViewById(R.id.notCompleted) as TextView?;
        var drawer_layout: LinearLayout? = itemView.findViewById(R.id.drawer_layout) as LinearLayout?;
    }
}
