package com.ef.core.engage.ui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ef.core.engage.R
import com.ef.engage.domainlayer.model.OnlineSalesBlurb
import com.google.gson.Gson
import java.io.File

/**
 * Entry screen of a logged-out user: the EF slogan with the member and visitor entries, both of
 * which lead to the login screen. Its texts come from welcome_blurbs.json, which SplashPresenter
 * writes from the blurbs. Coming back from a password reset (account_name and newPassword extras)
 * it goes straight on to the login screen, which logs in with them.
 */
class WelcomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!intent.getStringExtra("account_name").isNullOrEmpty() && !intent.getStringExtra("newPassword").isNullOrEmpty()) {
            openLogin()
            finish()
            return
        }
        setContentView(R.layout.activity_welcome)
        val blurbs = readBlurbs()
        blurbs?.lblEfSlogan?.let { findViewById<TextView>(R.id.welcomeSlogan).text = it }
        findViewById<Button>(R.id.memberEntry).apply {
            blurbs?.btnMemberEntry?.let { text = it }
            setOnClickListener { openLogin() }
        }
        findViewById<Button>(R.id.visitorEntry).apply {
            blurbs?.btnVisitorEntry?.let { text = it }
            setOnClickListener { openLogin() }
        }
    }

    private fun openLogin() {
        val login = Intent(this, LoginActivity::class.java)
        intent.extras?.let { login.putExtras(it) }
        startActivity(login)
    }

    private fun readBlurbs(): OnlineSalesBlurb? {
        val file = File(filesDir, "welcome_blurbs.json")
        if (!file.exists()) return null
        return try {
            Gson().fromJson(file.readText(), OnlineSalesBlurb::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
