/*
 * Runs the SMS-code check for a phone-bound account, either to unbind the phone or to get a
 * password-reset token, chosen by the "unbindPhone" intent extra. createView reads the stored
 * phone number, builds the views and sends a code at once, which starts a countdown that hides the
 * resend button until it ends. Typing exactly four digits enables the verify button, which hands
 * the number and code to the user service. Results come back through the view callbacks, which
 * switch to the UI thread before showing a toast or navigating. The shared timer is started by
 * clickSend and cancelled either when the countdown ends or in onDestroy.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.presenters.AuthenticationMobilePresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.interfaces.IAuthenticationMobileView
import com.ef.core.engage.ui.screens.widget.AuthenticationActionBar
import com.ef.core.engage.ui.screens.widget.SmartPlusToast
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import kotlinx.android.synthetic.main.activity_authentication_mobile.*
import java.util.Timer
import java.util.TimerTask

class AuthenticationMobileActivity : BaseActivity<IAuthenticationMobileView, AuthenticationMobilePresenter>(),
    IAuthenticationMobileView {
    var authenticationSelectActionBar: AuthenticationActionBar? = null
    var phone = ""
    /**
     * Non-null only while a countdown is running; it is cleared when the count reaches zero and in
     * onDestroy.
     */
    var timer: Timer? = null
    /**
     * True selects the unbind flow (UNBIND_PHONE_TYPE, unbindPhone call, unbindGroup shown); false
     * selects the password-reset flow.
     */
    var unbindPhone = false

    val MAX_CODE_NUMBER = 4
    val COUNTDOWN_SEC = 60
    val COUNTDOWN_PERIOD: Long = 1000
    val PHONE_NUMBER_NUM = 11
    val UNBIND_PHONE_TYPE = "OneAppUnbindMobile"
    val RESET_PASSWORD_TYPE = "OneAppSetPassword"
    val DURATION: Long = 3000L
    /**
     * Takes one %d: with countDownTime at 59 it shows the resend blurb followed by " ( 59 )".
     */
    val countDownText: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESEND_CODE) + " ( %d )"
    var countDownTime = COUNTDOWN_SEC

    override fun refreshView() {

    }

    override fun updateModelData(viewModel: Any?) {}

    /**
     * Cancelling here stops timer ticks from posting view updates after the activity is gone.
     */
    override fun onDestroy() {
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)

        authenticationSelectActionBar =
            AuthenticationActionBar(supportActionBar!!, this).apply {
                init(false, true,
                     Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AUTHENTICATION))
                onCloseClicked = View.OnClickListener { this@AuthenticationMobileActivity.finish() }
            }
        // Read from the member's shared-preferences file; this number is used for sending, for the
        // masked title and for both verify calls.
        phone = this.domainProvider.getStringSP(Utils.getMemberIdAsFile(), "bind_number_phone_number")
        unbindPhone = intent.getBooleanExtra("unbindPhone", false)
        // This must run before initBlurbs, initButtons and clickSend, because they all use the
        // layout's synthetic view properties.
        setContentView(R.layout.activity_authentication_mobile)
        initBlurbs()
        initButtons()
        clickSend()
    }

    private fun clickSend() {
        // The type string tells the service which flow the code is for.
        EFDroidApp.get().domainProvider.userService.sendCode(phone, if (unbindPhone) UNBIND_PHONE_TYPE else RESET_PASSWORD_TYPE)
        val tipContent = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESEND_CODE)
        this.showToast(null, tipContent)

        authenticationMobileSendCode.visibility = View.INVISIBLE
        authenticationMobileCountDown.visibility = View.VISIBLE
        // Reset so that a resend starts again from COUNTDOWN_SEC. The send button stays invisible
        // until the count ends, so on a resend the previous timer has already been cancelled.
        countDownTime = COUNTDOWN_SEC
        // Ticks once per period until the code may be resent
        timer = Timer()
        // With no initial delay, the first tick at t=0 shows 59, and the tick at t=59 s reaches 0
        // and brings the send button back.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the decrement and all view changes
                // are posted to the UI thread.
                this@AuthenticationMobileActivity.runOnUiThread {
                    countDownTime -= 1
                    if (countDownTime <= 0) {
                        authenticationMobileSendCode.visibility = View.VISIBLE
                        authenticationMobileCountDown.visibility = View.INVISIBLE
                        timer?.cancel()
                        timer = null
                    } else {
                        authenticationMobileCountDown.text = String.format(countDownText, countDownTime)
                    }
                }
            }
        }, 0, COUNTDOWN_PERIOD)
    }

    /**
     * Builds the title, a space and the masked number. The pink span starts where the masked
     * number first appears in the text.
     */
    private fun getPinkPhoneNumber(title: String): SpannableStringBuilder {
        val phoneNumber = Utils.getMaskedPhoneNumber(phone)
        val displayContent = "$title $phoneNumber"

        val content = SpannableStringBuilder(displayContent).apply {
            val start = indexOf(phoneNumber)
            val end = start + phone.length
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this@AuthenticationMobileActivity, R.color.text_dark_pink))
            setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return content
    }

    private fun initBlurbs() {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AUTHENTICATION_MOBILE_TITLE)
        val content = getPinkPhoneNumber(title)

        authenticationMobileTitle.text = content
        authenticationMobileDescription.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AUTHENTICATION_MOBILE_DESCRIPTION)
        authenticationMobileSendCode.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SEND_CODE)
        authenticationMobileCountDown.text = String.format(countDownText, COUNTDOWN_SEC)
        verifyPhone.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NEXT)
        securityCode.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SECURITY_CODE)
        unbindGroup.visibility = if (!unbindPhone) View.GONE else View.VISIBLE
    }

    private fun initButtons() {
        authenticationMobileSendCode.setOnClickListener { clickSend() }
        // Every edit re-checks whether verify may be enabled.
        authenticationPhoneCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setLoginEnableState()
            }
        })
        // No result is read here; the outcome arrives through onPinCodeError, resetPassword or
        // unbindSuccess.
        verifyPhone.setOnClickListener {
            if (unbindPhone) {
                domainProvider.userService.unbindPhone(phone, authenticationPhoneCode.text.toString(),
                                                       null, null)
            } else {
                domainProvider.userService.generatePasswordToken(
                        null, phone, authenticationPhoneCode.text.toString(), null)
            }
        }

        securityCode.setOnClickListener { navigateToSecurityCode() }
    }

    /**
     * Always passes unbindPhone=true to the security-code screen, whichever flow this screen is
     * in.
     */
    private fun navigateToSecurityCode(){
        runOnUiThread{
            val intent = Intent().apply {
                setClass(this@AuthenticationMobileActivity, AuthenticationSecurityCodeActivity::class.java)
                putExtra("unbindPhone", true)
            }
            startActivity(intent)

        }
    }

    /**
     * Enabled only at exactly MAX_CODE_NUMBER characters: 3 or 5 characters disable it and 4
     * enables it. The caret is then moved to the end of the text.
     */
    private fun setLoginEnableState() {
        verifyPhone.isEnabled = authenticationPhoneCode.getText()?.length == MAX_CODE_NUMBER
        if (!TextUtils.isEmpty(authenticationPhoneCode.getText())) {
            authenticationPhoneCode.setSelection(
                    authenticationPhoneCode.getText()!!.length, authenticationPhoneCode.getText()!!.length)
        }
    }

    override fun createPresenter(): AuthenticationMobilePresenter {
        return AuthenticationMobilePresenter(this, this)
    }

    /**
     * The download callbacks from the view interface have no use on this screen and are left
     * empty.
     */
    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {}

    override fun setDownloadingProgress(itemId: Int, progress: Int) {}

    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {}

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {}

    override fun onPinCodeError() {
        Utils.onPinCodeError(this, authenticationPhoneCode)
    }

    /**
     * Posting to the UI thread lets this callback start navigation no matter which thread calls
     * it.
     */
    override fun resetPassword(token: String){
        runOnUiThread{
           navigateToResetPassword(token)
        }
    }

    fun navigateToResetPassword(token: String){
        val intent = Intent().apply {
            setClass(this@AuthenticationMobileActivity, ResetPasswordActivity::class.java)
            putExtra("resetPasswordToken", token)
        }
        startActivity(intent)
        // Finishing removes this screen, so going back from the reset screen does not return to
        // the code entry.
        finish()
    }

    /**
     * Can be called from any thread; the toast is always created on the UI thread.
     */
    fun showToast(imageResId: Int?, message: String) {
        runOnUiThread {
            SmartPlusToast(this, imageResId, message).showToast()
        }
    }

    override fun unbindSuccess() {
        runOnUiThread{
            showToast(null, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUCCESSFULLY_UNBOUND))
            // The 3000 ms delay keeps the success toast visible before the screen closes.
            Handler(Looper.getMainLooper()).postDelayed({ finish() }, DURATION)
        }
    }
}
