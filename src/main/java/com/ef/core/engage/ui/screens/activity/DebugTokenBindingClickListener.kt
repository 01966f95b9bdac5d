/*
 * Opens the token-binding screen from the login activity it was given whenever its view is
 * clicked.
 */
package com.ef.core.engage.ui.screens.activity

import android.view.View

internal class DebugTokenBindingClickListener(private val loginActivity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TokenBindingActivity.launch(loginActivity)
    }
}
