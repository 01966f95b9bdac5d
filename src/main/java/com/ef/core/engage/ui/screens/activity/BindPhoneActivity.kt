/*
 * Screen for binding a phone number to the account: the user types a number, requests a
 * verification code, enters the four-digit code and confirms. Text watchers on the number field
 * and code box re-check, after every edit, whether the send link and confirm button are enabled.
 * Sending a code hides the send link and shows a once-per-second countdown driven by a Timer whose
 * ticks are run on the UI thread. The shared timer field is cancelled when the count reaches zero
 * or the activity is destroyed. Requests go straight to domainProvider.userService, and onSuccess
 * and onPinCodeError are the view callbacks that report the outcome.
 */
package com.ef.core.engage.ui.screens.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs.*
import com.ef.core.engage.R
import com.ef.core.engage.ui.presenters.BindPhonePresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.interfaces.IBindPhoneView
import com.ef.core.engage.ui.screens.widget.AuthenticationActionBar
import com.ef.core.engage.ui.screens.widget.SmartPlusToast
import com.ef.core.engage.ui.screens.widget.SplittedEditBox
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import java.util.Timer
import java.util.TimerTask

class BindPhoneActivity : BaseActivity<IBindPhoneView, BindPhonePresenter>(), IBindPhoneView {

    /**
     * Exact length the code box must hold before confirm is enabled; 3 or 5 characters keep it
     * disabled.
     */
    val MAX_CODE_NUMBER = 4
    /**
     * The countdown starts from this many seconds, one tick every COUNTDOWN_PERIOD milliseconds.
     */
    val COUNTDOWN_SEC = 60
    val COUNTDOWN_PERIOD = 1000L
    /**
     * Latest countdown timer, shared by the send handler, the tick and onDestroy; the send link is
     * hidden while a countdown runs, so it cannot normally be restarted mid-count.
     */
    var timer: Timer? = null
    /**
     * Delay in milliseconds between the success toast and closing the screen.
     */
    val DURATION = 3000L
    /**
     * Minimum number length for enabling the send link; longer input also enables it.
     */
    val PHONE_NUMBER_NUM = 11
    val BIND_PHONE_TYPE = "OneAppBindMobile"
    /**
     * Built once at construction; %d takes the remaining seconds, so 60 gives the resend text
     * followed by " ( 60 )".
     */
    val countDownText = Utils.getStaticTranslation(BLURB_RESEND_CODE) + " ( %d )"
    /**
     * Remaining seconds, reset to COUNTDOWN_SEC on each send and changed only inside the UI-thread
     * tick.
     */
    var countDownTime = COUNTDOWN_SEC

    var authenticationSelectActionBar: AuthenticationActionBar? = null
    override fun createPresenter(): BindPhonePresenter {
        return BindPhonePresenter(this, this)
    }

    override fun refreshView() {
    }

    override fun onDestroy() {
        // Stops pending ticks so no tick touches views after the activity is gone.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)

        // Throws if the theme provides no support action bar.
        authenticationSelectActionBar = AuthenticationActionBar(supportActionBar!!, this)
        authenticationSelectActionBar?.init(
            showBackButton = false, showCloseButton = true,
            titleText = Utils.getStaticTranslation(BLURB_NEW_PHONE_NUMBER)
        )
        authenticationSelectActionBar?.onCloseClicked = object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        }

        // Once the user is here, the mobile login reminder counts as dismissed
        domainProvider.saveBooleanSP(
            Utils.getMemberIdAsFile(),
            "ec.mobilelogin.reminder.dismissed",
            true
        )
        domainProvider.coursewareService.setCommonTag(
            "ec.mobilelogin.reminder.dismissed", "true",
            1001,
            "ec_mobile"
        )

        // Must come before the init calls, which all look views up with findViewById.
        setContentView(R.layout.activity_bind_phone)
        initBlurbs()
        initButtons()
        // Runs last so the send link starts disabled until a long enough number is typed.
        initState()
    }

    /**
     * The countdown label is preset to the full 60 seconds while it is still hidden.
     */
    private fun initBlurbs() {
        (findViewById<View>(R.id.description) as TextView).text =
            Utils.getStaticTranslation(BLURB_NEW_PHONE_DESCIPTION)
        (findViewById<View>(R.id.phoneNumber) as EditText).hint =
            Utils.getStaticTranslation(BLURB_LOGIN_VIA_PHONE_NUMBER)
        (findViewById<View>(R.id.confirm) as Button).text =
            Utils.getStaticTranslation(BLURB_CONFIRM)
        (findViewById<View>(R.id.sendCode) as TextView).text =
            Utils.getStaticTranslation(BLURB_SEND_CODE)
        (findViewById<View>(R.id.sendCountDown) as TextView).text =
            String.format(countDownText, COUNTDOWN_SEC)
    }

    private fun initButtons() {
        (findViewById<View>(R.id.sendCode) as TextView).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The toast below is shown right away, not after any result of the request.
                domainProvider.userService.sendCode(
                    (findViewById<View>(R.id.phoneNumber) as EditText).text.toString(),
                    BIND_PHONE_TYPE
                );
                showToast(
                    null, Utils.getStaticTranslation(
                        BLURB_RESEND_CODE
                    )
                )

                (findViewById<View>(R.id.sendCode) as TextView).visibility = View.INVISIBLE
                (findViewById<View>(R.id.sendCountDown) as TextView).visibility = View.VISIBLE

                // Reset before the new timer so a second send counts from 60 again.
                countDownTime = COUNTDOWN_SEC
                timer = Timer()
                // With delay 0 the first tick runs at once and shows 59; ticks at 0 through 59
                // seconds bring the count to 0, when the send link comes back.
                timer?.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        // Timer tasks run on a background thread, so the counter and view changes
                        // are posted to the UI thread.
                        runOnUiThread {
                            countDownTime --
                            if (countDownTime <= 0) {
                                (findViewById<View>(R.id.sendCode) as TextView).visibility = View.VISIBLE
                                (findViewById<View>(R.id.sendCountDown) as TextView).visibility = View.INVISIBLE
                                // Cancelling from inside the task ends the schedule; nulling lets
                                // onDestroy skip it.
                                timer?.cancel()
                                timer=null
                            }
                            else {
                                (findViewById<View>(R.id.sendCountDown) as TextView).text = String.format(countDownText, countDownTime)
                            }
                        }
                    }
                }, 0, COUNTDOWN_PERIOD)
            }
        })

        (findViewById<EditText>(R.id.phoneNumber)).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Number edits affect both the confirm button and the send link.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setLoginEnableState()
                setSendEnableState()
            }
        })

        (findViewById<SplittedEditBox>(R.id.phoneCode)).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Code edits only affect the confirm button, since sending depends on the number
            // alone.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                setLoginEnableState()
            }
        })

        (findViewById<View>(R.id.confirm) as Button).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Confirm can only be tapped once the enable rules hold: a non-empty number and a
                // four-character code.
                domainProvider.userService.bindPhone(
                    (findViewById<View>(R.id.phoneNumber) as EditText).text.toString(),
                    (findViewById<View>(R.id.phoneCode) as SplittedEditBox).text.toString(), null
                )
            }
        })
    }

    private fun initState() {
        (findViewById<View>(R.id.phoneNumber) as EditText).clearFocus()
        (findViewById<View>(R.id.phoneCode) as SplittedEditBox).clearFocus()
        setSendEnabled(false)
    }

    /**
     * Reads the field's current text on every access.
     */
    override val phoneNumber: String
        get() = (findViewById<View>(R.id.phoneNumber) as EditText).text.toString()

    /**
     * Enabled only when the number is non-empty and the code length equals MAX_CODE_NUMBER; a null
     * code text compares unequal and keeps it disabled.
     */
    private fun setLoginEnableState() {
        (findViewById<View>(R.id.confirm) as Button).isEnabled =
            (findViewById<EditText>(R.id.phoneNumber)).text.isNotEmpty() &&
                    (findViewById<SplittedEditBox>(R.id.phoneCode)).text?.length == MAX_CODE_NUMBER

        // Keep the cursor at the end of the entered code
        if ((findViewById<SplittedEditBox>(R.id.phoneCode))?.text?.isNotEmpty() == true) {
            (findViewById<EditText>(R.id.phoneCode))!!.setSelection(
                (findViewById<SplittedEditBox>(
                    R.id.phoneCode
                ))!!.text!!.length,
                (findViewById<SplittedEditBox>(
                    R.id.phoneCode
                ))!!.text!!.length
            )
        }
    }

    /**
     * Enabled once the number has 11 or more characters; 10 keeps it gray and disabled.
     */
    private fun setSendEnableState() {
        setSendEnabled(
            (findViewById<EditText>(R.id.phoneNumber)).text.isNotEmpty() &&
                    (findViewById<EditText>(R.id.phoneNumber)).text.length >= PHONE_NUMBER_NUM
        )
    }

    /**
     * Colour and enabled state are set together so the link looks disabled whenever it is.
     */
    private fun setSendEnabled(enable: Boolean) {
        (findViewById<View>(R.id.sendCode) as TextView).setTextColor(
            getColor(
                if (enable) R.color.text_dark_pink else R.color.trans_gray
            )
        )
        (findViewById<View>(R.id.sendCode) as TextView).isEnabled = enable
    }

    override fun onPinCodeError() {
        // The error display is handed to Utils together with the code box.
        Utils.onPinCodeError(this, (findViewById<View>(R.id.phoneCode) as SplittedEditBox))
    }

    override fun onSuccess() {
        // Wrapped for UI-thread work; after the toast the screen stays for DURATION (3000 ms) and
        // then closes.
        runOnUiThread {
            showToast(
                null, Utils.getStaticTranslation(
                    BLURB_SUCCESSFULLY_BOUND
                )
            )

            Handler(Looper.getMainLooper()).postDelayed({
                finish()
            }, DURATION)
        }
    }

    /**
     * Empty implementations required by the view interface; this screen shows no model data or
     * downloads.
     */
    override fun updateModelData(viewModel: Any?) {
    }

    override fun setDownloadingProgress(itemId: Int, progress: Int) {

    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {
    }

    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {

    }

    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
    }

    /**
     * Posts to the UI thread, so it can be called from any thread; imageResId may be null.
     */
    fun showToast(imageResId: Int?, message: String) {
        runOnUiThread {
            SmartPlusToast(this, imageResId, message).showToast()
        }
    }
}
