/*
 * Activity extension properties for the reset-password layout, looked up by id on every read. Four
 * checks share one pattern: charNum, oneLetter, oneNum and samePassword each have a Failed and a
 * Passed property typed only as View, plus a Text property that is a TextView.
 */
@file:JvmName("ActivityResetPasswordKt")

package kotlinx.android.synthetic.main.activity_reset_password

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ef.core.engage.R

// Views of layout activity_reset_password, as kotlin-android-extensions generates them.

val Activity.charNumFailed: View
    get() = findViewById(R.id.charNumFailed)

val Activity.charNumPassed: View
    get() = findViewById(R.id.charNumPassed)

val Activity.charNumText: TextView
    get() = findViewById(R.id.charNumText)

/**
 * confirmPassword and newPassword are the only EditText properties here.
 */
val Activity.confirmPassword: EditText
    get() = findViewById(R.id.confirmPassword)

val Activity.confirmPasswordTitle: TextView
    get() = findViewById(R.id.confirmPasswordTitle)

/**
 * Typed as plain View, so callers get visibility and listeners but no widget-specific methods.
 */
val Activity.loadingPage: View
    get() = findViewById(R.id.loadingPage)

val Activity.newPassword: EditText
    get() = findViewById(R.id.newPassword)

val Activity.newPasswordTitle: TextView
    get() = findViewById(R.id.newPasswordTitle)

val Activity.oneLetterFailed: View
    get() = findViewById(R.id.oneLetterFailed)

val Activity.oneLetterPassed: View
    get() = findViewById(R.id.oneLetterPassed)

val Activity.oneLetterText: TextView
    get() = findViewById(R.id.oneLetterText)

val Activity.oneNumFailed: View
    get() = findViewById(R.id.oneNumFailed)

val Activity.oneNumPassed: View
    get() = findViewById(R.id.oneNumPassed)

val Activity.oneNumText: TextView
    get() = findViewById(R.id.oneNumText)

/**
 * resetPassword is a TextView, not a Button, so it offers only TextView methods.
 */
val Activity.resetPassword: TextView
    get() = findViewById(R.id.resetPassword)

val Activity.samePasswordFailed: View
    get() = findViewById(R.id.samePasswordFailed)

val Activity.samePasswordPassed: View
    get() = findViewById(R.id.samePasswordPassed)

val Activity.samePasswordText: TextView
    get() = findViewById(R.id.samePasswordText)
