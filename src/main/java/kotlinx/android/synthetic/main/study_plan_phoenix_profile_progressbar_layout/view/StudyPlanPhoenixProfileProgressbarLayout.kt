@file:JvmName("StudyPlanPhoenixProfileProgressbarLayoutViewKt")

package kotlinx.android.synthetic.main.study_plan_phoenix_profile_progressbar_layout.view

import android.view.View
import android.widget.ProgressBar
import com.ef.core.engage.R

// Views of layout study_plan_phoenix_profile_progressbar_layout, as kotlin-android-extensions generates them.

val View.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)
