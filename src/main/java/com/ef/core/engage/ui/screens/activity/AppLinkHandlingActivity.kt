/*
 * Receives incoming app links and routes them by their exact URI path. A launch link restarts the
 * app's entry flow through an ACTION_REBOOT intent marked as coming from an app link, and an
 * unmatched path restarts it with no extras. A reset-password link only stores its token in
 * createView; onResume then asks the user service to check it. The view methods
 * navigateToSplashPageWithParam and navigateToTokenInvalidPage either carry the token into the
 * restarted flow or open the invalid-token screen.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.presenters.AppLinkHandlingPresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.interfaces.IAppLinkHandlingView
import com.ef.core.engage.utils.ActivityHelper
import com.ef.engage.domainlayer.execution.constants.DownloadStates

class AppLinkHandlingActivity : BaseActivity<IAppLinkHandlingView, AppLinkHandlingPresenter>(),
IAppLinkHandlingView {

    var resetPasswordToken: String? = null

    /**
     * Marks the app as activated unconditionally whenever the base class asks.
     */
    override fun activateAppIfNeed() {
        EFDroidApp.get().isAppActivated = true
    }

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)

        val intent = intent
        val action = intent.action
        val deepLinkURI = intent.data

        Log.d("AppLink2", "The path is: " + deepLinkURI!!.path)

        // Paths must match exactly: /launchapp/ matches, but /launchapp without the trailing slash
        // falls to the default branch.
        when (deepLinkURI.path) {
            LAUNCH_APP_PATH -> {
                navigateToSplashPage()
                Log.d("AppLink2", "It's a launch app Link")
            }
            RESET_PASSWORD_PATH -> {
                // For /launchapp/resetpwd?token=abc this stores abc; when the parameter is absent
                // getQueryParameter gives null, and onResume then skips the check.
                resetPasswordToken = deepLinkURI.getQueryParameter(RESET_PASSWORD_TOKEN_KEY)
                Log.d("AppLink2", "It's a reset password Link")
            }
            else -> {
                //if nothing match, just launch the splash page
                navigateToSplashPageNormal()
            }
        }
    }

    override fun navigateToSplashPage() {
        val intent = Intent()
        intent.action = ActivityHelper.ACTION_REBOOT
        intent.putExtra("fromAppLink", true)
        // NEW_TASK together with CLEAR_TASK discards the existing task, so the restarted flow
        // begins as the only stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        Log.d("AppLink2", "It's a just Launching App Link")
        startActivity(intent)
    }

    override fun navigateToSplashPageNormal() {
        val intent = Intent()
        intent.action = ActivityHelper.ACTION_REBOOT
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        Log.d("AppLink2", "It's a just Launching App Link")
        startActivity(intent)
    }

    override fun navigateToSplashPageWithParam() {
        val intent = Intent()
        intent.action = ActivityHelper.ACTION_REBOOT
        intent.putExtra("fromAppLink", true)
        // Passes along the token saved from the link so the restarted flow receives it.
        intent.putExtra("resetPasswordToken", resetPasswordToken)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        startActivity(intent)
        Log.d("AppLink2", "It's a reset password Link")
    }

    override fun navigateToTokenInvalidPage() {
        // Posted to the UI thread so callers on other threads can trigger this navigation; finish
        // takes this screen off the back stack.
        runOnUiThread {
            val intent = Intent(this@AppLinkHandlingActivity, ResetPasswordTokenInvalidActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * These view callbacks do nothing on this screen.
     */
    override fun refreshView() {
    }

    override fun updateModelData(viewModel: Any?) {
    }

    override fun setDownloadingProgress(itemId: Int, progress: Int) {
    }

    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {
    }

    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
    }


    override fun onResume() {
        super.onResume()

        // Runs on every resume while a token is held; without a reset-password link the token
        // stays null and no check is made.
        if (!TextUtils.isEmpty(resetPasswordToken)) {
            val domainProvider = domainProvider
            domainProvider.userService.checkPasswordToken(resetPasswordToken)
        }
    }

    override fun createPresenter(): AppLinkHandlingPresenter {
        return AppLinkHandlingPresenter(this, this)
    }

    companion object {
        /**
         * Compared with Uri.getPath, which leaves out the query string, so the token never affects
         * which branch is taken.
         */
        val LAUNCH_APP_PATH = "/launchapp/"
        val RESET_PASSWORD_PATH = "/launchapp/resetpwd"
        val RESET_PASSWORD_TOKEN_KEY = "token"
    }
}
