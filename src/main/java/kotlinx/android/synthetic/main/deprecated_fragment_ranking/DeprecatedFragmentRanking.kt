/*
 * Fragment extension properties for the deprecated ranking layout, searching the fragment's root
 * view by id on every read. view!! throws NullPointerException while the fragment has no view.
 */
@file:JvmName("DeprecatedFragmentRankingKt")

package kotlinx.android.synthetic.main.deprecated_fragment_ranking

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ef.core.engage.R
import com.google.android.material.tabs.TabLayout

// Views of layout deprecated_fragment_ranking, as kotlin-android-extensions generates them.

val Fragment.progressBarLoading: ProgressBar
    get() = view!!.findViewById(R.id.progressBarLoading)

/**
 * A Material TabLayout here, where the fragment_ranking package has a CourseTabIndicator.
 */
val Fragment.rankingTabLayout: TabLayout
    get() = view!!.findViewById(R.id.rankingTabLayout)

val Fragment.viewPagerRanking: ViewPager
    get() = view!!.findViewById(R.id.viewPagerRanking)
