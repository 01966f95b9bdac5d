/*
 * Activity extension properties for the certification list layout, each found by id on every read.
 * progress_bar and toolbar use the same ids as the deprecated package's properties of the same
 * names.
 */
@file:JvmName("ActivityCertificationListKt")

package kotlinx.android.synthetic.main.activity_certification_list

import android.app.Activity
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.R

// Views of layout activity_certification_list, as kotlin-android-extensions generates them.

val Activity.progress_bar: ProgressBar
    get() = findViewById(R.id.progress_bar)

val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)

val Activity.toolbar: Toolbar
    get() = findViewById(R.id.toolbar)
