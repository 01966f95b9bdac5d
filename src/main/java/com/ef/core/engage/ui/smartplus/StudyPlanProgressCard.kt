/*
 * A card view that inflates its own layout and shows a completed count against a target, a type
 * icon and a class label.
 */
package com.ef.core.engage.ui.smartplus

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ef.core.engage.R
import java.util.Locale

class StudyPlanProgressCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_lesson_item_card, this)
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Example: progress 3, total 3 and a completion image show the completion image instead of
     * imgResId, while a negative total never does. A null className keeps the current label.
     */
    fun setProgressInfo(progress: Int, total: Int, imgResId: Int, completedImgResId: Int?, className: String? = null) {
        updateProgress(progress, total)
        findViewById<ImageView>(R.id.image_type).setImageResource(imgResId)
        className?.let {
            findViewById<TextView>(R.id.class_name).text = it
        }

        if(total >= 0 && progress >= total && completedImgResId != null) {
            findViewById<ImageView>(R.id.image_type).setImageResource(completedImgResId)
        }
    }

    fun updateProgress(progress: Int, total: Int) {
        findViewById<TextView>(R.id.progress_num).text = progress.toString()
        // A zero total leaves the total text blank, so only the count shows. Otherwise it reads
        // like "| 5", formatted with the English locale.
        if (total == 0) {
            findViewById<TextView>(R.id.progress_total).text = ""
        } else {
            findViewById<TextView>(R.id.progress_total).text = String.format(Locale.ENGLISH, "| %s", total.toString())
        }
    }

}
