/*
 * View extension properties that search a view and its descendants by id on every read, for the
 * study plan progress bar layout.
 */
@file:JvmName("StudyPlanPhoenixProgressbarLayoutViewKt")

package kotlinx.android.synthetic.main.study_plan_phoenix_progressbar_layout.view

import android.view.View
import android.widget.ProgressBar
import com.ef.core.engage.R

// Views of layout study_plan_phoenix_progressbar_layout, as kotlin-android-extensions generates them.

val View.leftMask: View
    get() = findViewById(R.id.leftMask)

val View.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)
