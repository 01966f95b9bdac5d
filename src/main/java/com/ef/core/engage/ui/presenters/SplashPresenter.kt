/*
 * Drives the splash screen through app startup. initialise() picks a route by checking which
 * domain flows already exist, and only when no startup flow exists does it resolve language and
 * country codes and call user-service initialisation. Startup results arrive as sticky
 * NotificationEvents in processStartUpEvent. On failure it may hand off to a forced or soft
 * update, and otherwise falls back to the startup-failure path. On success it opens the home
 * screen and sets up sync, legal pages and tracking. Both the success path and handleStartupFail
 * write localized welcome texts to a JSON file through makeOnlineSales.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.webkit.CookieManager

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.exception.ErrorObject
import com.ef.core.engage.ApplicationConfig
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.handlers.AppUpdateHandler
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ISplashView
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.TrackingUtils
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import com.ef.core.engage.utils.canGet
import com.ef.efekta.tracklayer.TrackManager
import com.ef.efekta.tracklayer.sdks.exception.InvalidTokenException
import com.ef.engage.domainlayer.execution.constants.FlowConstants
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.events.NotificationEvent
import com.ef.engage.domainlayer.model.LegalPage
import com.ef.engage.domainlayer.model.OnlineSalesBlurb
import com.google.common.base.Preconditions
import com.google.gson.Gson

import org.greenrobot.eventbus.Subscribe

import timber.log.Timber
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

/**
 * The Splash Presenter.
 */
open class SplashPresenter(view: ISplashView, context: Context) :
        BasePresenter<ISplashView>(view, context) {

    /**
     * Set only by initialise(), on the branch that calls user-service initialisation, using
     * fetchCountryCode().
     */
    protected var countryCode: String? = null
    var signUpPath: String? = null

    override fun dispose() {
        super.dispose()
    }

    override fun handleUnsupportedCourse(courseId: Int) {
        // Do not care about this
    }

    override fun tokenInvalid() {
        // Logout is posted to the login handler rather than run inline; loginHandler and its
        // handler must both be non-null or the !! throws.
        loginHandler!!.handler!!.post { logout() }
    }

    override fun showNetworkErrorMessage(loginSessionId: String?) {
        view!!.showNetworkAlertDialog(loginSessionId)
    }

    private fun processLegalResponse(notificationEvent: NotificationEvent) {
        // The nullable cast lets missing data through as null, which is skipped quietly; data of
        // any other type would throw ClassCastException.
        val legalPage = notificationEvent
                .taskResult
                .data as LegalPage?

        if (legalPage != null) {
            Timber.i(">>> Legal page info : %s", legalPage)
            WebPageUtils.saveLegalPage(legalPage)
        }
    }

    /**
     * Shared fallback for a failed startup, also reached from SoftUpdateFinishedListener after a
     * soft update. The view is told last, after cookies are cleared, canGet is set true and the
     * welcome-text file is rewritten.
     */
    fun handleStartupFail() {
        clearWebCookies()
        canGet = true
        makeOnlineSales()

        view!!.onStartupFail()
    }

    /**
     * Start to run app initialise flow
     */
    fun initialise() {
        // Disable the synch mode
        SyncStateManager.getInstance().disableSync()

        // Reset on every call; only the branch that calls user-service initialisation sets it back
        // to true.
        needBusListener = false
        // Order of checks matters: if a course, level or language flow exists, the view starts
        // directly even when a user-context or startup flow also exists.
        if ((domainProvider.hasFlow(FlowConstants.LOAD_COURSE.flowId)
                        || domainProvider.hasFlow(FlowConstants.CHANGE_LEVEL.flowId)
                        || domainProvider.hasFlow(FlowConstants.CHANGE_LANGUAGE.flowId))) {
            if (view != null) {
                view!!.onStartupDirectly()
            }
        } else if (domainProvider.hasFlow(FlowConstants.UPDATE_USER_CONTEXT.flowId)) {

            if (view != null) {
                view!!.onStartupNoSync()
            }

        } else if (!domainProvider.hasFlow(FlowConstants.STARTUP.flowId)) {
            // Reached only when no startup flow exists yet, so calling initialise() again while
            // startup is running does nothing.
            needBusListener = true

            // Get all application blurbs id;
            val applicationBlurbIds = this.applicationBlurbIds
            val language = Utils.getLanguage(context)

            // Get language code from domain provider.
            // If it is empty, use system language.
            var languageCode = domainProvider.getStringSP(
                    null, "app_language")

            // Example: a device locale of language "en" and country "US" gives "en-US", which is
            // saved so later launches reuse it. A locale with no country gives "en-".
            if (TextUtils.isEmpty(languageCode)) {
                val locale = context!!.resources
                        .configuration.locale
                languageCode = locale.language + '-' +
                        locale.country

                domainProvider.saveStringSP(null,
                        "app_language",
                        languageCode)
            }

            countryCode = fetchCountryCode()

            domainProvider.userService.initialise(
                    applicationBlurbIds,
                    language,
                    languageCode)
        }
    }

    /**
     * Being sticky, the subscription also receives the most recently posted NotificationEvent on
     * registration, so a startup result posted before subscribing is still handled.
     */
    @Subscribe(sticky = true)
    fun processStartUpEvent(notificationEvent: NotificationEvent) {

        // Events with a null tag return here; a non-null tag that is not an Int makes the cast
        // throw.
        val taskTag = notificationEvent.tag as Int? ?: return

        // Events from any flow other than STARTUP are ignored after this lookup.
        val flowTag = FlowConstants.getFlow(taskTag)
        if (flowTag != FlowConstants.STARTUP) {
            // Ignore events that don't belong to the startup flow.
            return
        }

        val status = notificationEvent.status

        // Statuses other than FAILURE and SUCCESS match no branch and do nothing.
        when (status) {
            BaseEvent.FAILURE -> {
                // Mark the app as launched
                domainProvider.saveBooleanSP("fortressLaunchFile", "fortressLaunchKey", true)

                // Update checks run before error handling: a forced update wins over a soft one,
                // and each hides progress and returns, so no error is reported.
                if (AppUpdateHandler.getInstance()!!.needForceUpdate(notificationEvent)) {
                    AppUpdateHandler.getInstance()!!.forceUpdate()
                    view!!.hideProgress()
                    return
                }

                if (AppUpdateHandler.getInstance()!!.needSoftUpdate(notificationEvent)) {
                    // The listener calls handleStartupFail once the soft update finishes, so the
                    // failure path still runs, only later.
                    AppUpdateHandler.getInstance()!!.softUpdate(
                            AppUpdateHandler.getInstance()!!.getNewVersionNumber(notificationEvent),
                            SoftUpdateFinishedListener(this))
                    view!!.hideProgress()
                    return
                }

                // The error is reported before the task-specific handling below; missing data
                // passes to it as null.
                processErrorWithExtra(
                        notificationEvent.errorMessage,
                        notificationEvent.errorCode,
                        notificationEvent.taskResult.data as ErrorObject?)

                // Failures of the static-blurb or supported-languages task only hide progress and
                // leave the view on the splash screen. A failure in any other task goes through
                // handleStartupFail.
                if (notificationEvent.taskResult.tag == TaskConstants
                                .INIT_STATIC_BLURB_TASK
                                .taskId || notificationEvent.taskResult.tag == TaskConstants
                                .SET_SUPPORT_LANGUAGES.taskId) {
                    view!!.hideProgress()
                } else {
                    handleStartupFail()
                }
            }
            BaseEvent.SUCCESS -> {

                // If the launch flag reads false, this successful startup is dropped: the user is
                // logged out and the view gets the failure callback. The flag is then set true, so
                // the next success takes the normal path.
                if (!domainProvider.getBooleanSP("fortressLaunchFile", "fortressLaunchKey")) {
                    doLogout()
                    view!!.onStartupFail()
                    // Reset flag of app launch
                    domainProvider.saveBooleanSP("fortressLaunchFile", "fortressLaunchKey", true)
                    return
                }
                // The content reader's language is set from the domain's current language before
                // the home page opens.
                engageUtilities
                        .contentReaderImpl
                        .setLanguage(domainProvider.getCurrentLanguage().cultureCode)

                // Go to home page.
                view!!.onStartupSuccess()

                // Enable sync mode.
                SyncStateManager.getInstance().enableSync()
                // Set false here and true in handleStartupFail.
                canGet = false

                // On success the event's data is read as a LegalPage, while on failure the same
                // field is read as an ErrorObject.
                processLegalResponse(notificationEvent)
                makeOnlineSales()
                EFDroidApp.get().syncModuleStatus()

                // If tracker setup throws InvalidTokenException, only initTrackConfig is skipped;
                // the super properties and launch event below are still sent.
                initTrackingLib()

                // Set member super properties.
                TrackManager.getInstance().initSuperProperty(
                        TrackingUtils.getMemberSuperProperties(context))

                TrackingUtils.track(
                        "MobileOverall-LaunchWithLogin-Loading",
                        TrackingUtils.getLoginProperties(context))
            }
        }
    }

    private fun clearWebCookies() {
        Timber.w(">>> WebView cookies removed")
        // Passing null means no completion callback; removal runs asynchronously, so cookies may
        // still exist right after this returns.
        CookieManager.getInstance().removeAllCookies(null)
    }

    /**
     * Initialise tracking library.
     */
    fun initTrackingLib() {
        try {

            val hostName = endPoint
            // The third argument is true for debug builds and for any non-live build.
            TrackManager.getInstance().onInit(
                    context,
                    hostName, EFDroidApp.isDebug() || !EFDroidApp.isLive())
        } catch (e: InvalidTokenException) {
            e.printStackTrace()
            // Returning here skips initTrackConfig, leaving the tracker without its config.
            return
        }

        initTrackConfig()
    }

    /**
     * Fetch the endpoint according to connected secure hostname.
     * Maps the development and UAT hosts to the QA hosts.
     */
    private val endPoint: String
        get() {
            // Prefers the connected host from the certification state and falls back to the
            // configured secure hostname when that is empty.
            var secureHostname = domainProvider.certification
                    .connectedSecureHostWithScheme

            if (TextUtils.isEmpty(secureHostname)) {
                secureHostname = ApplicationConfig.getInstance().secureHostname
            }

            // Matching is exact string equality on scheme plus host. A trailing slash or different
            // case is not remapped, and any other host is returned unchanged.
            if (secureHostname == "https://dev-cn.school.example") {
                secureHostname = "https://qa-cn.school.example"

            } else if (secureHostname == "https://uat-us.school.example") {
                secureHostname = "https://qa.school.example"
            }
            return secureHostname
        }

    /**
     * Priority is SIM country, then network country, then the locale's country. Example: with no
     * SIM and a network reporting a country, the network value is returned.
     */
    private fun fetchCountryCode(): String {
        // Get country code.
        val telephonyManager = context!!
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        val simCountryIso = telephonyManager.simCountryIso
        val networkCountryIso = telephonyManager.networkCountryIso
        val systemCountryCode = context!!.resources
                .configuration.locale.country

        // The locale's country is an empty string, not null, when unset, so this check passes and
        // an empty code can still be returned.
        Preconditions.checkNotNull(systemCountryCode)
        when {
            !TextUtils.isEmpty(simCountryIso) -> return simCountryIso
            !TextUtils.isEmpty(networkCountryIso) -> return networkCountryIso

        }

        // Return system code
        return systemCountryCode
    }

    private fun makeOnlineSales() {
        // Every text except the app name comes from static translations, so the file reflects
        // whatever language those translations hold when this runs.
        val onlineSalesBlurb = OnlineSalesBlurb()

        onlineSalesBlurb.btnMemberLogin = Utils
                .getStaticTranslation(ApplicationBlurbs.BLURB_LOGIN)

        onlineSalesBlurb.lblMemberLoginUsernameHint = Utils
                .getStaticTranslation(ApplicationBlurbs.BLURB_USERNAME_EMAIL)
        onlineSalesBlurb.lblMemberLoginPasswordHint = Utils
                .getStaticTranslation(ApplicationBlurbs.BLURB_PASSWORD)

        onlineSalesBlurb.lblPrivacyPolicy = Utils
                .getStaticTranslation(ApplicationBlurbs.BLURB_PRIVACY_POLICY)
        onlineSalesBlurb.lblEfSlogan = Utils
                .getStaticTranslation(ApplicationBlurbs.BLURB_EF_SLOGAN)

        onlineSalesBlurb.btnVisitorEntry = Utils
                .getStaticTranslation(ApplicationBlurbs.BLURB_VISITOR_ENTRY)

        onlineSalesBlurb.btnMemberEntry = Utils
                .getStaticTranslation(ApplicationBlurbs.BLURB_PHONE_TITLE)

        onlineSalesBlurb.btnTrialQr = Utils
                .getStaticTranslation(ApplicationBlurbs.BLURB_TRIAL_QR)

        onlineSalesBlurb.lblPhoneTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PHONE_TITLE)

        onlineSalesBlurb.lblLegalTitle = Utils
                .getStaticTranslation(ApplicationBlurbs.BLURB_LEGAL_TITLE)
        onlineSalesBlurb.lblLegalMessage = Utils
                .getStaticTranslation(ApplicationBlurbs.BLURB_LEGAL_MESSAGE)

        onlineSalesBlurb.btnAgree = Utils
                .getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_AGREE)

        onlineSalesBlurb.btnDecline = Utils
                .getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_DECLINE)

        // The app name comes from EFDroidApp rather than a blurb, so it needs a non-null context.
        onlineSalesBlurb.lblSmartEnglish = EFDroidApp
                .get().getAppName(context!!)
        onlineSalesBlurb.lblDailyEnglish = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_DAILY_ENGLISH)
        onlineSalesBlurb.lblEFReading = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_EF_READING)

        onlineSalesBlurb.lblCheckTodaySentence = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_TODAY_SENTENCE)

        onlineSalesBlurb.lblForgotPwd = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_FORGET_PASSWORD)

        onlineSalesBlurb.lblNetworkError = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR)

        onlineSalesBlurb.btnSubmit = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_HFB_SUBMIT_BTN)

        onlineSalesBlurb.btnNotNow = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_NOT_NOW)

        onlineSalesBlurb.lbTodaySentence = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_TODAY_SENTENCE)

        onlineSalesBlurb.lbCheckNow = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_CHECK_NOW)

        onlineSalesBlurb.btnContinue = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_CONTINUE_NEW)

        onlineSalesBlurb.txtWechat = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_WECHAT)

        onlineSalesBlurb.txtWechatBindNow = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_BIND_NOW)

        onlineSalesBlurb.txtBindSuccess = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_SUCCEED)

        onlineSalesBlurb.txtBindFailedTitle = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_BIND_FAILURE)

        onlineSalesBlurb.txtBindFailedMsg = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_THIRD_PARTY_ID_ALREADY_BOUND)

        onlineSalesBlurb.txtBindGotIt = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_GOT_IT)

        // Gson uses the OnlineSalesBlurb field names as JSON keys, and with default settings
        // fields whose translation is null are left out.
        val jsonString = Gson().toJson(onlineSalesBlurb)

        // Written to the app's internal files directory under a fixed name, so each call replaces
        // the texts from the previous run.
        Utils.writeStringToFile(
                jsonString,
                context!!.filesDir,
                "welcome_blurbs.json")
    }

}
