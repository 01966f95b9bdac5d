/*
 * Activity extension properties for the deprecated certificate-earned layout, each looked up by id
 * on every read.
 */
@file:JvmName("DeprecatedLayoutActivityCertEarnedKt")

package kotlinx.android.synthetic.main.deprecated_layout_activity_cert_earned

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.ef.core.engage.R

// Views of layout deprecated_layout_activity_cert_earned, as kotlin-android-extensions generates them.

val Activity.certificate: TextView
    get() = findViewById(R.id.certificate)

val Activity.continueBtn: TextView
    get() = findViewById(R.id.continueBtn)

val Activity.details: TextView
    get() = findViewById(R.id.details)

/**
 * Keeps the id's snake case and is the only ImageView; the others, continueBtn included, are
 * TextViews.
 */
val Activity.img_close: ImageView
    get() = findViewById(R.id.img_close)

val Activity.youEarned: TextView
    get() = findViewById(R.id.youEarned)
