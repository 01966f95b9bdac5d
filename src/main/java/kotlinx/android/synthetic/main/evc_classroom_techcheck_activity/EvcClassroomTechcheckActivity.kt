/*
 * Activity extension properties for the classroom tech check layout, each found by id on every
 * read. Unlike the other layout files here, the ids come from the classroom module's R class, so
 * they refer to that module's resources.
 */
@file:JvmName("EvcClassroomTechcheckActivityKt")

package kotlinx.android.synthetic.main.evc_classroom_techcheck_activity

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ef.evc.classroom.R

// Views of layout evc_classroom_techcheck_activity, as kotlin-android-extensions generates them.

val Activity.evc_tech_check_back: ImageView
    get() = findViewById(R.id.evc_tech_check_back)

val Activity.evc_tech_check_video: LinearLayout
    get() = findViewById(R.id.evc_tech_check_video)

val Activity.evc_tech_check_tv: TextView
    get() = findViewById(R.id.evc_tech_check_tv)

/**
 * The only Button among these four properties.
 */
val Activity.evc_tech_check_button: Button
    get() = findViewById(R.id.evc_tech_check_button)
