/*
 * Runs a WeChat login and receives WeChat SDK callbacks while showing a full-screen loading view.
 * launch starts the activity for a result with a flag set, and onCreate sends an OAuth request
 * only when that flag is present. onNewIntent and onResume hand the current intent to
 * WechatShareManager, which may call back onReq or onResp. onResp finishes the activity. A
 * successful auth response returns RESULT_OK with a "wx_auth_code" extra, and an SDK error returns
 * its error code as the result code. Other responses set no result, so the caller gets the default
 * RESULT_CANCELED.
 */
package com.ef.core.engage.smartenglish.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.ef.core.engage.smartenglish.R
import com.ef.core.engage.ui.utils.WechatShareManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import timber.log.Timber

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    companion object {
        /**
         * Only starts made through launch carry this extra, so any other start of this activity
         * just handles the intent it was given.
         */
        private const val MANUAL_TRIGGERED = "manual_triggered"

        const val AUTH_INTENT_REQUEST_CODE = 234

        const val ERROR_UNAUTH = "unauth"
        const val ERROR_APP_NOT_INSTALLED = "notInstalled"
        const val ERROR_UNKNOWN_THIRD_PARTY = "unknownThirdParty"
        const val ERROR_EXCHANGE_IDENTITY = "apiError"

        @JvmStatic
        fun launch(context: Activity, requestCode: Int = AUTH_INTENT_REQUEST_CODE) {
            val intent = Intent(context, WXEntryActivity::class.java)
            intent.putExtra(MANUAL_TRIGGERED, true)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private fun requestWechatAuth() {
        // The current time in milliseconds is sent as the request string, so successive requests
        // carry different values.
        WechatShareManager.getInstance(this)
            .sendOAuthRequest(System.currentTimeMillis().toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.view_fullpage_loading)
        val loadingPage = findViewById<ConstraintLayout>(com.ef.core.engage.R.id.loadingPage)
        loadingPage.visibility = View.VISIBLE

        // A tap on the loading view finishes the activity without setting a result, so the caller
        // sees RESULT_CANCELED.
        loadingPage.setOnClickListener {
            finish()
        }

        intent?.let {
            if (it.getBooleanExtra(MANUAL_TRIGGERED, false)) {
                requestWechatAuth()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes the onResume that follows hand the new intent to WechatShareManager,
        // rather than the intent the activity was created with.
        setIntent(intent)
        println(">>><<< onNewIntent ")
        WechatShareManager.getInstance(this).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        val reqResult = ">>><<< WeChatSdk : on requesting ${req?.type}"
        println(reqResult)
    }

    override fun onResp(resp: BaseResp?) {
        println(">>> onResp called")

        // A null response finishes the activity with no result set.
        if (resp == null) {
            finish()
            return
        }

        val respResult = ">>> resp : ${resp.errCode} | ${resp.errStr}"
        println(respResult)

        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
            }
            else -> {
                // A non-OK SDK error code becomes the activity result code itself, with no data;
                // a code equal to RESULT_OK is reported as RESULT_CANCELED instead.
                setResult(if (resp.errCode == Activity.RESULT_OK) Activity.RESULT_CANCELED else resp.errCode)
                finish()
                return
            }
        }

        // type 1 is the response to an auth request
        if (resp.type == 1) {
            // handle authorize
            val code = (resp as SendAuth.Resp).code
            Timber.i(">>><<< WeChat CODE received")
            val data = Intent().apply {
                putExtra("wx_auth_code", code)
            }
            // A successful response of any other type reaches finish with no result set.
            setResult(Activity.RESULT_OK, data)
        }

        finish()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one right after onCreate, so the
        // launching intent is handed to the SDK as well.
        WechatShareManager.getInstance(this).handleIntent(intent, this)
    }
}
