/*
 * Activity extension properties for the deprecated study plan progress layout, resolving each view
 * by id on every read. The types mix framework, AndroidX and Material classes, and each getter
 * casts to its declared type, so the view under each id must be of that class.
 */
@file:JvmName("DeprecatedActivityStudyPlanProgressPhoenixKt")

package kotlinx.android.synthetic.main.deprecated_activity_study_plan_progress_phoenix

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ef.core.engage.R
import com.google.android.material.appbar.AppBarLayout

// Views of layout deprecated_activity_study_plan_progress_phoenix, as kotlin-android-extensions generates them.

val Activity.appBarLayout: AppBarLayout
    get() = findViewById(R.id.appBarLayout)

/**
 * loadingView and tapToRefreshLayout are typed only as View.
 */
val Activity.loadingView: View
    get() = findViewById(R.id.loadingView)

val Activity.nestedScrollView: NestedScrollView
    get() = findViewById(R.id.nestedScrollView)

val Activity.offlineClassRecyclerView: RecyclerView
    get() = findViewById(R.id.offlineClassRecyclerView)

val Activity.onlineLessonsViewPager: ViewPager
    get() = findViewById(R.id.onlineLessonsViewPager)

/**
 * stageRecyclerView and stageRecyclerViewLayout are separate ids; only the latter is a
 * FrameLayout.
 */
val Activity.stageRecyclerView: RecyclerView
    get() = findViewById(R.id.stageRecyclerView)

val Activity.stageRecyclerViewLayout: FrameLayout
    get() = findViewById(R.id.stageRecyclerViewLayout)

val Activity.studyPlanGoalTextView: TextView
    get() = findViewById(R.id.studyPlanGoalTextView)

val Activity.tapToRefreshLayout: View
    get() = findViewById(R.id.tapToRefreshLayout)
