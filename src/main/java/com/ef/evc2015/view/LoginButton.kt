/*
 * A compound login button that inflates its own layout and shows one of three looks for the login
 * state. In Idle it shows the text and the go arrow, in LoggingIn only the progress bar, and in
 * LoginSucceed only the success image. The button is enabled only in Idle.
 */
package com.ef.evc2015.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.ef.evc2015.R

class LoginButton(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    init {
        // Passing this as the root attaches the inflated children to this view, which is why the
        // later findViewById calls on this view can reach them.
        RelativeLayout.inflate(context, R.layout.view_login_button, this)
    }

    enum class LoginState {
        Idle,
        LoggingIn,
        LoginSucceed,
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps the inner layoutLogin's enabled state in step with this view's state.
        findViewById<RelativeLayout>(R.id.layoutLogin).isEnabled = enabled
    }

    fun setLoginState(state: LoginState) {
        when (state) {
            LoginState.Idle -> {
                findViewById<BlurbTextView>(R.id.tvLogin).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgLoginGo).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgLoginSucceed).visibility = View.GONE
                findViewById<ProgressBar>(R.id.progressLogin).visibility = View.GONE
                // Assigning isEnabled goes through the setEnabled override, so layoutLogin follows
                // the same enabled state.
                isEnabled = true
            }
            LoginState.LoggingIn -> {
                findViewById<BlurbTextView>(R.id.tvLogin).visibility = View.GONE
                findViewById<ImageView>(R.id.imgLoginGo).visibility = View.GONE
                findViewById<ImageView>(R.id.imgLoginSucceed).visibility = View.GONE
                findViewById<ProgressBar>(R.id.progressLogin).visibility = View.VISIBLE
                isEnabled = false
            }
            LoginState.LoginSucceed -> {
                findViewById<BlurbTextView>(R.id.tvLogin).visibility = View.GONE
                findViewById<ImageView>(R.id.imgLoginGo).visibility = View.GONE
                findViewById<ImageView>(R.id.imgLoginSucceed).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressLogin).visibility = View.GONE
                isEnabled = false
            }
        }
    }
}
