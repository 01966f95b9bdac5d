@file:JvmName("DeprecatedActivityOnBoardingKt")

package kotlinx.android.synthetic.main.deprecated_activity_on_boarding

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.ef.core.engage.R

// Views of layout deprecated_activity_on_boarding, as kotlin-android-extensions generates them.

val Activity.boardingViewPager: ViewPager
    get() = findViewById(R.id.boardingViewPager)
