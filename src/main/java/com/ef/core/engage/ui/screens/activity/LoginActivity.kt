/*
 * Drives a login screen that offers phone-code, password, guest and WeChat sign-in. LoginHandler
 * does the sign-in work and reports back through the LoginCallBack methods implemented here.
 * createView must run first: it builds the handler, fills in texts, wires the listeners, may log
 * in automatically, and then sets up the view model that exchanges a WeChat auth code for an
 * identity. Results from launched screens arrive in onActivityResult. There a pending OAuth token
 * is either bound, with the result kept for onPasswordBindSuccess, or the result is handed to
 * processAuthInfo. onLoginStart locks the inputs, onLoginFailed and onLoginSuccess unlock them,
 * and a Timer drives the resend-code countdown.
 */
package com.ef.core.engage.ui.screens.activity

import com.ef.core.engage.utils.showWechatAppMissingMsg

import com.ef.core.engage.utils.processAuthInfo

import com.ef.core.engage.utils.getTranslation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_CONFIRM_GRANT_PERMISSION_AGAIN
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_LOGIN_GUEST
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_LOGIN_NEXT
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_LOGIN_VIA_PHONE_DESC
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_LOGIN_VIA_PHONE_NUMBER
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_LOGIN_VIA_PHONE_TITLE
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_LOGIN_VIA_PWD_BUTTON
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_OK
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_RESEND_CODE
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_SEND_CODE
import com.ef.core.basecomponent.model.AuthInfo
import com.ef.core.datalayer.util.StringUtil
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.smartenglish.wxapi.WXEntryActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.viewmodels.ThirdPartyIdentityViewModel
import com.ef.core.engage.ui.viewmodels.factory.ThirdPartyIdentityViewModelFactory
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.Utils.getStaticTranslation
import com.ef.efekta.baas.retrofit.model.response.SessionInfoDTO
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseResp
import flutter.plugins.handlers.ActivityHandlers
import flutter.plugins.handlers.LoginHandler
import kotlinx.android.synthetic.main.activity_login.*
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import pub.devrel.easypermissions.EasyPermissions

open class LoginActivity : BaseSimpleActivity(), LoginHandler.LoginCallBack {
    companion object {
        /**
         * Boolean intent extras that onNewIntent reads.
         */
        val ONLINE_SALES_ERROR = "onlineSalesError"
        val NAVIGATE_PASSWORD_LOGIN = "navigatePasswordLogin"
    }

    lateinit var loginHandler: LoginHandler
    lateinit var loadingPage: ViewGroup
    var timer: Timer? = null

    val MAX_CODE_NUMBER = 4
    val COUNTDOWN_SEC = 60
    val COUNTDOWN_PERIOD = 1000L
    val PHONE_NUMBER_NUM = 11
    var LOGIN_METHOD = 0
        private set
    /**
     * Together with requestCode and resultCode below, this holds the activity result saved during
     * a China-store bind, so onPasswordBindSuccess can replay it later.
     */
    private var data: Intent? = null
    val LOGIN_VERIFICATION_TYPE = "OneAppLogin"
    /**
     * Built once, when the activity is constructed. With 60 it formats to the resend-code text
     * followed by " ( 60 )".
     */
    val countDownText = getStaticTranslation(BLURB_RESEND_CODE) + " ( %d )"

    /**
     * Reset to COUNTDOWN_SEC on each send-code click and lowered by one on each timer tick.
     */
    var countDownTime = COUNTDOWN_SEC
    lateinit var thirdPartyViewModel: ThirdPartyIdentityViewModel
    private val domainProvider = EFDroidApp.get().domainProvider

    /**
     * Both stay -1 until onActivityResult saves a result for the bind flow.
     */
    private var requestCode = -1
    private var resultCode = -1

    /**
     * Logs in only when both the account_name and newPassword extras are non-empty; if either is
     * missing, nothing happens. It must run after initButtons, because that is where loadingPage
     * is assigned.
     */
    private fun autoLoginIfNeeded() {
        val email = intent.getStringExtra("account_name")
        val password = intent.getStringExtra("newPassword")
        if (!email.isNullOrEmpty() && !password.isNullOrEmpty()) {
            loginHandler.loginMethod = LoginHandler.LOGIN_VIA_PWD
            loginHandler.login(email, password)
            loadingPage.visibility = View.VISIBLE
        }
    }

    /**
     * Falls back to "hk" when the intent is null or the auth extra parses to no object. Otherwise
     * it takes the parsed dataStore.
     */
    private fun getDataStore(data: Intent?): String {
        var dataStore = "hk"
        data?.apply {
            val authJson = getStringExtra("auth")
            val infoDTO = Gson().fromJson<SessionInfoDTO>(authJson, SessionInfoDTO::class.java)
            infoDTO?.let { dataStore = it.dataStore }
        }

        return dataStore
    }

    private fun getGrantPermissionMsg(): String {
        return getStaticTranslation(BLURB_CONFIRM_GRANT_PERMISSION_AGAIN)
    }

    /**
     * Unlike getDataStore, this dereferences the parsed object directly. The two host strings pass
     * through StringUtil.filterRawHost before the AuthInfo is built in the order token, sessionId,
     * dataStore, memberId, http, https.
     */
    private fun getInfoDTO(data: Intent?): AuthInfo {

        val infoData = data?.getStringExtra("auth")
        val infoDTO = Gson().fromJson<SessionInfoDTO>(infoData, SessionInfoDTO::class.java)
        val token = infoDTO.token
        val sessionId = infoDTO.sessionId
        val dataStore = infoDTO.dataStore
        val memberId = infoDTO.memberId
        val http = StringUtil.filterRawHost(infoDTO.http)
        val https = StringUtil.filterRawHost(infoDTO.https)

        return AuthInfo(token, sessionId, dataStore, memberId, http, https)
    }

    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("LoginActivity>>>", "Calling handleActivityResult ${requestCode} : ${resultCode}")

        // Every result goes through processAuthInfo first, with onLoginStart and onLoginFailed as
        // its callbacks. The WeChat check below runs afterwards.
        processAuthInfo(requestCode,
            resultCode,
            data,
            loginHandler,
            this::onLoginStart,
            this::onLoginFailed
        )

        // Only this request code is read for a wx_auth_code extra; a denied authorisation shows a
        // generic error toast instead.
        if (requestCode == WXEntryActivity.AUTH_INTENT_REQUEST_CODE) {
            // If the intent carries no wx_auth_code extra, nothing more happens here.
            if (data != null && resultCode == Activity.RESULT_OK) {
                data.getStringExtra("wx_auth_code")?.let {

                    Log.d("LoginActivity>>>", ">>><<< wechat auth code : $it")

                    // The outcome arrives asynchronously through the observer registered in
                    // setupViewModel.
                    thirdPartyViewModel.exchangeIdentity(it)

                }
            } else if (resultCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                loginHandler.showToast(
                    R.drawable.ic_icon_white_cross,
                    ApplicationBlurbs.BLURB_SOMETHING_WENT_WRONG.getTranslation()
                )
            }
        }
    }

    private fun initBlurbs() {
        loginTitle.text = getStaticTranslation(BLURB_LOGIN_VIA_PHONE_TITLE)
        description.text = getStaticTranslation(BLURB_LOGIN_VIA_PHONE_DESC)

        passwordLogin.text = getStaticTranslation(BLURB_LOGIN_VIA_PWD_BUTTON)

        phoneNumber.hint = getStaticTranslation(BLURB_LOGIN_VIA_PHONE_NUMBER)

        phoneLogin.text = getStaticTranslation(BLURB_LOGIN_NEXT)
        guestLogin.text = getStaticTranslation(BLURB_LOGIN_GUEST)
        sendCode.text = getStaticTranslation(BLURB_SEND_CODE)
        // Shows the starting value, for example "( 60 )", before any countdown has run.
        sendCountDown.text = String.format(countDownText, COUNTDOWN_SEC)
    }

    private fun initButtons() {

        // loadingPage is lateinit and set only here. Any callback that touches it before
        // initButtons runs would throw.
        loadingPage = findViewById<ViewGroup>(com.ef.core.engage.smartenglish.R.id.loadingPage)

        entryWechat.setOnClickListener {
            if (Utils.isWechatAvilible(this)) {
                loginHandler.loginMethod = LoginHandler.LOGIN_VIA_WECHAT
                WXEntryActivity.launch(this)
            } else {
                showWechatAppMissingMsg(this)
            }
        }
        phoneLogin.setOnClickListener {
            loginHandler.loginMethod = LoginHandler.LOGIN_VIA_PHONE
            // Sends the typed number, the code and the device brand. onLoginStart then locks the
            // inputs while the request runs.
            loginHandler.loginByPhone(
                phoneNumber.text.toString(),
                phoneCode.text.toString(),
                Utils.getDeviceBrand()
            )
            onLoginStart()
        }
        passwordLogin.setOnClickListener {
            loginHandler.loginMethod = LoginHandler.LOGIN_VIA_PWD
            loginHandler.login()
        }
        sendCode.setOnClickListener {
            // Requests a verification code of type LOGIN_VERIFICATION_TYPE for the typed number,
            // without waiting for a reply before starting the countdown.
            EFDroidApp.get().domainProvider.userService.sendCode(
                phoneNumber.text.toString(),
                LOGIN_VERIFICATION_TYPE
            )

            loginHandler.showToast(null, getStaticTranslation(BLURB_RESEND_CODE))

            // Hiding the button blocks further sends until the countdown puts it back.
            sendCode.visibility = View.INVISIBLE
            sendCountDown.visibility = View.VISIBLE
            countDownTime = COUNTDOWN_SEC
            // A new Timer is created on each click, and the field always points to the newest one.
            timer = Timer()

            timer?.apply {
                // The tick runs on the timer's thread and posts its work to the UI thread. So
                // countDownTime and the views change only on the UI thread.
                scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            countDownTime--;
                            // With a delay of 0 and a 1000 ms period, the first tick turns 60 into
                            // 59 at once. The tick at about 59 s reaches 0 and restores the send
                            // button.
                            if (countDownTime <= 0) {
                                sendCode.visibility = View.VISIBLE
                                sendCountDown.visibility = View.INVISIBLE
                                timer?.cancel()
                                timer = null
                            } else {
                                sendCountDown.text = String.format(countDownText, countDownTime)
                            }
                        }
                    }
                }, 0L, COUNTDOWN_PERIOD)
            }

        }

        guestLogin.setOnClickListener {
            loginHandler.loginMethod = LoginHandler.LOGIN_VIA_GUEST
            // Guest login goes through loginByPhone with null number and code.
            loginHandler.loginByPhone(null, null, Utils.getDeviceBrand())
            onLoginStart()
        }

        backButton.setOnClickListener { finish() }

        phoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A number change can affect both the login button and the send button. A code
                // change affects only the login button.
                setLoginEnableState()
                setSendEnableState()

            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        phoneCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setLoginEnableState();
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        addDebuggingViews()

    }

    private fun addDebuggingViews() {
    }

    private fun initState() {
        phoneNumber.clearFocus();
        phoneCode.clearFocus();
        // Send stays disabled until the number reaches PHONE_NUMBER_NUM characters.
        setSendEnabled(false)
    }

    private fun setLoginEnableState() {
        // Enabled only when a number is typed and the code has exactly 4 characters. For example,
        // "123" keeps the button disabled and "1234" enables it.
        phoneLogin.isEnabled =
            phoneNumber.text.length > 0 && phoneCode.text != null && (phoneCode.text!!.length == MAX_CODE_NUMBER);

        if (!TextUtils.isEmpty(phoneCode.text)) {
            // Keeps the cursor at the end of the code after each change.
            phoneCode.setSelection(phoneCode.text!!.length, phoneCode.text!!.length)
        }
    }

    private fun setSendEnableState() {
        // For example, 10 characters disable sending, and 11 or more enable it. The length check
        // is on characters only, not digits.
        if (phoneNumber.text.length == 0 || phoneNumber.text.length < PHONE_NUMBER_NUM) {
            setSendEnabled(false)
        } else {
            setSendEnabled(true)
        }
    }

    private fun setSendEnabled(enabled: Boolean) {
        // The colour follows the enabled state so a disabled send link looks greyed out.
        sendCode.setTextColor(getColor(if (enabled) R.color.text_dark_pink else R.color.trans_gray))
        sendCode.isEnabled = enabled
    }

    /**
     * Must run after loginHandler exists, because the observer uses it.
     */
    private fun setupViewModel() {
        val factory = ThirdPartyIdentityViewModelFactory()

        thirdPartyViewModel =
            ViewModelProvider(this, factory).get(ThirdPartyIdentityViewModel::class.java)

        thirdPartyViewModel.thirdPartyIdentity.observe(this, Observer {
            when (it) {
                is ThirdPartyIdentityViewModel.Companion.IdentityResult.IdentityError -> {
                    loginHandler.showToast(
                        R.drawable.ic_icon_white_cross,
                        ApplicationBlurbs.BLURB_NETWORK_ERROR.getTranslation()
                    )
                }
                is ThirdPartyIdentityViewModel.Companion.IdentityResult.IdentityString -> {
                    // On a resolved identity, the inputs are locked and a phone-style login is
                    // made with null number and code plus the identity id.
                    onLoginStart()

                    loginHandler.loginByPhone(null, null, Utils.getDeviceBrand(), it.id)
                }
            }

        })

    }

    /**
     * The order matters here. The content view must be set before any synthetic view is touched,
     * and loginHandler must exist before the buttons are wired. Auto-login needs loadingPage from
     * initButtons, and the view model observer needs loginHandler.
     */
    override fun createView(savedState: Bundle?) {

        setStatusBarTransparent()
        setContentView(R.layout.activity_login)
        loginHandler = LoginHandler(this, true, lifecycle)
        loginHandler.loginCallBack = this

        initBlurbs()
        initState()
        initButtons()
        autoLoginIfNeeded()

        ActivityHandlers.getInstance().addActivityToList(this)

        setupViewModel()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("LoginActivity>>>", "Calling onActivityResult on LoginActivity")

        // Handle the authcode flow here.

        val user = domainProvider.getUser()
        // Matches any data store containing "cn" in any letter case. For example, "CN1" becomes
        // "cn1" and matches, while the default "hk" does not.
        val isChinaContent = getDataStore(data).lowercase(Locale.ENGLISH)?.contains("cn")

        Log.d("LoginActivity>>>", "Currennt state ${user.loginOAuthToken} : $isChinaContent")

        // The bind path runs only when the user has a pending OAuth token and the handler reports
        // oneMoreStep. Every other case takes the normal flow.
        if (user.hasPendingOAuthToken() && loginHandler.oneMoreStep) {

            if (isChinaContent == true) {

                // Saved so that onPasswordBindSuccess can later run processAuthInfo with the same
                // arguments.
                this.requestCode = requestCode
                this.resultCode = resultCode
                this.data = data

                Log.d("LoginActivity>>>", "Bind the wechat code ${user.loginOAuthToken}")
                // Authenticates with the session parsed from the auth extra, then binds using the
                // pending OAuth token, with null number and code.
                domainProvider.userService.authenticateUser(getInfoDTO(data))
                domainProvider.userService.bindPhone(null, null, user.loginOAuthToken)
                loginHandler.bindPassword = true
            } else {
                Log.d("LoginActivity>>>", "Calling Normal Login Flow")
                // Outside the China data store, a notice is shown, but the result still goes
                // through the normal flow.
                loginHandler.showToast(
                    R.drawable.ic_icon_white_cross,
                    ApplicationBlurbs.BLURB_MAINLAND_CHINA_ONLY.getTranslation()
                )
                handleActivityResult(requestCode, resultCode, data)
            }

        } else {
            Log.d("LoginActivity>>>", "Calling Normal Login Flow")
            handleActivityResult(requestCode, resultCode, data)
        }


    }

    /**
     * Wrapped in runOnUiThread: the sign-in result comes on the thread that posted it.
     */
    override fun pinCodeError() {
        runOnUiThread { Utils.onPinCodeError(this, phoneCode) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard avoids touching the lateinit handler if createView never assigned it.
        if (::loginHandler.isInitialized) {
            loginHandler.loginCompletion.removeObservers(this)
        }
        // Stops any running countdown so no tick posts to a destroyed activity.
        timer?.cancel()
    }

    /**
     * The send button is restored through setSendEnableState, so it follows the current number
     * length instead of being simply enabled.
     */
    override fun onLoginFailed() {
        runOnUiThread {
            loadingPage.visibility = View.GONE
            passwordLogin.isEnabled = true
            setSendEnableState()
            sendCountDown.isEnabled = true
            guestLogin.isEnabled = true
            backButton.isEnabled = true
            phoneNumber.isEnabled = true
            phoneCode.isEnabled = true
        }
    }

    /**
     * Locks every input while a login is running. Any of these callbacks may be called off the UI
     * thread, so each posts its work with runOnUiThread.
     */
    override fun onLoginStart() {
        runOnUiThread {
            loadingPage.visibility = View.VISIBLE
            passwordLogin.isEnabled = false
            setSendEnabled(false)
            sendCountDown.isEnabled = false
            guestLogin.isEnabled = false
            backButton.isEnabled = false
            phoneNumber.isEnabled = false
            phoneCode.isEnabled = false
        }
    }

    /**
     * Restores the same state as onLoginFailed.
     */
    override fun onLoginSuccess() {
        runOnUiThread {
            loadingPage.visibility = View.GONE
            passwordLogin.isEnabled = true
            setSendEnableState()
            sendCountDown.isEnabled = true
            guestLogin.isEnabled = true
            backButton.isEnabled = true
            phoneNumber.isEnabled = true
            phoneCode.isEnabled = true
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent);

        intent?.apply {
            // On this extra, an alert is shown, the typed code is cleared, and any countdown is
            // cancelled so the send button shows again.
            if (getBooleanExtra(ONLINE_SALES_ERROR, false)) {
                alertMessageComponent.showAlertDialogOneButton(
                    null,
                    getStaticTranslation(BLURB_NETWORK_ERROR_CONTENT),
                    getStaticTranslation(BLURB_OK),
                    null
                )
                phoneCode.text?.clear()
                sendCode.visibility = View.VISIBLE
                sendCountDown.visibility = View.INVISIBLE

                timer?.cancel()
                timer = null
            }

            // Both extras are checked independently, so one intent can trigger both branches.
            if (getBooleanExtra(NAVIGATE_PASSWORD_LOGIN, false)) {
                loginHandler.login()
            }
        }
    }

    override fun onOAuthTokenNotMatched() {
        runOnUiThread {
            // Skips the launch when the activity is already closing.
            if (!isFinishing) {
                TokenBindingActivity.launch(this@LoginActivity)
            }
        }
    }

    override fun onPasswordBindSuccess() {

        runOnUiThread {
            // Replays the result saved in onActivityResult. If no bind saved one, the codes are
            // still -1 and data is null.
            processAuthInfo(requestCode,
                resultCode,
                data,
                loginHandler,
                this::onLoginStart,
                this::onLoginFailed
            )
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Also hands the result to EasyPermissions, with this activity as the receiver of its
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


}
