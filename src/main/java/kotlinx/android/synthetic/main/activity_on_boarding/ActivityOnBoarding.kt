/*
 * Activity extension properties for the on-boarding pager and its CircleIndicator, each found by
 * id on every read.
 */
@file:JvmName("ActivityOnBoardingKt")

package kotlinx.android.synthetic.main.activity_on_boarding

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.widget.CircleIndicator

// Views of layout activity_on_boarding, as kotlin-android-extensions generates them.

val Activity.boardingViewPager: ViewPager
    get() = findViewById(R.id.boardingViewPager)

val Activity.boarding_indicator: CircleIndicator
    get() = findViewById(R.id.boarding_indicator)
