/*
 * Drives the native side of login for a Flutter host. It starts phone, password, web and
 * enrollment-change logins through domainProvider.userService, then reacts to the EventBus events
 * SignInEvent, BindPhoneEvent, LoginEvent, ChangeEnrollmentLoginEvent and MyEcLoginEvent to move
 * the flow forward. The handler observes the given Lifecycle: it subscribes to the bus on resume,
 * unsubscribes on pause and drops its activity on destroy. A successful LoginEvent posts
 * MyEcLogin, which bootstraps and posts a sticky MyEcLoginEvent; on success completeLogin opens
 * the level screen, replies 0 to Flutter and tracks the login. Most event handlers return early
 * unless inLoginPage is true.
 */
package flutter.plugins.handlers

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.DialogInterface.OnDismissListener
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.model.AuthInfo
import com.ef.core.basecomponent.model.InvalidReason
import com.ef.core.basecomponent.utils.decodeWeChatJWT
import com.ef.core.basecomponent.utils.restartApp
import com.ef.core.datalayer.exception.ErrorObject
import com.ef.core.datalayer.util.StringUtil
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.execution.events.MyEcLoginEvent
import com.ef.core.engage.execution.utilities.EngageUtilities
import com.ef.core.engage.providers.EngageProvider
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider
import com.ef.core.engage.ui.errors.LoginDomainErrors
import com.ef.core.engage.ui.screens.activity.PhoenixMigrationActivity
import com.ef.core.engage.ui.screens.activity.WebLoginActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.components.AlertMessageComponent
import com.ef.core.engage.ui.screens.widget.ErrorDialogBoxView
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.screens.widget.MaterialDialog.ButtonCallback
import com.ef.core.engage.ui.utils.PermissionHelper
import com.ef.core.engage.ui.utils.RestoreActivityProgressUtils
import com.ef.core.engage.utils.ActivityHelper
import com.ef.core.engage.utils.getTranslation
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.TrackingUtils
import com.ef.core.engage.utils.UpdateHelper
import com.ef.core.engage.utils.Utils
import com.ef.efec.myec.global.EventTracking
import com.ef.efec.myec.net.Bootstrap
import com.ef.efekta.tracklayer.TrackConfig
import com.ef.efekta.tracklayer.TrackManager
import com.ef.efekta.tracklayer.sdks.exception.InvalidTokenException
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException
import com.ef.engage.domainlayer.execution.errors.ErrorHandleNoStrategyException
import com.ef.engage.domainlayer.execution.events.BindPhoneEvent
import com.ef.engage.domainlayer.execution.events.ChangeEnrollmentLoginEvent
import com.ef.engage.domainlayer.execution.events.ChangeEnrollmentLoginEventCompletion
import com.ef.engage.domainlayer.execution.events.LoginEvent
import com.ef.engage.domainlayer.execution.events.LoginEventCompletion
import com.ef.engage.domainlayer.execution.events.SignInEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.execution.managers.CacheDataManager
import com.ef.engage.domainlayer.model.Certification
import com.ef.engage.domainlayer.model.User
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider
import com.ef.evc2015.login.StartupService
import com.ef.evc2015.retrofit.model.BootstrapResponse
import com.google.gson.Gson
import flutter.plugins.EngageFlutter
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response
import timber.log.Timber

/**
 * Request code that login(autoLoginEnabled) passes to startActivityForResult when it opens
 * WebLoginActivity.
 */
const val CODE_LOGIN_VIA_WEB = 225

/**
 * activity may be null, because dispose clears it on ON_DESTROY. Calls that use activity!!
 * (handleSignInResult, processAfterLogin, login, showNavigateDialog, initTrackManager) require it
 * to still be set. inLoginPage decides whether most bus events are acted on.
 */
class LoginHandler(
    private var activity: Activity?,
    private val inLoginPage: Boolean,
    private val lifecycle: Lifecycle
) :
    LifecycleObserver {

    companion object {

        /**
         * Values stored in loginMethod. getTrackName maps each one to a tracking event name, and
         * any other value falls back to the phone event name.
         */
        val LOGIN_VIA_PHONE = 0
        val LOGIN_VIA_PWD = 1
        val LOGIN_VIA_GUEST = 2
        val LOGIN_VIA_WECHAT = 3

    }

    /**
     * Read once at construction. Every service call and every saveStringSP/getStringSP store below
     * goes through this provider.
     */
    private val domainProvider: AbstractDomainProvider = EFDroidApp.get().domainProvider

    /**
     * Set by handleLoginEvent before MyEcLogin is posted, so Bootstrap.start receives the culture
     * code of the current language.
     */
    @Volatile
    private var cultureCode: String = ""
    private var loginAccount: String? = null
    private var loginPassword: String? = null

    /**
     * Holds the last Certification from an AUTHENTICATE_USER_TASK result. saveAuthInfo() rebuilds
     * authInfo from it.
     */
    @Volatile
    private var certification: Certification? = null

    /**
     * Set by processAfterLogin or saveAuthInfo. isOnboardingProcessEnabled and navigateToTestPage
     * read it, and both treat null as absent.
     */
    @Volatile
    private var authInfo: AuthInfo? = null

    /**
     * Optional listener. Every call on it goes through ?., so a null listener silently skips the
     * notifications.
     */
    var loginCallBack: LoginCallBack? = null
    var changeLevelCallBack: ChangeLevelCallBack? = null

    /**
     * Created lazily on first use inside MyEcLogin. At that moment activity must be non-null and a
     * LifecycleOwner, or the cast or !! throws; MyEcLogin checks for null before using it.
     */
    val startupService: StartupService by lazy {
        val app = EFDroidApp.get()
        StartupService(app, (activity as LifecycleOwner?)!!)
    }
    /**
     * Bound to the main looper. handleLoginEvent posts MyEcLogin here, so bootstrap starts on the
     * main thread after the event handler has returned.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    var logoutCallback = LogoutCallback()

    /**
     * One instance serves showNavigateDialog as both button callback and dismiss listener, so its
     * pending-download state covers one dialog at a time.
     */
    private val updateDialogCallback = UpdateDialogCallback()
    /**
     * Built with the activity given at construction. It shows the toasts, dialogs and snackbars
     * used throughout this class.
     */
    var alertMessageComponent = AlertMessageComponent(activity)

    /**
     * Chooses the tracking event name. handleSignInResult rewrites it for members before tracking.
     */
    var loginMethod = LOGIN_VIA_PHONE
    /**
     * A successful SignInEvent takes the third-party branch only when this is true and the user
     * has a pending OAuth token.
     */
    var oneMoreStep = false
    /**
     * When true, a BindPhoneEvent result calls onPasswordBindSuccess instead of continuing
     * sign-in, and the flag is then reset to false.
     */
    var bindPassword = false

    /**
     * Continues after sign-in using user.signIn, and does nothing when it is null. A member is
     * logged in through processAfterLogin, and the flow then continues through LoginEvent. A
     * non-member reports success at once, initialises tracking, opens the Flutter account entry
     * page and tracks the login event.
     */
    internal fun handleSignInResult(thirdPartyIdentity: String? = null) {
        val user = domainProvider.user
        val signIn = user.signIn
        Log.d("WeChatBind","Login via phone")
        if (signIn != null) {
            val properties = TrackingUtils.getGuestProperties(activity, signIn.dodToken)
            if (signIn.isMember) {
                // Keeps LOGIN_VIA_WECHAT only when no thirdPartyIdentity is given; every other
                // case becomes LOGIN_VIA_PHONE. Example: loginMethod 3 with a null identity stays
                // 3, while loginMethod 1 (password) becomes 0.
                loginMethod = if (loginMethod == LOGIN_VIA_WECHAT && thirdPartyIdentity == null)
                    LOGIN_VIA_WECHAT
                else
                    LOGIN_VIA_PHONE
                // The same filtered https host is passed for both redirect hosts, and
                // checkPassword is false. signIn's token, sessionId, dataStore and https must be
                // non-null or !! throws.
                processAfterLogin(
                    signIn.token!!,
                    signIn.sessionId!!,
                    signIn.dataStore!!,
                    signIn.memberId.toString(),
                    StringUtil.filterRawHost(signIn.https!!),
                    StringUtil.filterRawHost(signIn.https!!),
                    false
                )
                val userType = activity!!.getString(R.string.student)
                properties["productContext"] = mapOf(Pair("userType", userType))
                properties["studentID"] = signIn.memberId
            } else {
                val userType = activity!!.getString(R.string.lead)
                properties.put("studentID", 0)
                // Non-members get onLoginSuccess right away. No LoginEvent or MyEcLoginEvent round
                // trip happens on this path.
                loginCallBack?.onLoginSuccess()

                initTrackManager()
                // Requires both https and dodToken to be present. thirdPartyIdentity is forwarded
                // as it is and may be null.
                EngageFlutter.setAccountEntryPage(
                    signIn.https!!,
                    signIn.dodToken!!,
                    activity!!,
                    thirdPartyIdentity
                )
                properties["productContext"] = mapOf(Pair("userType", userType))

                val loginEvent = getTrackName(loginMethod)
                // Only the LOGIN_VIA_WECHAT event name gets the union id. processSignInEvent
                // stores that id under the memberId file key.
                if (loginEvent == "MobileOverall-LoginViaWeChat-Click") {
                    val memberId = Utils.getMemberIdAsFile()
                    properties["WechatUnionID"] =
                        domainProvider.getStringSP(memberId, "bind_wechat_union_id")
                }

                TrackingUtils.track(loginEvent, properties)
            }
        }
    }

    /**
     * Clears the mediaSizeFileName entry and all activity data, then asks the download service to
     * clear cached downloads for every level of the enrolled course. The listener ignores the
     * outcome.
     */
    fun deleteDownloadedFiles() {
        domainProvider.deleteSP("mediaSizeFileName")
        domainProvider.removeAllActivityData()
        val course = domainProvider.enrolledCourse
        val engageProvider: AbstractEngageProvider = EngageProvider.getInstance()
        engageProvider.downloadProgressService.clearAllDownloadCacheInfo(
            course.levelIds,
            DeleteDownloadedFilesListener()
        )
    }

    /**
     * 主动登录方法
     *
     * @param phone   手机号
     * @param pinCode 验证码
     */
    fun loginByPhone(
        phone: String?,
        pinCode: String?,
        device: String = "--",
        identityToken: String? = null
    ) {
        domainProvider.userService.signIn(phone, pinCode, device, identityToken)
    }

    /**
     * myEC 登录响应方法, 登录结果以 MyEcLoginEvent 返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun processMyEcLoginEvent(event: MyEcLoginEvent) {
        // Off the login page the event is not removed, so it stays sticky and is delivered again
        // on the next registration.
        if (!inLoginPage) {
            return
        }
        // A status other than FAILURE or SUCCESS causes only the sticky removal.
        when (event.status) {
            BaseEvent.FAILURE -> handleMyECError()
            BaseEvent.SUCCESS -> completeLogin()
        }
        // Removing the sticky event keeps the next ON_RESUME registration from delivering it a
        // second time.
        bus().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun processChangeEnrollmentLoginCompletionEvent(event: ChangeEnrollmentLoginEventCompletion) {
        // Acts only for AUTHENTICATE_USER_TASK results. It runs whether or not the handler is on
        // the login page, and the sticky event is not removed.
        saveAuthInfo(event)
    }

    /**
     * Not sticky, so it is delivered only while the handler is registered, which is between
     * ON_RESUME and ON_PAUSE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun processBindPhoneEvent(event: BindPhoneEvent) {
        if (!inLoginPage) {
            return
        }
        when (event.status) {
            BaseEvent.FAILURE -> {
                println(">>> binding 3rd party id failed")
                Log.d("WeChatBind", "The error code is ${event.errorCode}")
                val errorCode = event.errorCode
                // Any failure code other than 3000 or 3002 shows a generic error toast and then
                // continues as if there were no binding. With bindPassword set it reports a
                // password bind; otherwise it runs handleSignInResult.
                if (errorCode != 3000 && errorCode != 3002) {
                    Log.d("WeChatBind", "Handling error code ${event.errorCode}")
                    (activity as? BaseSimpleActivity)?.showNewToast(
                        R.drawable.ic_triangle_exclamation,
                        ApplicationBlurbs.BLURB_SOMETHING_WENT_WRONG.getTranslation()
                    )
                    if (bindPassword) {
                        loginCallBack?.onPasswordBindSuccess()
                        bindPassword = false
                    } else {
                        Log.d("WeChatBind", "Handling error code ${event.errorCode} via phonne")
                        handleSignInResult()
                    }
                } else {
                    // Codes 3000 and 3002 share the title and differ only in the body template.
                    // event.errorMessage is inserted through String.format.
                    val title: String
                    val content: String
                    if (3000 == event.errorCode) {
                        title = ApplicationBlurbs.BLURB_ALREADY_BOUND_HEAD.getTranslation()
                        content = String.format(
                            ApplicationBlurbs.BLURB_ALREADY_BOUND_BODY.getTranslation(),
                            event.errorMessage
                        )
                    } else {
                        title = ApplicationBlurbs.BLURB_ALREADY_BOUND_HEAD.getTranslation()
                        content = String.format(
                            ApplicationBlurbs.BLURB_WECHAT_ID_ALREADY_BOUND.getTranslation(),
                            event.errorMessage
                        )
                    }
                    (activity as? BaseSimpleActivity)?.showNewDialogBox(
                        title + "##" + content + "##" +
                                ApplicationBlurbs.BLURB_GOT_IT.getTranslation(),
                        object : ErrorDialogBoxView.ErrorDialogBoxListener {
                            override fun agree() {
                                handleSignInResult()
                            }

                            override fun disagree() {}
                        }
                    )
                }
            }
            BaseEvent.SUCCESS -> {
                // Clears the pending token so later hasPendingOAuthToken checks return false.
                if (domainProvider.user.hasPendingOAuthToken()) {
                    domainProvider.user.loginOAuthToken = null
                }
                if (bindPassword) {
                    loginCallBack?.onPasswordBindSuccess()
                    bindPassword = false
                } else {
                    handleSignInResult()
                }
            }
        }
    }

    /**
     * 换班登录响应方法, 登录结果以 ChangeEnrollmentLoginEvent 返回
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun processChangeEnrollmentLoginEvent(event: ChangeEnrollmentLoginEvent) {
        // Removed first, so the event is consumed once whichever branch runs.
        bus().removeStickyEvent(event)
        if (inLoginPage) {
            handleLoginEvent(event)
            // On the login page onLoginFailed is called after handling, unless the event
            // reports success.
            if (event.status != BaseEvent.SUCCESS) {
                loginCallBack?.onLoginFailed()
            }
        } else {
            // Off the login page only changeLevelCallBack is notified, whatever the event status.
            changeLevelCallBack?.onChangeLevelCalled()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun processLoginCompletionEvent(event: LoginEventCompletion) {
        // Off the login page the event is left sticky and is delivered again on the next
        // registration.
        if (!inLoginPage) {
            return
        }

        saveAuthInfo(event)
    }

    /**
     * 登录响应方法, 登录结果以 LoginEvent 返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun processLoginEvent(event: LoginEvent) {
        if (!inLoginPage) {
            return
        }

        // Removed before handling so a later ON_RESUME registration does not replay it.
        bus().removeStickyEvent(event)
        handleLoginEvent(event)
    }

    /**
     * Neither sticky nor given a thread mode, so EventBus delivers it on the thread that posted
     * it, and only while the handler is registered.
     */
    @Subscribe
    fun processSignInEvent(event: SignInEvent) {
        if (!inLoginPage) {
            return
        }
        when (event.status) {

            // handleLoginFailure runs first; it logs out unless the code is 106 and calls
            // onLoginFailed. After that, code 60003 also calls pinCodeError and 60010 calls
            // onOAuthTokenNotMatched.
            BaseEvent.FAILURE -> {
                handleLoginFailure(event)
                when (event.errorCode) {
                    60003 -> loginCallBack?.pinCodeError()
                    60010 -> {
                        println(">>> One more step to login...")
                        loginCallBack?.onOAuthTokenNotMatched()
                    }
                }
            }
            BaseEvent.SUCCESS -> {
                val user: User = domainProvider.user
                // Both flags fall back to false when signIn is missing. isFromCN is a
                // case-insensitive substring test, so a dataStore of "CN1" becomes "cn1" and is
                // true.
                val isMember = (user.signIn?.isMember) ?: false
                val isFromCN = (user.signIn?.dataStore?.lowercase(Locale.ENGLISH)?.contains("cn")
                    ?: false)
                print(">>> after sign in - isMember : $isMember | fromCN : $isFromCN")

                if (user.hasPendingOAuthToken() && oneMoreStep) {
                    print(">>> after sign in - Third Party Login")
                    // A member whose dataStore is from cn binds the phone to the pending token.
                    // handleSignInResult is not called on this path.
                    if (isMember && isFromCN) {
                        domainProvider.userService.bindPhone(
                            null,
                            null,
                            user.loginOAuthToken
                        )
                        // Save the WeChat name and union id of this member
                        val currentUser = domainProvider.user
                        // The decoded pair is stored as name (first) and union id (second) under
                        // the memberId file key, where completeLogin and handleSignInResult later
                        // read the union id.
                        val decodeWeChatJWT = decodeWeChatJWT(currentUser.loginOAuthToken)
                        val memberId = Utils.getMemberIdAsFile()

                        Log.d("JWT", "Name ${decodeWeChatJWT.first} Union Id ${decodeWeChatJWT.second}")
                        domainProvider.saveStringSP(
                                memberId,
                                "bind_wechat_name",
                                decodeWeChatJWT.first
                        )
                        domainProvider.saveStringSP(
                                memberId,
                                "bind_wechat_union_id",
                                decodeWeChatJWT.second
                        )
                        user.loginOAuthToken = null
                    } else if (!isMember) {
                        // oneMoreStep is always true inside this branch, so the pending token is
                        // passed as the third-party identity before it is cleared.
                        handleSignInResult(
                            if (oneMoreStep) user.loginOAuthToken
                            else null
                        )
                        user.loginOAuthToken = null
                    } else {
                        // A member outside cn gets an error toast and then continues the login
                        // without an identity.
                        alertMessageComponent.showToastMessage(ApplicationBlurbs.BLURB_SOMETHING_WENT_WRONG.getTranslation())
                        handleSignInResult(null)
                    }
                } else {
                    print(">>> after sign in - Normal Login")

                    val currentUser = domainProvider.user
                    // The token is decoded and stored on the normal path too, even when no
                    // third-party step happened, and is then cleared.
                    val decodeWeChatJWT = decodeWeChatJWT(currentUser.loginOAuthToken)
                    val memberId = Utils.getMemberIdAsFile()
                    Log.d("JWT", "Name ${decodeWeChatJWT.first} Union Id ${decodeWeChatJWT.second}")
                    domainProvider.saveStringSP(
                            memberId,
                            "bind_wechat_name",
                            decodeWeChatJWT.first
                    )
                    domainProvider.saveStringSP(
                            memberId,
                            "bind_wechat_union_id",
                            decodeWeChatJWT.second
                    )
                    user.loginOAuthToken = null
                    handleSignInResult(null)
                }
            }
        }
        bus().removeStickyEvent(event)
    }

    /**
     * Each read builds a new LoginDomainErrors bound to this handler, so the error code or message
     * from one call never carries over to the next.
     */
    @get:Synchronized
    protected val domainErrors: AbstractDomainErrors?
        get() = LoginDomainErrors().setErrorHandleDependency(this)

    fun bus(): EventBus {
        return EventBus.getDefault()
    }

    /**
     * Stops observing the lifecycle and drops the activity. Later ?. calls on activity become
     * no-ops, and MyEcLogin then stops before doBootstrap.
     */
    @OnLifecycleEvent(Event.ON_DESTROY)
    internal fun dispose() {
        lifecycle.removeObserver(this)
        this.activity = null
    }

    fun gotoPasswordResetPage() {
        val user = domainProvider.user
        val resetPassword = user.getResetPassword
        // The reset URL is the connected secure host followed by the unescaped resetPasswordUrl.
        val url = domainProvider.certification.connectedSecureHostWithScheme +
                Utils.unescape(resetPassword.resetPasswordUrl)
        Utils.openBrowser(activity, url)
    }

    /**
     * Shared by LoginEvent and ChangeEnrollmentLoginEvent. Statuses other than FAILURE and SUCCESS
     * are only logged.
     */
    fun handleLoginEvent(event: BaseEvent) {
        Timber.w(">>> login event handler : status code %d", event.status)
        Log.d("TestLoginActivity", "Recieving Notification Event: ${event.status}")
        when (event.status) {
            BaseEvent.FAILURE -> {
                handleLoginFailure(event)
            }
            BaseEvent.SUCCESS -> {
                val app = EFDroidApp.get()
                // On success it syncs module status, records and announces the current culture
                // code, and only then posts MyEcLogin, which reads that code.
                app.syncModuleStatus()
                cultureCode = domainProvider.currentLanguage.cultureCode
                ServiceManager.languageService.notifyCurrentLanguage(cultureCode)
                handler.post(MyEcLogin())
            }
        }
    }

    /**
     * Runs Bootstrap with cultureCode. On success, and if the activity is still present, it runs
     * doBootstrap with "login": code 0 posts a SUCCESS MyEcLoginEvent and any other code posts
     * FAILURE. A Bootstrap error posts FAILURE. The event is sticky, so processMyEcLoginEvent
     * still receives it if the handler registers later.
     */
    private inner class MyEcLogin : Runnable {
        override fun run() {
            val app: EFDroidApp = EFDroidApp.get()
            Log.d("TestLoginActivity", "Before initialising the MyEC Part")


            val myEcLoginEvent = MyEcLoginEvent()
            Bootstrap(app.applicationContext).start({ error: Exception? ->
                if (error == null) {
                    Timber.w(">>> auto login succeeded [MyEC]")
                    Log.d("TestLoginActivity", "Initialising MyEC part")
                    // After dispose nothing is posted, so this login attempt never reaches
                    // completeLogin or handleMyECError.
                    if (activity == null) {
                        Timber.w(">>> further login requests cancelled")
                        return@start
                    }
                    startupService.doBootstrap(
                        { response: Response<BootstrapResponse>?, code: Int ->
                            myEcLoginEvent.status =
                                if (code == 0) BaseEvent.SUCCESS else BaseEvent.FAILURE
                            bus().postSticky(myEcLoginEvent)
                            // Set to true whenever doBootstrap replies, whether the code is 0 or
                            // not.
                            loginResult.value = true
                        }, "login"
                    )
                } else {
                    Timber.w(">>> exception caught : " + error.javaClass.simpleName)
                    error.printStackTrace()
                    Log.d("TestLoginActivity", "Failed to initialise MyEC part")
                    myEcLoginEvent.status = BaseEvent.FAILURE
                    bus().postSticky(myEcLoginEvent)
                }
            }, cultureCode)
        }
    }

    /**
     * Set to false when the web login starts and to true by informFlutter's default onComplete.
     * Callers observe it read-only through loginCompletion.
     */
    private val mutableLoginCompletion: MutableLiveData<Boolean> = MutableLiveData()
    val loginCompletion: LiveData<Boolean> = mutableLoginCompletion

    val loginResult: MutableLiveData<Boolean> = MutableLiveData()


    private fun handleLoginFailure(event: BaseEvent) {
        // Error code 106 is the only failure that skips logout. Every failure still calls
        // onLoginFailed and runs the error chain, with the task data cast to ErrorObject.
        if (event.errorCode != 106) {
            logout()
        }

        loginCallBack?.onLoginFailed()
        processErrorWithExtra(event.errorMessage, event.errorCode, event.taskResult.data as ErrorObject?)

        if (event.errorCode == 106) {

        }
    }

    /**
     * Runs the error chain with code 10001 and no message, then replies 2 to Flutter.
     */
    protected fun handleMyECError() {
        processErrorWithExtra(null, 10001, null)
        informFlutter(2)
    }

    /**
     * Does nothing off the login page or when activity is null. Otherwise, on the UI thread, it
     * runs onComplete and then replies resultCode; codes used here are 0 from completeLogin and 2
     * for failure or a declined enrollment change.
     */
    @Synchronized
    fun informFlutter(
        resultCode: Int,
        onComplete: () -> Unit = { mutableLoginCompletion.value = true }
    ) {
        if (!inLoginPage) {
            return
        }

        activity?.runOnUiThread(InvokeAndReplyRunnable(onComplete, resultCode))
    }

    /**
     * Only off the login page: restarts the app on the UI thread.
     */
    fun afterLogout() {
        if (inLoginPage) {
            return
        }

        activity?.runOnUiThread {
            activity?.let {
                it.restartApp(true)
            }

        }
    }

    private fun startLevelActivity() {
        activity?.runOnUiThread {
            val levelIntent = Intent()
            levelIntent.putExtra("fromLogin", true)
            // When the migration popup is due, the level screen is replaced by
            // PhoenixMigrationActivity. Otherwise the intent action depends on whether the user is
            // an onboarding user.
            if (needShowMigrationPopup()) {
                levelIntent.component =
                    ComponentName(activity!!, PhoenixMigrationActivity::class.java)
            } else {
                levelIntent.action =
                    if (EFDroidApp.get().domainProvider.user.isOnBoardingUser)
                        ActivityHelper.ACTION_VIEW_LEVEL
                    else
                        ActivityHelper.DEPRECATED_ACTION_VIEW_LEVEL
            }
            clearTaskAsNewIntentStarted(levelIntent)
        }
    }

    protected fun clearTaskAsNewIntentStarted(intent: Intent) {
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK, so the
        // new screen replaces the whole task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity?.startActivity(intent)
    }

    /**
     * Builds authInfo and sends the login with every application blurb id. memberId must parse as
     * a Long, or toLong throws. The hosts are filtered here again before being stored.
     */
    fun processAfterLogin(token: String, sessionId: String, dataStore: String, memberId: String, redirectHost: String?, redirectSecureHost: String?, checkPassword: Boolean) {
        val appBlurbs = ApplicationBlurbs.getAllApplicationBlurbIds()
        // From API 24 the first entry of the configuration's locale list is used, and the older
        // single locale before that. Either way activity must be non-null.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity?.resources?.configuration?.locales!!.get(0)
        } else {
            activity?.resources?.configuration?.locale!!
        }
        // Joins language and country with a dash: a zh_CN locale gives "zh-CN", and a locale with
        // no country gives "zh-".
        val cultureCode = locale.language + "-" + locale.country
        authInfo = AuthInfo(
            token, sessionId, dataStore, memberId.toLong(),
            StringUtil.filterRawHost(redirectHost), StringUtil.filterRawHost(redirectSecureHost)
        )
        domainProvider.userService
            .login(authInfo, cultureCode, appBlurbs, checkPassword)
    }

    private fun saveAuthInfo(event: BaseEvent) {
        // Other task tags are ignored. For a matching tag the data must be a Certification, or the
        // cast throws.
        if (event.taskResult.tag == TaskConstants.AUTHENTICATE_USER_TASK.taskId) {
            // The latest Certification received is kept, and authInfo is rebuilt from it.
            certification = event.taskResult.data as Certification
            saveAuthInfo()
        }
    }

    /**
     * Rebuilds authInfo from the kept Certification; nothing happens before one was received.
     */
    fun saveAuthInfo() {
        certification?.let {
            val token = it.token
            val sessionId = it.session
            val dataStoreId = it.dataStore
            val memberId = it.memberId
            val connectedHostWithScheme = StringUtil.filterRawHost(it.connectedHost)
            val connectedSecureHostWithScheme = StringUtil.filterRawHost(it.connectedSecureHost)
            authInfo = AuthInfo(
                token, sessionId, dataStoreId, memberId,
                connectedHostWithScheme, connectedSecureHostWithScheme
            )
        }
    }

    /**
     * 域错误链式处理
     *
     * @param errorCode 错误代码
     * @param errorMsg  错误信息
     * @param extra     自定义错误内容
     */
    fun processError(errorCode: Int, errorMsg: String?, extra: Any?) {
        // The message is set only when non-empty, and extra is attached only when non-null, before
        // the chain runs.
        val errors: AbstractDomainErrors
        errors = if (TextUtils.isEmpty(errorMsg)) {
            this.domainErrors!!.setErrorCode(errorCode)
        } else {
            this.domainErrors!!.setErrorCode(errorCode).setErrorMessage(errorMsg)
        }
        if (extra != null) {
            errors.setExtra(extra)
        }
        processError(errors)
    }

    protected fun processErrorWithExtra(errorMsg: String?, errorCode: Int, errorObject: ErrorObject?) {
        val errors: AbstractDomainErrors
        errors = if (TextUtils.isEmpty(errorMsg)) {
            this.domainErrors!!.setErrorCode(errorCode)
        } else {
            this.domainErrors!!.setErrorCode(errorCode).setErrorMessage(errorMsg)
        }
        // Only attach the extra when it carries a session and a token
        if (errorObject != null && errorObject.session != null && errorObject.token != null) {
            errors.setExtra(errorObject)
        }
        processError(errors)
    }

    /**
     * Only the two error-handling exceptions are caught and logged; any other exception reaches
     * the caller.
     */
    protected fun processError(domainErrors: AbstractDomainErrors) {
        val message: String?
        try {
            domainErrors.callErrorHandling()
        } catch (errorHandlerDependencyException: ErrorHandleDependencyException) {
            message = errorHandlerDependencyException.message
            Log.e("DomainError", message ?: "")
        } catch (errorHandleNoStrategyException: ErrorHandleNoStrategyException) {
            message = errorHandleNoStrategyException.message
            Log.e("DomainError", message ?: "")
        }
    }

    /**
     * Tracking runs in debug mode for debug builds or any non-live build. An InvalidTokenException
     * skips initTrackConfig.
     */
    private fun initTrackManager() {
        val secureHost: String
        try {
            secureHost = resolveSecureHost()
            TrackManager.getInstance().onInit(
                activity!!,
                secureHost,
                EFDroidApp.isDebug() || !EFDroidApp.isLive()
            )
        } catch (e: InvalidTokenException) {
            e.printStackTrace()
            return
        }
        initTrackConfig()
    }

    /**
     * Uses the certification's connected secure host, or signIn.https when that is empty. Two
     * specific hosts are then swapped for fixed replacements, and any other host passes through
     * unchanged.
     */
    private fun resolveSecureHost(): String {
        val certification = domainProvider.certification
        var secureHost = certification.connectedSecureHostWithScheme
        if (TextUtils.isEmpty(secureHost)) {
            val user = domainProvider.user
            secureHost = user.signIn.https
        }
        if (secureHost == "https://dev-cn.service.example") {
            secureHost = "https://qa-cn.service.example"
        } else if (secureHost == "https://uat-us.service.example") {
            secureHost = "https://qa-us.service.example"
        }
        return secureHost
    }

    /**
     * Writes the enabled state to three places: the in-memory cache as "trackingEnabled" or
     * "trackingDisabled", the stored boolean, and TrackManager.
     */
    fun setTrackConfig(trackConfig: TrackConfig) {
        val status =
            if (trackConfig.isTrackingEnabled) "trackingEnabled" else "trackingDisabled"
        CacheDataManager.getInstance().setCacheValue("trackingConfiguration", status)
        domainProvider.saveBooleanSP(
            null,
            "trackingConfiguration",
            trackConfig.isTrackingEnabled
        )
        TrackManager.getInstance().setTrackConfig(trackConfig)
    }

    /**
     * A cached value restores the enabled flag for both TrackConfig and EventTracking. Without the
     * key, TrackConfig keeps its own default, and setTrackConfig then writes that default back.
     */
    fun initTrackConfig() {
        val cacheDataManager = CacheDataManager.getInstance()
        val trackConfig = TrackConfig(activity)
        if (cacheDataManager.isContainsKey("trackingConfiguration")) {
            val value = cacheDataManager.getCacheValue("trackingConfiguration")
            trackConfig.setTrackingEnabled("trackingEnabled" == value)
            EventTracking.enabled = "trackingEnabled" == value
        }
        setTrackConfig(trackConfig)
    }

    /**
     * Bus events reach this handler only while the owner is resumed. Sticky events cover whatever
     * was posted in between.
     */
    @OnLifecycleEvent(Event.ON_RESUME)
    internal fun registerToDomainListener() {
        domainProvider.registerBusSubscriber(this)
    }


    @OnLifecycleEvent(Event.ON_PAUSE)
    internal fun unregisterFromDomainListener() {
        domainProvider.unregisterBusSubscriber(this)
    }

    /**
     * When the recorded user differs from the current memberId, it wipes cached activity info,
     * download progress and downloaded files, then records the new member as the current user.
     */
    private fun clearStaleUserData() {
        if (!RestoreActivityProgressUtils.isSameUser(domainProvider.user.memberId)) {
            RestoreActivityProgressUtils.removeCachedActivityInfo()
            Utils.deleteCachedDownloadProgress()
            deleteDownloadedFiles()
            RestoreActivityProgressUtils.createNewUser(domainProvider.user.memberId)
        }
    }

    /**
     * Does nothing without an activity. The icon is hidden for a null id, and the text fades in
     * over 3000 ms except with the loading icon.
     */
    fun showToast(imageResId: Int?, message: String) {
        activity?.let { activity ->
            activity.runOnUiThread {
                val myToast =
                    Toast(activity)
                var toast =
                    LayoutInflater.from(activity).inflate(R.layout.toast_change_enrollment, null)
                if (toast == null) return@runOnUiThread
                val imageView: ImageView =
                    toast.findViewById(com.ef.core.basecomponent.R.id.toast_icon)
                if (imageResId == null) {
                    imageView.visibility = View.GONE
                } else {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(imageResId)
                }
                val toastOnly = activity.findViewById<View>(R.id.toastOnly)
                if (toastOnly != null) {
                    // Uses the vertical centre of toastOnly. For example, top 20 with height 60
                    // gives 50, which is below 100, so the layout without top margin is used
                    // instead.
                    val offsetY = toastOnly.top + toastOnly.measuredHeight / 2
                    if (offsetY < 100) {
                        toast = LayoutInflater.from(activity).inflate(R.layout.toast_change_enrollment_no_marign_top, null)
                        val imageView: ImageView =
                            toast!!.findViewById(com.ef.core.basecomponent.R.id.toast_icon)
                        if (imageResId == null) {
                            imageView.visibility = View.GONE
                        } else {
                            imageView.visibility = View.VISIBLE
                            imageView.setImageResource(imageResId)
                        }
                    }
                }
                // FILL gravity lets the custom layout position the content itself across the
                // screen.
                myToast.setGravity(Gravity.FILL, 0, 0)

                myToast.duration = Toast.LENGTH_SHORT
                myToast.view = toast
                var textView: AppCompatTextView =
                    toast.findViewById(com.ef.core.basecomponent.R.id.toast_text)
                textView.text = message
                if (imageResId == R.drawable.ic_loading_profile) {
                    // DO NOT ANIMATE THIS TEXT
                } else {
                    textView.alpha = 0f
                    textView.animate().alpha(1f).setDuration(3000).start()
                }
                myToast.show()
            }
        }
    }

    /**
     * The positive button marks a download as pending and keeps the dialog's extra object. The
     * download starts only when the dialog is dismissed.
     */
    private inner class UpdateDialogCallback : ButtonCallback(), OnDismissListener {
        var errorMessage: String? = null
        private var dialogShowing = false
        private var downloadPending = false
        private var extra: Any? = null
        override fun onNegative(dialog: MaterialDialog) {
            downloadPending = false
        }

        override fun onNeutral(dialog: MaterialDialog) {
            downloadPending = false
        }

        override fun onPositive(dialog: MaterialDialog) {
            downloadPending = true
            extra = dialog.extraObject
        }

        override fun onAny(dialog: MaterialDialog) {
            downloadPending = false
        }

        override fun onDismiss(dialog: DialogInterface) {
            dialogShowing = false
            alertMessageComponent.resetMaterialDialog()
            // The flag is cleared before downloading, so a later dismiss cannot start a second
            // download.
            if (downloadPending) {
                downloadPending = false
                downloadApk()
            }
        }

        private fun downloadApk() {
            // With storage permission it runs UpdateHelper on the saved ErrorObject, and any
            // exception shows a network error snackbar. Without permission it shows a settings
            // dialog whose dismissal re-enables sync.
            if (PermissionHelper.hasStoragePermission(activity)) {
                val errorObject = extra as ErrorObject?
                try {
                    val updateHelper =
                        UpdateHelper(activity, errorObject)
                    updateHelper.doUpdate()
                } catch (e: Exception) {
                    var error = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR)
                    // Falls back to the bundled string resource when the translated blurb is
                    // empty.
                    if (TextUtils.isEmpty(error)) {
                        error = activity!!.resources.getString(R.string.network_error)
                    }
                    alertMessageComponent.showSnackBarError(error)
                }
            } else {
                alertMessageComponent.showAlertDialogOneButtonWithDismissListener(
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OOPS),
                    PermissionHelper.getPermissionDialogBody(PermissionHelper.STORAGE),
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS),
                    PermissionHelper.getDefaultPermissionCallback(
                        activity
                    ),
                    OnDismissListener {
                        SyncStateManager.getInstance().enableSync()
                        alertMessageComponent.resetMaterialDialog()
                    })
            }
        }
    }

    fun showNavigateDialog(errorMessage: String?, extra: Any?) {
        // Expects title and body separated by a blank line; with fewer than two parts, indexing
        // throws. Example: "Update\n\nNew version" gives the title "Update" and the body "New
        // version".
        val messageArray = errorMessage!!.split("\n\n").toTypedArray()
        val title = messageArray[0]
        val message = messageArray[1]
        val okStr = activity!!.resources.getString(R.string.gotIt)
        val cancelStr = activity!!.resources.getString(R.string.cancel)
        updateDialogCallback.errorMessage = errorMessage
        alertMessageComponent.showDialogTwoButtonsWithExtra(
            title,
            message,
            okStr,
            cancelStr,
            updateDialogCallback,
            extra,
            updateDialogCallback
        )
    }

    /**
     * Stores the account under both "accountInfoInLoginPage" and "userName", builds the culture
     * code the same way as processAfterLogin, and starts a password login.
     */
    fun login(account: String, pwd: String) {
        loginAccount = account
        loginPassword = pwd
        domainProvider.saveStringSP(null, "accountInfoInLoginPage", account)
        val appBlurbs = ApplicationBlurbs.getAllApplicationBlurbIds()
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity?.resources?.configuration?.locales!!.get(0)
        } else {
            activity?.resources?.configuration?.locale!!
        }
        val cultureCode = locale.language + "-" + locale.country
        domainProvider.userService.login(account, pwd, cultureCode, appBlurbs)
        val app: EFDroidApp = EFDroidApp.get()
        app.domainProvider.saveStringSP(null, "userName", account)
    }

    /**
     * extra must be an ErrorObject and errorMessage must contain a blank-line split. When sync is
     * enabled, a two-button dialog carries geLevelID as its extraInt; otherwise only an
     * information dialog with no action is shown.
     */
    fun changeEnrollmentDialogBox(errorMessage: String, extra: Any) {
        val errorObject: ErrorObject = extra as ErrorObject
        val enableSyncToGE: Boolean = errorObject.isEnableSyncToGE
        val messageArray = errorMessage.split("\n\n").toTypedArray()
        val title = messageArray[0]
        val message = messageArray[1]
        if (enableSyncToGE) {
            val okStr: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
            val cancelStr: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)


            alertMessageComponent.showAlertDialogTwoButtonsWithExtraInt(
                title, message, okStr, cancelStr,
                object : ButtonCallback() {
                    override fun onNegative(dialog: MaterialDialog) {
                        super.onNegative(dialog)
                        // Cancelling replies 2 to Flutter, then shows a follow-up dialog whose OK
                        // button logs out and runs afterLogout.
                        informFlutter(2)
                        val content: String =
                            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GO_TO_PC)
                        alertMessageComponent.showAlertDialogOneButton(
                            null,
                            content, okStr,
                            object : ButtonCallback() {
                                override fun onPositive(dialog: MaterialDialog) {
                                    super.onPositive(dialog)
                                    logout()
                                    afterLogout()
                                }
                            }
                        )
                    }

                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        // OK retries the login on the level id carried by the dialog, which is
                        // geLevelID.
                        domainProvider.userService.changeEnrollmentLogin(dialog.extraInt)
                    }
                },
                errorObject.geLevelID
            )
        } else {
            val okStr: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
            alertMessageComponent.showAlertDialogOneButton(
                title,
                message,
                okStr,
                object : ButtonCallback() {}
            )
        }
    }

    /**
     * Logs out in the user service first, then invalidates authentication with reason LOGOUT.
     */
    fun logout() {
        domainProvider.userService.logout()
        ServiceManager.authenticationService.invalid(InvalidReason.LOGOUT)
    }

    fun logoutDialogBoxSelect(errorMessage: String?, extra: Any?) {
        EngageUtilities.getInstance().doLogout()
        showNavigateDialog(errorMessage, extra)
    }

    /**
     * A case-insensitive match with "cn1". A null authInfo or dataStore gives false.
     */
    fun isOnboardingProcessEnabled() = "cn1".equals(authInfo?.dataStore, true)

    /**
     * Resets loginCompletion to false, then opens WebLoginActivity for a result. Automation mode
     * adds a fixed test path extra.
     */
    fun login(autoLoginEnabled: Boolean = false) {
        mutableLoginCompletion.value = false
        this.activity?.apply {
            val loginIntent = Intent(this, WebLoginActivity::class.java)
            if (autoLoginEnabled) {
                loginIntent.putExtra("path_automation", "/services/oboe2/salesforce/test/login")
            }
            this.startActivityForResult(loginIntent, CODE_LOGIN_VIA_WEB)
        }
    }

    fun navigateToTestPage() {
        authInfo?.let {
            // The saved authInfo JSON under "no_enroll_auth" is removed again by completeLogin.
            domainProvider.saveStringSP(null, "no_enroll_auth", Gson().toJson(it))
        }
        activity?.let {
            it.runOnUiThread(StartEvaluationRunnable(it))
        }
    }

    fun needShowMigrationPopup(): Boolean {
        val user: User = domainProvider.user
        val settings = user.settings
        val phoenixMigrationStatus: String? = settings?.s18PhoenixMigrationStatus
        val hasHandled =
            domainProvider.getBooleanSP(null, Utils.getPhoenixMigrationKey())

        // True only when the migration status is exactly "completed" and the stored handled flag
        // is false.
        return !TextUtils.isEmpty(phoenixMigrationStatus)
                && phoenixMigrationStatus == "completed"
                && !hasHandled
    }

    /**
     * Sets the content language and finishes the login, opens the level screen and replies 0 to
     * Flutter. It then saves the app language, removes "no_enroll_auth", clears another user's
     * cached data, notifies success, starts tracking and records the login event.
     */
    private fun completeLogin() {
        val observableContentReader: com.ef.engage.domainlayer.content.interfaces.ContentReader<*> =
            EngageUtilities.getInstance().contentReaderImpl
        observableContentReader.setLanguage(domainProvider.currentLanguage.cultureCode)
        domainProvider.userService.loginFinished()
        startLevelActivity()
        informFlutter(0)
        val user = domainProvider.user
        domainProvider.saveStringSP(
            null,
            "app_language",
            user.currentLanguage.cultureCode
        )
        //删掉无等级账号信息
        domainProvider.removeSP(null, "no_enroll_auth")
        // Remove the cached activity info when a different user logs in
        clearStaleUserData()
        loginCallBack?.onLoginSuccess()
        //初始化TrackManager
        initTrackManager()

        // properties
        val trackName = getTrackName(loginMethod)
        val properties = TrackingUtils.getLoginProperties(activity)
        if (trackName == "MobileOverall-LoginViaWeChat-Click") {
            val memberId = Utils.getMemberIdAsFile()
            properties["WechatUnionID"] =
                domainProvider.getStringSP(memberId, "bind_wechat_union_id")
        }

        // track
        TrackingUtils.track(trackName, properties)
    }

    fun getTrackName(loginMethod: Int): String {
        // Example: loginMethod 2 gives the guest event name, and an unknown value such as 7 gives
        // the phone event name.
        return if (loginMethod == LOGIN_VIA_WECHAT) "MobileOverall-LoginViaWeChat-Click" else if (loginMethod == LOGIN_VIA_PHONE) "MobileOverall-LoginViaPhone-Click" else if (loginMethod == LOGIN_VIA_GUEST) "Onboarding-ContinueAsGuest-Click" else if (loginMethod == LOGIN_VIA_PWD) "MobileOverall-LoginViaPassword-Click" else "MobileOverall-LoginViaPhone-Click"
    }

    // Observe the lifecycle so the handler registers with the event bus while resumed
    init {
        // If the owner is already resumed, the lifecycle registry replays ON_RESUME here, so the
        // handler subscribes to the bus during construction.
        lifecycle.addObserver(this)

    }

    fun loginFailedDialogBox(errorMessage: String?) {
        val back: LogoutCallback
        val okStr: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        back = logoutCallback
        // With a blank-line split, the first part becomes the title and the second the body;
        // otherwise the whole text is the body. OK invalidates authentication through
        // LogoutCallback.
        val messageArray = errorMessage!!.split("\n\n").toTypedArray()
        if (messageArray.size > 1) {
            val title = messageArray[0]
            val message = messageArray[1]
            alertMessageComponent.showAlertDialogOneButton(title, message, okStr, back)
        } else {
            alertMessageComponent.showAlertDialogOneButton(null, errorMessage, okStr, back)
        }
    }

    interface LoginCallBack {
        fun onLoginStart()
        fun onLoginSuccess()
        fun onLoginFailed()
        fun pinCodeError() {}
        fun onOAuthTokenNotMatched() {}
        fun onPasswordBindSuccess() {}
    }

    interface ChangeLevelCallBack {
        fun onChangeLevelCalled()
    }

    /**
     * Only the positive button acts, invalidating authentication with reason LOGOUT.
     */
    class LogoutCallback : ButtonCallback() {
        override fun onPositive(dialog: MaterialDialog) {
            ServiceManager.authenticationService.invalid(InvalidReason.LOGOUT)
        }

        override fun onNegative(dialog: MaterialDialog) {
            // Nothing To Do
        }

        override fun onNeutral(dialog: MaterialDialog) {}
        override fun onAny(dialog: MaterialDialog) {
            // Nothing To Do
        }
    }

}
