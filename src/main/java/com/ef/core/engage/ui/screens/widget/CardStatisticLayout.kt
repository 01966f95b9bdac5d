/*
 * A compound card that shows one statistic as a number, a unit label and an icon. Its init
 * inflates the layout into itself and binds the three child views, so update can be called only
 * after construction. update either turns minutes into minutes or rounded hours with a translated
 * label, or shows the raw number with a unit name from the caller.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils

class CardStatisticLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.stat_num)
    lateinit var statNumber: TextView

    @BindView(R.id.stat_image)
    lateinit var statImageView: ImageView

    @BindView(R.id.stat_text)
    lateinit var statText: TextView

    init {
        ViewGroup.inflate(context, R.layout.view_layout_card_statistic, this)
        // Binding must follow inflation because the bound views exist only after inflation.
        ButterKnife.bind(this)
    }

    /**
     * Values under 60, including negative ones, stay in minutes. Larger values round to the
     * nearest hour: 89 gives 1.48, shown as 1 hour, and 90 gives 1.5, shown as 2 hours.
     */
    private fun formatTimeInMin(time: Int): Pair<String, String> {
        val minFormat = time < 60
        var timeStatTxt = if (minFormat) time else Math.round(time / 60.toFloat())
        var timeLabel = ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_SPENT_TIME_MINUTES
        if (!minFormat) {
            timeLabel = ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_SPENT_TIME_HOURS
        }
        return Pair(timeStatTxt.toString(), Utils.getStaticTranslation(timeLabel))
    }

    /**
     * True only after a layout pass has given the card and both text views a non-zero height.
     */
    fun isFullyMeasured(): Boolean {
        return height > 0 && statText.height > 0 && statNumber.height > 0
    }

    /**
     * When timeFormat is false, the value is shown as a plain count next to statUnitName, which is
     * empty by default.
     */
    fun update(timeInMinutes: Int, imgResId: Int, timeFormat: Boolean = true, statUnitName: String = "") {
        if (timeFormat) {
            val (timeNumber, timeLabel) = formatTimeInMin(timeInMinutes)
            statNumber.text = timeNumber
            statText.text = timeLabel
        } else {
            statNumber.text = timeInMinutes.toString()
            statText.text = statUnitName
        }
        statImageView.setImageResource(imgResId)

    }
}
