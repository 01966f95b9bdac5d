/*
 * Fragment extension properties for the ranking layout, each read searching the fragment's view
 * and throwing while that view is null. Names match the deprecated ranking package, except that
 * the tab control here is a CourseTabIndicator.
 */
@file:JvmName("FragmentRankingKt")

package kotlinx.android.synthetic.main.fragment_ranking

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.widget.CourseTabIndicator

// Views of layout fragment_ranking, as kotlin-android-extensions generates them.

val Fragment.progressBarLoading: ProgressBar
    get() = view!!.findViewById(R.id.progressBarLoading)

val Fragment.rankingTabIndicator: CourseTabIndicator
    get() = view!!.findViewById(R.id.rankingTabIndicator)

val Fragment.viewPagerRanking: ViewPager
    get() = view!!.findViewById(R.id.viewPagerRanking)
