/*
 * Lets the user choose a new password, either after arriving through an app link that carries a
 * reset token or from inside the app. createView reads the intent extras, sets up the action bar
 * and the discard dialog, inflates the layout, fills in translated labels and then attaches
 * listeners. Each keystroke in either field recomputes four rule flags in updateStatus, and
 * updateUI mirrors them into passed/failed icons and the button state. The button sends the
 * password and token to the user service and shows a loading overlay. setPasswordSuccess or
 * setPasswordFailure later closes the flow, wrapping view work in runOnUiThread.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.language.ApplicationBlurbs.*
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.presenters.ResetPasswordPresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.interfaces.IResetPasswordView
import com.ef.core.engage.ui.screens.widget.AuthenticationActionBar
import com.ef.core.engage.ui.screens.widget.ErrorDialogBoxView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider

import kotlinx.android.synthetic.main.activity_reset_password.*

class ResetPasswordActivity : BaseActivity<IResetPasswordView, ResetPasswordPresenter>(), IResetPasswordView {

    var authenticationSelectActionBar: AuthenticationActionBar? = null

    // Set only from the "fromAppLink" intent extra, defaulting to false; it decides whether a
    // close button exists and whether success logs in directly or shows a dialog.
    var fromAppLink = false
    // Read from the intent and passed unchanged to setPassword; it is null when the extra is
    // absent.
    var resetPasswordToken: String? = null

    // Each flag holds one rule's result as last computed by updateStatus, and updateUI only reads
    // them.
    var eightCharStatus = false
    var oneNumStatus = false
    var oneLetterStatus = false
    var samePasswordStatus = false
    // Length threshold for eightCharStatus: a 7-character password fails and an 8-character one
    // passes.
    val MINIMUM_NUM = 8


    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        // Must run before the action bar is built, because the close-button argument is
        // !fromAppLink.
        checkFromAppLink()
        this.authenticationSelectActionBar = AuthenticationActionBar(supportActionBar!!, this).apply { init(false, !fromAppLink, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NEW_PASSWORD)) }
        if (!fromAppLink) {
            // Only attached outside the app-link flow; OK in the dialog opens the selection
            // screen, and Cancel leaves the form untouched.
            authenticationSelectActionBar?.onCloseClicked = View.OnClickListener {
                showNewDialogBox(Utils.getStaticTranslation(BLURB_PASSWORD_DISCARD_TITLE),
                        Utils.getStaticTranslation(BLURB_PASSWORD_DISCARD_BODY),
                        Utils.getStaticTranslation(BLURB_OK),
                        Utils.getStaticTranslation(BLURB_CANCEL),
                        object : ErrorDialogBoxView.ErrorDialogBoxListener {
                            override fun agree() {
                                navigateToSelectionPage()
                            }
                            override fun disagree() {
                            }
                        })
            }
        }
        // Has to come before initBlurbs and initCheckStatus, since both reach the layout's views.
        setContentView(R.layout.activity_reset_password)
        initBlurbs()
        initCheckStatus()
    }

    override fun refreshView() {}

    override fun updateModelData(viewModel: Any?) {}

    // With a link the user is signed straight in; otherwise a dialog is shown whose OK logs out
    // through the presenter.
    override fun setPasswordSuccess(userName : String) {
        if (fromAppLink) {
            autoLogin(userName)
        } else {
            successDialogBox()
        }
    }

    // Clearing the fields fires their watchers, so every rule flips back to failed and the button
    // is disabled again.
    override fun setPasswordFailure() {
        runOnUiThread {
            loadingPage.visibility = View.INVISIBLE
            newPassword.text.clear()
            confirmPassword.text.clear()
            newPassword.clearFocus()
            confirmPassword.clearFocus()
        }
    }

    override fun createPresenter(): ResetPasswordPresenter {
        return ResetPasswordPresenter(this, this)
    }

    // Hands the account name and the typed password to WelcomeActivity; CLEAR_TASK with NEW_TASK
    // leaves it as the only activity in a fresh task.
    private fun autoLogin(userName: String) {
        runOnUiThread {
            loadingPage.visibility = View.INVISIBLE
            val intent = Intent()
            intent.setClass(this@ResetPasswordActivity, WelcomeActivity::class.java)
            intent.putExtra("fromAppLink", true)
            intent.putExtra("account_name", userName)
            intent.putExtra("newPassword", newPassword.text.toString())
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    private fun checkFromAppLink() {
        // getStringExtra yields null when no token was supplied.
        fromAppLink = intent.getBooleanExtra("fromAppLink", false);
        resetPasswordToken = intent.getStringExtra("resetPasswordToken");
    }

    private fun initBlurbs() {
        newPasswordTitle.text = Utils.getStaticTranslation(BLURB_PASSWORD)
        newPassword.hint = Utils.getStaticTranslation(BLURB_PASSWORD)
        confirmPasswordTitle.text = Utils.getStaticTranslation(BLURB_CONFIRM_PASSWORD)
        confirmPassword.hint = Utils.getStaticTranslation(BLURB_CONFIRM_PASSWORD)
        charNumText.text = Utils.getStaticTranslation(BLURB_EIGHT_CHARACTER)
        oneNumText.text = Utils.getStaticTranslation(BLURB_ONE_NUMBER)
        oneLetterText.text = Utils.getStaticTranslation(BLURB_ONE_LETTER)
        samePasswordText.text = Utils.getStaticTranslation(BLURB_MATCH_PASSWORD)
        resetPassword.text = Utils.getStaticTranslation(BLURB_CONFIRM)
    }

    // Both watchers run the same recompute-then-render pair, because the match rule depends on
    // both fields and must be re-checked when either changes.
    private fun initCheckStatus() {
        // new password
        newPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateStatus()
                updateUI()
            }

        })

        // confirm new password
        confirmPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateStatus()
                updateUI()
            }

        })

        // reset button
        resetPassword.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The request bypasses the presenter and nothing waits for it here; the overlay
                // stays up until setPasswordFailure or autoLogin hides it.
                val application: EFDroidApp = EFDroidApp.get();
                val domainProvider: AbstractDomainProvider = application.getDomainProvider()
                val userService: AbstractUserService = domainProvider.getUserService()
                userService.setPassword(newPassword.text.toString(),resetPasswordToken);
                loadingPage.visibility = View.VISIBLE
            }

        })
    }

    // Starts the selection screen without finishing this activity or clearing the back stack.
    fun navigateToSelectionPage() {
        runOnUiThread() {
            val intent = Intent()
            intent.setClass(this@ResetPasswordActivity, AuthenticationSelectActivity::class.java)
            startActivity(intent)
        }
    }

    // Passing null as the second label gives the dialog no cancel choice, only OK.
    private fun successDialogBox() {
        runOnUiThread {
            this@ResetPasswordActivity.showNewDialogBox(
                    Utils.getStaticTranslation(BLURB_PASSWORD_SUCCESS_TITLE),
                    Utils.getStaticTranslation(BLURB_PASSWORD_SUCCESS_BODY),
                    Utils.getStaticTranslation(BLURB_OK),
                    null,
                    object : ErrorDialogBoxView.ErrorDialogBoxListener {
                        override fun agree() {
                            this@ResetPasswordActivity.presenter.logout()
                        }

                        override fun disagree() {
                        }
                    })
        }
    }

    // Example: a 7-character entry fails the length rule however it is composed, and two empty
    // fields fail the match rule because equality alone is not enough.
    private fun updateStatus() {
        val password = newPassword.text.toString()
        val confirmPassword = confirmPassword.text.toString()
        eightCharStatus = password.length >= MINIMUM_NUM
        oneNumStatus = Utils.containsNum(password)
        oneLetterStatus = Utils.containsLetter(password)
        samePasswordStatus = confirmPassword == password && password.isNotEmpty()
    }

    // For each rule, exactly one of its passed/failed icons is visible; INVISIBLE keeps the space
    // so rows don't shift. The button is enabled only when all four flags are true.
    private fun updateUI() {
        if (eightCharStatus) {
            charNumPassed.visibility = View.VISIBLE
            charNumFailed.visibility = View.INVISIBLE
        } else {
            charNumPassed.visibility = View.INVISIBLE
            charNumFailed.visibility = View.VISIBLE
        }
        if (oneNumStatus) {
            oneNumPassed.visibility = View.VISIBLE
            oneNumFailed.visibility = View.INVISIBLE
        } else {
            oneNumPassed.visibility = View.INVISIBLE
            oneNumFailed.visibility = View.VISIBLE
        }
        if (oneLetterStatus) {
            oneLetterPassed.visibility = View.VISIBLE
            oneLetterFailed.visibility = View.INVISIBLE
        } else {
            oneLetterPassed.visibility = View.INVISIBLE
            oneLetterFailed.visibility = View.VISIBLE
        }
        if (samePasswordStatus) {
            samePasswordPassed.visibility = View.VISIBLE
            samePasswordFailed.visibility = View.INVISIBLE
        } else {
            samePasswordPassed.visibility = View.INVISIBLE
            samePasswordFailed.visibility = View.VISIBLE
        }
        if (eightCharStatus && oneNumStatus && oneLetterStatus && samePasswordStatus) {
            resetPassword.isEnabled = true
        } else {
            resetPassword.isEnabled = false
        }
    }

    // Download callbacks from the view interface; this screen has no downloads, so all four bodies
    // are empty.
    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {

    }

    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {

    }

    override fun setDownloadingProgress(itemId: Int, progress: Int) {

    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {

    }

}
