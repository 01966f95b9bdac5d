/*
 * Collects the account password and sends it to the user service. The "unbindPhone" intent extra
 * picks the flow: when true, the Next button verifies the password before a phone unbind;
 * otherwise it asks for a password-reset token. The result comes back through the
 * IAuthenticationPasswordView callbacks resetPassword and verifyPasswordSuccess. Each callback
 * moves to the UI thread, opens the next screen and finishes this one. createView must read the
 * extra before building the layout, because initBlurbs uses it to decide whether the description
 * is shown.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.presenters.AuthenticationPasswordPresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.interfaces.IAuthenticationPasswordView
import com.ef.core.engage.ui.screens.widget.AuthenticationActionBar
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates

class AuthenticationPasswordActivity : BaseActivity<IAuthenticationPasswordView, AuthenticationPasswordPresenter>(), IAuthenticationPasswordView {
    var authenticationSelectActionBar: AuthenticationActionBar? = null
    /**
     * Read from the "unbindPhone" intent extra in createView and false if absent; it is checked at
     * click time to choose the service call, and once in initBlurbs for the description's
     * visibility.
     */
    var unbindPhone = false
    private fun initBlurbs() {
        findViewById<TextView>(R.id.authenticationPasswordTitle).text =  Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLEASE_ENTER_PASSWORD)
        findViewById<EditText>(R.id.oldPassword).hint =  Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PASSWORD)
        findViewById<Button>(R.id.verifyPassword).text =  Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NEXT)
        val authenticationPasswordDesc = findViewById<TextView>(R.id.authenticationPasswordDesc)
        // The description text is set in both flows but shown only in the unbind flow.
        authenticationPasswordDesc.visibility = if (unbindPhone) View.VISIBLE else View.GONE
        authenticationPasswordDesc.text  = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLEASE_ENTER_PASSWORD_DESCRIPTION)
    }

    private fun initButtons() {
        // Every edit re-evaluates the Next button, so it tracks whether the field is empty.
        findViewById<EditText>(R.id.oldPassword).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setLoginEnableState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<Button>(R.id.verifyPassword).setOnClickListener(
                 object :View.OnClickListener{
                     override fun onClick(p0: View?) {
                         if(unbindPhone) {
                             // Unbind flow: the password is only verified here, and the view hears
                             // of success through verifyPasswordSuccess.
                             domainProvider.getUserService().verifyPassword(
                                 findViewById<EditText>(R.id.oldPassword).text.toString()
                             )
                         } else {
                             // Reset flow: the password goes in the first of four arguments, with
                             // the rest null; resetPassword is the view callback that receives a
                             // token string.
                             domainProvider.getUserService().generatePasswordToken(
                                 findViewById<EditText>(R.id.oldPassword).text.toString(),
                                 null,
                                 null,
                                 null
                             )
                         }
                     }
                 }
        )
    }

    /**
     * The button is enabled exactly when the field holds at least one character; until the first
     * edit its state is whatever the layout sets.
     */
    private fun setLoginEnableState() {
        if (findViewById<EditText>(R.id.oldPassword).text.isNotEmpty()) {
            findViewById<Button>(R.id.verifyPassword).isEnabled = true
        } else {
            findViewById<Button>(R.id.verifyPassword).isEnabled = false
        }
    }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        // supportActionBar!! throws if the theme provides no action bar.
        authenticationSelectActionBar =
            AuthenticationActionBar(supportActionBar!!, this)
        if (authenticationSelectActionBar != null) {
            authenticationSelectActionBar?.init(false,true, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AUTHENTICATION))
        }
        if (authenticationSelectActionBar != null) {
            // Close simply finishes this screen, returning to whatever started it.
            authenticationSelectActionBar?.onCloseClicked = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            }
        }
        // This must stay before initBlurbs, which reads unbindPhone to set the description's
        // visibility.
        unbindPhone = intent.getBooleanExtra("unbindPhone",false)
        setContentView(R.layout.activity_authentication_password)
        initBlurbs()
        initButtons()
    }

    /**
     * The token is handed on as the "resetPasswordToken" extra, and finish removes this screen
     * from the back stack.
     */
    fun navigateToResetPassword(token:String) {
        val resetPasswordIntent = Intent()
        resetPasswordIntent.setClass(this,ResetPasswordActivity::class.java)
        resetPasswordIntent.putExtra("resetPasswordToken",token)
        startActivity(resetPasswordIntent)
        finish()
    }
    /**
     * Passes "unbindPhone"=true so the mobile screen continues the unbind flow, and finishes this
     * screen.
     */
    fun navigateToUnBindPhone() {
        val passwordIntent = Intent()
        passwordIntent.setClass(this,AuthenticationMobileActivity::class.java)
        passwordIntent.putExtra("unbindPhone",true)
        startActivity(passwordIntent)
        finish()
    }

    /**
     * runOnUiThread makes the navigation run on the main thread whichever thread invokes the
     * callback.
     */
    override fun resetPassword(token: String) {
        this.runOnUiThread (Runnable{
            navigateToResetPassword(token)
        })
    }

    override fun verifyPasswordSuccess() {
        this.runOnUiThread(Runnable {
            navigateToUnBindPhone()
        })
    }

    override fun createPresenter(): AuthenticationPasswordPresenter {
        return AuthenticationPasswordPresenter(this,this)
    }

    /**
     * This screen shows no model or download data, so these view callbacks do nothing.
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
}
