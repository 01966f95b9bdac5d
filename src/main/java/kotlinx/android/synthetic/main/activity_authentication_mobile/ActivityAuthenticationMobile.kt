/*
 * Activity extension properties for the mobile authentication layout. Each read calls findViewById
 * again, with no caching. Each getter casts to its declared type, so a view of another class under
 * an id fails on read. Because the types are non-null, an id absent from the current content also
 * fails rather than giving null.
 */
@file:JvmName("ActivityAuthenticationMobileKt")

package kotlinx.android.synthetic.main.activity_authentication_mobile

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.widget.SplittedEditBox

// Views of layout activity_authentication_mobile, as kotlin-android-extensions generates them.

val Activity.authenticationMobileCountDown: TextView
    get() = findViewById(R.id.authenticationMobileCountDown)

val Activity.authenticationMobileDescription: TextView
    get() = findViewById(R.id.authenticationMobileDescription)

val Activity.authenticationMobileSendCode: TextView
    get() = findViewById(R.id.authenticationMobileSendCode)

val Activity.authenticationMobileTitle: TextView
    get() = findViewById(R.id.authenticationMobileTitle)

/**
 * The only property of the custom SplittedEditBox type here; phoneCode in the login layout uses
 * the same type under a different id.
 */
val Activity.authenticationPhoneCode: SplittedEditBox
    get() = findViewById(R.id.authenticationPhoneCode)

val Activity.securityCode: TextView
    get() = findViewById(R.id.securityCode)

val Activity.unbindGroup: View
    get() = findViewById(R.id.unbindGroup)

val Activity.verifyPhone: TextView
    get() = findViewById(R.id.verifyPhone)
