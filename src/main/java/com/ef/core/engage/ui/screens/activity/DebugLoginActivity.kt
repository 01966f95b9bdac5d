/*
 * A login screen that passes the typed account and password to a LoginHandler built with this
 * activity and its lifecycle. Before each login attempt, a MethodResult whose callbacks do nothing
 * is placed in EngageFlutter.result, so whatever the handler reports back is discarded. Pressing
 * the button swaps it for a progress bar.
 */
package com.ef.core.engage.ui.screens.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.lifecycle.Lifecycle
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import flutter.plugins.EngageFlutter
import flutter.plugins.handlers.LoginHandler
import io.flutter.plugin.common.MethodChannel

class DebugLoginActivity: BaseSimpleActivity() {
    var loginHandler : LoginHandler? = null
    /**
     * Captured when the activity is constructed and handed to LoginHandler in createView.
     */
    val loginLifecycle: Lifecycle = lifecycle

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.debug_login_activity)

        loginHandler = LoginHandler(this, true, loginLifecycle)
        findViewById<Button>(R.id.loginButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A fresh MethodResult is installed before every login call, replacing any earlier
                // result object.
                EngageFlutter.result = MethodResult()
                loginHandler?.login(findViewById<EditText>(R.id.account).text.toString(), findViewById<EditText>(R.id.password).text.toString())
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                findViewById<Button>(R.id.loginButton).visibility = View.GONE
            }
        })
    }

    /**
     * Satisfies MethodChannel.Result with no-op callbacks. Success, error and notImplemented
     * therefore change nothing on this screen.
     */
    inner class MethodResult : MethodChannel.Result {
        override fun notImplemented() {
        }

        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
        }

        override fun success(result: Any?) {
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the login button on each resume. Its visibility is left as it was.
        findViewById<Button>(R.id.loginButton).isEnabled = true
    }
}
