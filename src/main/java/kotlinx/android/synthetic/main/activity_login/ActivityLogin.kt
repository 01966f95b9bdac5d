/*
 * Activity extension properties for the login layout, each resolving its view by id on every read.
 * Reads are checked against the declared types: a view of another class under an id fails with a
 * cast error. An id absent from the current content fails instead of giving null.
 */
@file:JvmName("ActivityLoginKt")

package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.widget.SplittedEditBox

// Views of layout activity_login, as kotlin-android-extensions generates them.

val Activity.backButton: View
    get() = findViewById(R.id.backButton)

val Activity.description: TextView
    get() = findViewById(R.id.description)

val Activity.entryWechat: ImageView
    get() = findViewById(R.id.entryWechat)

val Activity.guestLogin: TextView
    get() = findViewById(R.id.guestLogin)

val Activity.loginTitle: TextView
    get() = findViewById(R.id.loginTitle)

val Activity.passwordLogin: TextView
    get() = findViewById(R.id.passwordLogin)

/**
 * Same SplittedEditBox type as authenticationPhoneCode, but looked up under its own id.
 */
val Activity.phoneCode: SplittedEditBox
    get() = findViewById(R.id.phoneCode)

val Activity.phoneLogin: TextView
    get() = findViewById(R.id.phoneLogin)

/**
 * The only EditText here; every other text view is a TextView.
 */
val Activity.phoneNumber: EditText
    get() = findViewById(R.id.phoneNumber)

val Activity.sendCode: TextView
    get() = findViewById(R.id.sendCode)

val Activity.sendCountDown: TextView
    get() = findViewById(R.id.sendCountDown)
