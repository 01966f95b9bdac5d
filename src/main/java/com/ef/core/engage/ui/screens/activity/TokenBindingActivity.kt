/*
 * Reuses LoginActivity's screen for a "one more step" account-binding flow. After the base view is
 * built, it sets loginHandler.oneMoreStep to true and bindPassword to false. It then retitles the
 * screen, hides the guest, separator, continue-with and entryWechat views, and moves the
 * password-login link to the container's end. onDestroy sets both flags back to false.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.utils.getTranslation

class TokenBindingActivity : LoginActivity() {
    companion object {
        @JvmStatic
        fun launch(context: Context) {
            // Starts the activity with no extras; all of its setup comes from LoginActivity plus
            // the overrides below.
            context.startActivity(Intent(context, TokenBindingActivity::class.java))
        }
    }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        // Set after super.createView, so the base setup has run before these flags change.
        loginHandler.oneMoreStep = true
        loginHandler.bindPassword = false
        updateLayout()
    }

    private fun updateLayout() {
        val loginTitle = findViewById<TextView>(R.id.loginTitle)
        loginTitle.text = ApplicationBlurbs.BLURB_ONE_MORE_STEP.getTranslation()
        findViewById<TextView>(R.id.description).text = ApplicationBlurbs.BLURB_ACCOUNT_CREATED_WHEN_LOGIN.getTranslation()
        findViewById<TextView>(R.id.guestLogin).visibility = View.GONE
        // Wrap-content width lets the link shrink to its text once it is attached to one side.
        findViewById<TextView>(R.id.passwordLogin).layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        (findViewById<TextView>(R.id.passwordLogin).layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            marginStart = 0
            rightToRight = R.id.container
            rightToLeft = -1
        }
        findViewById<View>(R.id.separator_line_horizontal).visibility = View.GONE
        findViewById<TextView>(R.id.txtContinueWith).visibility = View.GONE
        findViewById<View>(R.id.continue_line_start).visibility = View.GONE
        findViewById<View>(R.id.continue_line_end).visibility = View.GONE
        findViewById<ImageView>(R.id.entryWechat).visibility = View.GONE
        // Requests a layout so the layout params edited above take effect.
        findViewById<TextView>(R.id.passwordLogin).requestLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reset after super.onDestroy so both flags are false again when this screen closes.
        loginHandler.oneMoreStep = false
        loginHandler.bindPassword = false
    }
}
