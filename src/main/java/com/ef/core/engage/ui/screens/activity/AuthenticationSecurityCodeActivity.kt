/*
 * Asks for a security code and sends it to the user service, either to unbind the stored phone
 * number or to get a password-reset token, as chosen by the "unbindPhone" intent extra. The title
 * embeds a support phone number, taken from translations, as a pink underlined link. Tapping the
 * link dials directly when CALL_PHONE is granted and otherwise only asks for that permission. The
 * view callbacks finish the flow. resetPassword opens the reset screen. unbindSuccess shows a
 * toast, then returns to the profile screen after DURATION. initBlurbs must set phone before it
 * builds the link, because the title text and the dial URI both read that field.
 */
package com.ef.core.engage.ui.screens.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.presenters.AuthenticationSecurityCodePresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.interfaces.IAuthenticationSecurityCodeView
import com.ef.core.engage.ui.screens.widget.AuthenticationActionBar
import com.ef.core.engage.ui.screens.widget.SmartPlusToast
import com.ef.core.engage.ui.utils.PermissionHelper
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates

class AuthenticationSecurityCodeActivity :
    BaseActivity<IAuthenticationSecurityCodeView, AuthenticationSecurityCodePresenter>(),
    IAuthenticationSecurityCodeView {
    var authenticationSelectActionBar: AuthenticationActionBar? = null
    var unbindPhone = false
    /**
     * Filled by initBlurbs from a translation before getPinkLinkPhoneNumber runs; it is both the
     * linked text and the number dialled.
     */
    var phone = ""
    /**
     * Milliseconds to wait after a successful unbind before returning to the profile screen.
     */
    val DURATION: Long = 3000

    /**
     * Formats titleStr with phone, then spans the first occurrence of phone in the result; e.g.
     * "Call %s" with phone "123" gives "Call 123", start 5, end 8. The format must actually insert
     * phone, since a missing match makes indexOf return -1 as the span start.
     */
    private fun getPinkLinkPhoneNumber(titleStr: String): SpannableStringBuilder {
        val title = String.format(titleStr, phone)
        val spanTxt = SpannableStringBuilder(title)
        // indexOf finds the first match, so if the surrounding text already contains the same
        // characters earlier, the link lands there instead.
        val subStartIndex = spanTxt.indexOf(phone)
        val subEndIndex = subStartIndex + phone.length
        spanTxt.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // With the permission, ACTION_CALL dials at once; without it, this tap only
                    // requests the permission and places no call, so the user must tap again.
                    if (PermissionHelper.hasPermission(
                            this@AuthenticationSecurityCodeActivity,
                            Manifest.permission.CALL_PHONE
                        )
                    ) {
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
                        startActivity(intent)
                    } else {
                        PermissionHelper.showPermissionsDialogIfNeed(
                            this@AuthenticationSecurityCodeActivity, arrayOf(
                                Manifest.permission.CALL_PHONE
                            ), PermissionHelper.getDefaultPermissionCallback(
                                this@AuthenticationSecurityCodeActivity
                            )
                        )
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        this@AuthenticationSecurityCodeActivity,
                        R.color.text_dark_pink
                    )
                    ds.isUnderlineText = true //set to false to remove underline
                }
            },
            subStartIndex,
            subEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanTxt
    }

    private fun initBlurbs() {
        val securityCodeHintTxt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AUTHENTICATION_SECURITY_CODE_TITLE)
        phone = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SECURITY_CODE_PHONE_NUMBER)
        val titleSpan = getPinkLinkPhoneNumber(securityCodeHintTxt)
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it the
        // link would not respond.
        findViewById<TextView>(R.id.authenticationSecurityCodeTitle).movementMethod =
            LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.authenticationSecurityCodeTitle).text = titleSpan
        findViewById<TextView>(R.id.userNameHint).text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AUTHENTICATION_SECURITY_CODE_DESCRIPTION)
        // Shows the signed-in user's name from domainProvider so the user knows which account the
        // code is for.
        findViewById<TextView>(R.id.userNameDisplay).text = domainProvider.user.userName
        findViewById<EditText>(R.id.securityCode).hint =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SECURITY_CODE)
        findViewById<Button>(R.id.verifySecurityCode).text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NEXT)
    }

    private fun initButtons() {
        findViewById<EditText>(R.id.securityCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setLoginEnableState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<Button>(R.id.verifySecurityCode).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (unbindPhone) {
                        // The currently bound number is read from the store named by
                        // Utils.getMemberIdAsFile() under "bind_number_phone_number"; success is
                        // reported through unbindSuccess.
                        val boundPhoneNumber = domainProvider.getStringSP(
                            Utils.getMemberIdAsFile(),
                            "bind_number_phone_number"
                        )
                        // The typed code goes in the third of four arguments, with the rest null.
                        domainProvider.getUserService().unbindPhone(
                            boundPhoneNumber,
                            null,
                            findViewById<EditText>(R.id.securityCode).text.toString(),
                            null
                        )
                    } else {
                        // The code goes in the fourth argument here, whereas the password screen
                        // fills only the first; success is reported through resetPassword.
                        domainProvider.getUserService().generatePasswordToken(
                            null,
                            null,
                            null,
                            findViewById<EditText>(R.id.securityCode).text.toString()
                        )
                    }
                }
            }
        )
    }

    /**
     * The activity is not finished, so this screen stays on the back stack under the profile
     * screen. When called from the UI thread, runOnUiThread runs the block immediately.
     */
    fun navigateBackToProfile() {
        this.runOnUiThread {
            val profileIntent = Intent()
            profileIntent.setClass(
                this,
                ProfileActivity::class.java
            )
            startActivity(profileIntent)
        }
    }

    /**
     * Same rule as the password screen: the button is enabled only while the code field is
     * non-empty.
     */
    private fun setLoginEnableState() {
        if (findViewById<EditText>(R.id.securityCode).text.isNotEmpty()) {
            findViewById<Button>(R.id.verifySecurityCode).isEnabled = true
        } else {
            findViewById<Button>(R.id.verifySecurityCode).isEnabled = false
        }
    }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        authenticationSelectActionBar = AuthenticationActionBar(supportActionBar!!, this)
        if (authenticationSelectActionBar != null) {
            authenticationSelectActionBar?.init(true, true, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AUTHENTICATION))
        }
        if (authenticationSelectActionBar != null) {
            // Close goes forward to the profile screen instead of finishing, unlike the password
            // screen.
            authenticationSelectActionBar?.onCloseClicked = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    navigateBackToProfile()
                }
            }
        }
        // Unlike the password screen, no layout setup here uses the flag; it is read only when
        // Next is clicked.
        unbindPhone = intent.getBooleanExtra("unbindPhone", false)
        setContentView(R.layout.activity_authentication_security_code)
        initBlurbs()
        initButtons()
    }

    /**
     * The token travels as the "resetPasswordToken" extra, and this screen finishes so Back skips
     * it.
     */
    fun navigateToResetPassword(token: String) {
        val resetPasswordIntent = Intent()
        resetPasswordIntent.setClass(
            this,
            ResetPasswordActivity::class.java
        )
        resetPasswordIntent.putExtra("resetPasswordToken", token)
        startActivity(resetPasswordIntent)
        finish()
    }

    /**
     * Moves the navigation onto the main thread whatever thread delivers the token.
     */
    override fun resetPassword(token: String) {
        this.runOnUiThread(Runnable {
            navigateToResetPassword(token)
        })
    }

    override fun createPresenter(): AuthenticationSecurityCodePresenter {
        return AuthenticationSecurityCodePresenter(this, this)
    }

    /**
     * No model or download data is shown here, so these callbacks do nothing.
     */
    override fun updateModelData(viewModel: Any?) {
    }

    override fun refreshView() {
    }

    override fun setDownloadingProgress(itemId: Int, progress: Int) {
    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {
    }

    override fun setItemsDownloadStatus(itemID: Int, downloadState: DownloadStates?) {
    }

    override fun updateItemsDownloadStatus(itemID: Int, downloadState: DownloadStates?) {
    }

    /**
     * Wraps the toast in runOnUiThread so callers on any thread can use it; iconId may be null, as
     * unbindSuccess passes.
     */
    fun showToast(iconId: Int?, message: String) {
        this.runOnUiThread {
            SmartPlusToast(this, iconId, message).showToast()
        }
    }

    /**
     * Shows the success toast at once, then posts the return to the profile screen on the main
     * looper 3000 ms (DURATION) later. The posted runnable is not removed anywhere, so it still
     * runs if this screen closes within that time.
     */
    override fun unbindSuccess() {
        this.runOnUiThread {
            showToast(null, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUCCESSFULLY_UNBOUND))
            Handler(Looper.getMainLooper()).postDelayed({
                navigateBackToProfile()
            }, DURATION)
        }
    }
}
