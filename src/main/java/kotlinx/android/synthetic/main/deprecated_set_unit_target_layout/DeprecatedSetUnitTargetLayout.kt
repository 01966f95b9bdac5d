/*
 * Activity extension properties for the deprecated unit target layout; names and ids match the
 * set_unit_target_layout package, so either import finds the same views.
 */
@file:JvmName("DeprecatedSetUnitTargetLayoutKt")

package kotlinx.android.synthetic.main.deprecated_set_unit_target_layout

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.R

// Views of layout deprecated_set_unit_target_layout, as kotlin-android-extensions generates them.

val Activity.closeButton: View
    get() = findViewById(R.id.closeButton)

val Activity.unitTargetList: RecyclerView
    get() = findViewById(R.id.unitTargetList)
