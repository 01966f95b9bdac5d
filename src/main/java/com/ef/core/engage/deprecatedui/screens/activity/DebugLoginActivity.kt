/*
 * Debug screen that logs in with a typed account and password through the Flutter plugin's
 * LoginHandler. Tapping the login button stores a fresh MethodResult in EngageFlutter.result,
 * passes the two fields to login, then shows the progress bar and hides the button. MethodResult's
 * callbacks all do nothing, so this screen takes no action on success or error.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.lifecycle.Lifecycle
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import flutter.plugins.EngageFlutter
import flutter.plugins.handlers.LoginHandler
import io.flutter.plugin.common.MethodChannel

class DebugLoginActivity : BaseSimpleActivity() {

    /**
     * Captured while the activity is being constructed and handed to LoginHandler in createView.
     */
    val loginLifecycle: Lifecycle = lifecycle

    var loginHandler: LoginHandler? = null

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)

        setContentView(R.layout.deprecated_debug_login_activity)

        loginHandler = LoginHandler(this, true, loginLifecycle)

        findViewById<Button>(R.id.loginButton).setOnClickListener {
            // A new result object is stored before each login call, so the call never sees the
            // result from an earlier tap.
            EngageFlutter.result = MethodResult()

            loginHandler?.login(
                findViewById<EditText>(R.id.account).text.toString(),
                findViewById<EditText>(R.id.password).text.toString()
            )
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<Button>(R.id.loginButton).visibility = View.GONE
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the button on every resume, but its visibility is not reset here; after a tap
        // it stays GONE.
        findViewById<Button>(R.id.loginButton).isEnabled = true
    }

    inner class MethodResult : MethodChannel.Result {
        override fun success(result: Any?) {
        }

        override fun notImplemented() {
        }

        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
        }
    }
}
