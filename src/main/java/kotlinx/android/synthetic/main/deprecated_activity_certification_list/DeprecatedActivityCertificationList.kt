/*
 * Activity extension properties for the deprecated certification list layout, found by id on every
 * read, with the same ids as the non-deprecated certification list properties.
 */
@file:JvmName("DeprecatedActivityCertificationListKt")

package kotlinx.android.synthetic.main.deprecated_activity_certification_list

import android.app.Activity
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.ef.core.engage.R

// Views of layout deprecated_activity_certification_list, as kotlin-android-extensions generates them.

val Activity.progress_bar: ProgressBar
    get() = findViewById(R.id.progress_bar)

val Activity.toolbar: Toolbar
    get() = findViewById(R.id.toolbar)
