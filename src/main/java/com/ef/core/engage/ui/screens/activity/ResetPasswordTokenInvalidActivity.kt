/*
 * Shows the fixed layout activity_reset_password_token_invalid and adds no logic beyond what
 * BaseSimpleActivity's createView already does.
 */
package com.ef.core.engage.ui.screens.activity

import android.os.Bundle

import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity

class ResetPasswordTokenInvalidActivity : BaseSimpleActivity() {

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.activity_reset_password_token_invalid)

    }
}
