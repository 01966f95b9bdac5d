/*
 * Shows a screen with three ways to authenticate (phone, password and security code), and each one
 * opens its own activity. createView sets up the action bar with a close button that finishes the
 * screen, loads the bound phone number from stored preferences into phone, and then inflates the
 * layout. initBlurbs and initButtons look up views in that layout, so they must run after
 * setContentView. initBlurbs also reads phone, so phone has to be assigned first, and an empty
 * phone hides the whole phone option.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.widget.AuthenticationActionBar
import com.ef.core.engage.utils.Utils

class AuthenticationSelectActivity : BaseSimpleActivity() {
    /**
     * Bound phone number, or empty when none is stored; an empty value hides the phone group and
     * skips filling its texts.
     */
    var phone: String = ""
    var authenticationSelectActionBar: AuthenticationActionBar? = null

    private fun initBlurbs() {
        // Title
        val selectionTitleView = findViewById<TextView>(R.id.selectionTitle)
        selectionTitleView.text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SELECTION_TITLE)

        // Phone
        if (!TextUtils.isEmpty(phone)) {
            // The phone texts are only filled when a number exists, because the group is hidden
            // otherwise.
            run {
                val phoneTitleView = findViewById<TextView>(R.id.phoneTitle)
                phoneTitleView.text =
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SELECTION_PHONE_TITLE)
            }
            run {
                val phoneDescView = findViewById<TextView>(R.id.phoneDesc)
                // Builds the description text, then a single space, then the number as returned by
                // Utils.getMaskedPhoneNumber.
                phoneDescView.text =
                    (Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SELECTION_PHONE_DESCRIPTION)
                            + " "
                            + Utils.getMaskedPhoneNumber(phone))
            }
        }

        //If phone not bind, then hide the container
        val phoneGroup = findViewById<Group>(R.id.phoneGroup)
        // Uses the same emptiness test as above, and setting a Group's visibility applies to every
        // view it references.
        phoneGroup.visibility = if (TextUtils.isEmpty(phone)) View.GONE else View.VISIBLE

        // Password
        val passwordTitleView = findViewById<TextView>(R.id.passwordTitle)
        passwordTitleView.text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SELECTION_PASSWORD_TITLE)

        val passwordDescView = findViewById<TextView>(R.id.passwordDesc)
        passwordDescView.text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SELECTION_PASSWORD_DESCRIPTION)

        // Security code
        val securityTitleView = findViewById<TextView>(R.id.securityTitle)
        securityTitleView.text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SELECTION_SECURITY_CODE_TITLE)

        val securityDescView = findViewById<TextView>(R.id.securityDesc)
        securityDescView.text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SELECTION_SECURITY_CODE_DESCRIPTION)
    }

    /**
     * Each of the three containers starts its own activity through an explicit intent with no
     * extras. This screen is not finished, so it stays on the back stack underneath.
     */
    private fun initButtons() {
        // phone
        val phoneContainerButton = findViewById<View>(R.id.phoneContainer)
        phoneContainerButton.setOnClickListener {
            val mIntent = Intent()
            mIntent.setClass(this@AuthenticationSelectActivity, AuthenticationMobileActivity::class.java)
            startActivity(mIntent)
        }

        // password
        val passwordContainerButton = findViewById<View>(R.id.passwordContainer)
        passwordContainerButton.setOnClickListener {
            val mIntent = Intent()
            mIntent.setClass(
                this@AuthenticationSelectActivity,
                AuthenticationPasswordActivity::class.java
            )
            startActivity(mIntent)
        }

        // security
        val securityContainerButton =
            findViewById<View>(R.id.securityContainer)

        securityContainerButton.setOnClickListener{
            val mIntent = Intent()
            mIntent.setClass(
                this@AuthenticationSelectActivity,
                AuthenticationSecurityCodeActivity::class.java
            )
            startActivity(mIntent)
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)

        // supportActionBar!! throws if the activity theme provides no action bar, so the layout
        // theme must supply one.
        authenticationSelectActionBar = AuthenticationActionBar(supportActionBar!!, this)
        authenticationSelectActionBar?.init(
            false,
            true,
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AUTHENTICATION)
        )
        // Closing only finishes this screen and sets no result.
        authenticationSelectActionBar?.onCloseClicked = View.OnClickListener {
            finish()
        }

        val service = EFDroidApp.get().domainProvider

        // The preference file is chosen by Utils.getMemberIdAsFile(), so the stored phone is
        // looked up per member.
        val accountKey: String = service.getStringSP(
            Utils.getMemberIdAsFile(),
            "bind_number_phone_number"
        )

        phone = accountKey

        // Must come before initBlurbs and initButtons, because their findViewById lookups find
        // nothing until the layout is set.
        setContentView(R.layout.activity_authentication_select)

        initBlurbs()
        initButtons()
    }
}
