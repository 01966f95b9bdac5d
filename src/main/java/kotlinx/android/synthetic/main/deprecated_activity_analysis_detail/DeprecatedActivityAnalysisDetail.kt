@file:JvmName("DeprecatedActivityAnalysisDetailKt")

package kotlinx.android.synthetic.main.deprecated_activity_analysis_detail

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.R

// Views of layout deprecated_activity_analysis_detail, as kotlin-android-extensions generates them.

val Activity.analysisRecycler: RecyclerView
    get() = findViewById(R.id.analysisRecycler)
