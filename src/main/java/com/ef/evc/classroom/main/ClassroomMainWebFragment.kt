package com.ef.evc.classroom.main

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ef.evc.classroom.ClassroomContext
import com.ef.evc.classroom.R
import com.ef.evc.classroom.base.BaseViewModelFactory
import com.ef.evc.classroom.common.DeviceSupport
import com.ef.evc.classroom.common.Utils
import com.ef.evc.classroom.logs.CustomizedLogger
import com.ef.evc.classroom.logs.FMLog
import com.ef.evc.classroom.main.model.ClassroomContainerParameter
import com.ef.evc.classroom.main.tipsview.TipsView
import com.ef.evc.classroom.main.views.ClassroomWebView
import com.ef.evc.classroom.notifications.ClassroomNotificationView
import com.ef.evc.classroom.preference.AppPreference
import com.ef.evc.classroom.rtccheck.RtcCheckActivity
import com.ef.evc.classroom.rtccheck.TechCheckConfigBase
import com.ef.evc.classroom.service.ClassroomService
import com.ef.evc.classroom.tracking.CrashlyticWrapper
import com.ef.evc.classroom.tracking.EtownTrackingHelper

class ClassroomMainWebFragment : Fragment() {

    /**
     * The initial come from activity, indicate that force update the web container
     */
    private var forceUpdateWebContainer: Boolean = false
    /**
     * -1 means no layout has been measured yet; the first global layout stores the WebView height
     * here as the keyboard-hidden baseline.
     */
    private var initialLayoutHeight = -1
    /**
     * Height seen on the previous layout pass; a keyboard event is sent only when the visible
     * WebView's height differs from this.
     */
    private var lastLayoutHeight = 0
    private var density: Float = 0.toFloat()
    /**
     * Kept when the arguments carry no URL; replaced in onCreate from the arguments, or in
     * shouldOverrideUrlLoading when the page navigates to a classroom link.
     */
    private var url = "www.classroom.example"

    /**
     * Scoped to this fragment through the shared factory; observers reach it through the fragment,
     * so every observer sees this same instance.
     */
    internal val viewModel: ClassroomMainWebViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory.instance)
            .get(ClassroomMainWebViewModel::class.java)
    }

    /**
     * Same object as viewModel.webParameter; parseFrom fills it in place, so classId, token and
     * serverCode are only meaningful after parseClassroomParameters has run.
     */
    internal val classroomParameter: ClassroomContainerParameter by lazy { viewModel.webParameter }
    /**
     * Assigned in onActivityCreated before any observer is registered, because the observers and
     * the lifecycle callbacks all dereference it.
     */
    internal lateinit var layoutView: ClassroomViewDelegate
    /**
     * Minimum shrink of the WebView height, in pixels, that counts as the soft keyboard being
     * open.
     */
    private val keyboardHeightMinimum: Int by lazy { resources.getDimensionPixelSize(R.dimen.keyboard_height_minimum) }
    internal lateinit var tipsView: TipsView
    internal lateinit var resourceDownloadManager: ResourceDownloadManager

    private val enterClassTimeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Posted by loadClassroom with a 60 s delay; it only reports an exception, and only if the
     * tips view is still visible, so it never cancels or retries the load.
     */
    private val enterClassTimeoutRunnable = Runnable {
        if (tipsView.isShowing) {
            CustomizedLogger.postException(
                context,
                Exception(
                    "Enter class takes too long, " +
                            "classId/memberId:" + classroomParameter.classId + "/" + classroomParameter.memberId
                )
            )
        }
    }

    /**
     * Delegated so that every assignment, including one to the same value, starts or stops the
     * classroom service through ClassroomShowingObservable.
     */
    var classroomShowing: Boolean by ClassroomShowingObservable(this, false)

    /**
     * Set by DefaultWebViewClient.onPageStarted and cleared by refresh; NotificationObserver
     * ignores notifications while this is false.
     */
    var pageStarted = false
    /**
     * Set when the session view data reports jsReady, cleared by refresh and by a non-empty
     * notification before the classroom shows; notifications are displayed only while it is true.
     */
    var jsReady = false

    companion object {
        val TAG = ClassroomMainWebFragment::class.java.simpleName
        internal val log = FMLog.getInstance()
        private const val ARGUMENTS_KEY_URL = "ARGUMENTS_KEY_URL"

        /**
         * Packs the URL and flag into the arguments so they are read back in onCreate; a null URL
         * leaves the default URL in place.
         */
        fun create(url: String?, forceUpdateWebResource: Boolean): ClassroomMainWebFragment {
            return ClassroomMainWebFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENTS_KEY_URL, url)
                    putBoolean("force_update_webcontainer", forceUpdateWebResource)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments bundle both fields keep their defaults, so the default URL is loaded
        // without a forced update.
        arguments?.let {
            url = it.getString(ARGUMENTS_KEY_URL) ?: url
            forceUpdateWebContainer = it.getBoolean("force_update_webcontainer", false)
        }

        log.i(TAG, "bootstrap onCreate, url=$url, forceUpdateWebContainer=$forceUpdateWebContainer")

        // Leak watching is optional and only happens when a handler has been registered.
        if (null != ClassroomContext.getLeakWatchHandler()) {
            ClassroomContext.getLeakWatchHandler().watch(this)
        }

        resourceDownloadManager = ResourceDownloadManager.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.evc_classroom_main_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        log.i(TAG, "onActivityCreated")

        density = resources.displayMetrics.density

        // Must exist before the observers below and before loadClassroom, which hides it while the
        // page loads.
        layoutView = ClassroomViewDelegate(this, viewModel.mediaStateCallback)
        tipsView = TipsView(context, requireView().findViewById(R.id.tips_layout))

        log.i(TAG, "initWebView")
        // The client is installed before any URL is loaded so that onPageStarted and
        // shouldOverrideUrlLoading see the very first navigation.
        requireView().findViewById<ClassroomWebView>(R.id.webView)
            .initWebView(DefaultWebViewClient())
        val webSettings = requireView().findViewById<ClassroomWebView>(R.id.webView).settings
        log.i(TAG, "webview userAgent:" + webSettings.userAgentString)

        // Keyboard detection listener; it is removed again in onDestroyView.
        requireView().findViewById<ConstraintLayout>(R.id.root_view)
            .viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // Attached before any URL is loaded below.
        requireView().findViewById<ClassroomWebView>(R.id.webView)
            .addJavascriptBridge(viewModel.jsEventHandler)

        // A classroom link goes through parameter parsing and the web container check, which ends
        // in loadClassroom; any other URL is loaded directly and may later navigate to a classroom
        // link handled by shouldOverrideUrlLoading.
        if (url.startsWith("efclassroom://classroom")) {
            parseClassroomParameters()
            checkWebResourceUpdate()
        } else {
            requireView().findViewById<ClassroomWebView>(R.id.webView).loadUrl(url)
        }

        val appPreference = AppPreference.getInstance()
        // The stored web container version is only logged here; the update decision depends on
        // forceUpdateWebContainer alone.
        val webResource = appPreference.webContainerVersion
        log.i(TAG, "initWebView, existing WebResource version: " + webResource.version)

        requireView().findViewById<ClassroomNotificationView>(R.id.evc_classroom_notification)
            .listener = NotificationViewListener(this)

        // observeForever delivers updates regardless of the fragment's lifecycle state, and each
        // observer calls back into fragment members such as layoutView and tipsView, which is why
        // those are assigned above first.
        viewModel.providerLayoutViewData.observeForever(ProviderLayoutObserver(this))
        viewModel.classroomViewData.observeForever(ClassroomSessionObserver(this))
        viewModel.notificationViewData.observeForever(NotificationObserver(this))
        viewModel.resourceViewData.observeForever(ResourceObserver(this))
        viewModel.mediaStateCallbackViewData.observeForever(MediaStateObserver(this))
        viewModel.tipsCallbackViewData.observeForever(TipsCallbackObserver(this))
        viewModel.webViewJsViewData.observeForever(WebJsObserver(this))
        viewModel.webContainerDownloadViewData.observeForever(WebContainerDownloadObserver(this))
        viewModel.notificationActionViewData.observeForever(NotificationActionObserver(this))
    }

    /**
     * Fills classroomParameter from the current url; log collection starts only when the token is
     * non-empty, and classId/memberId are attached to crash reports under "classroomInfo" until
     * onDestroyView removes them.
     */
    private fun parseClassroomParameters() {
        val uri = Uri.parse(url)
        classroomParameter.parseFrom(uri)
        if (!TextUtils.isEmpty(classroomParameter.token)) {
            FMLog.initLogCollector(classroomParameter.loggingUrl, classroomParameter.token)
            FMLog.startCollectLog()
        }
        CustomizedLogger.putUserDataForLogException(
            context,
            "classroomInfo",
            "classId/memberId:" + classroomParameter.classId + "/" + classroomParameter.memberId
        )
    }

    /**
     * Detects the soft keyboard from WebView height changes. Example: with a baseline of 1600 px
     * and a minimum of 300 px, a height of 1200 px is below 1300 and reports shown, and returning
     * to 1600 px reports hidden.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // view is null once the fragment's view is gone, in which case the callback does nothing.
        val webView = view?.findViewById<ClassroomWebView>(R.id.webView)
        if (webView != null) {
            // The first layout pass only records the baseline and sends no keyboard event.
            if (initialLayoutHeight == -1) {
                initialLayoutHeight = webView.height
                lastLayoutHeight = initialLayoutHeight
                return@OnGlobalLayoutListener
            }

            // Height changes while the WebView is hidden are not recorded, so the next visible
            // change is compared against the last visible height.
            if (webView.visibility == View.VISIBLE) {
                if (webView.height != lastLayoutHeight) {
                    lastLayoutHeight = webView.height
                    val isKeyboardShow =
                        lastLayoutHeight < initialLayoutHeight - keyboardHeightMinimum
                    log.i(TAG, "keyboard event: isShow: $isKeyboardShow")
                    viewModel.jsEventSender.onKeyboardShown(isKeyboardShow)
                }
            }
        }
    }

    /**
     * Without a forced update the classroom loads on the next root-view message. With one, the
     * tips view is shown, the view model listener is registered, and a version check starts unless
     * a download is already running; completion reaches WebContainerDownloadObserver, which clears
     * the listener and calls loadClassroom. Also rerun by the RetryWebDownload notification
     * action.
     */
    internal fun checkWebResourceUpdate() {
        log.i(TAG, "ensureWebResourceUpdated")
        if (!forceUpdateWebContainer) {
            log.i(TAG, "no need to check web container update, directly enter classroom")
            // Posting to the root view runs loadClassroom after the current onActivityCreated or
            // navigation callback returns.
            requireView().findViewById<ConstraintLayout>(R.id.root_view)
                .post { loadClassroom() }
            return
        }

        requireView().findViewById<ConstraintLayout>(R.id.root_view)
            .post { tipsView.show() }

        resourceDownloadManager.apply {
            setOnWebContainerDownloadCompletelistener(viewModel.webContainerDownloadListener)
            log.i(TAG, "check webcontainer version update")
            // If a download is already running, no new check starts and the listener registered
            // just above is relied on to report that download's result.
            if (!ResourceDownloadManager.getInstance().isWebContainerDownloading) {
                checkWebContainerVersion(Utils.getWebResourceVersionUrl(classroomParameter.serverCode), classroomParameter.token)
            } else {
                log.i(TAG, "webcontainer update is processing, wait for the result")
            }
        }
    }

    /**
     * Shows the tips view, arms the enter-class timeout, hides the native layout and loads the
     * local web container path for the current parameters. The tips view is dismissed later by
     * ClassroomSessionObserver on userJoined or by WhiteBoardDownloadListener on a completed
     * download.
     */
    @UiThread
    internal fun loadClassroom() {
        log.i(TAG, "refresh begin loadClassroom")
        tipsView.show()

        // refresh time limit 60s
        enterClassTimeoutHandler.postDelayed(enterClassTimeoutRunnable, 60 * 1000L)

        requireView().findViewById<ClassroomWebView>(R.id.webView)?.apply {
            // Native views stay hidden while the page reloads.
            layoutView.setVisible(false)
            val webResourceFileName =
                ResourceDownloadManager.getInstance().getWebContainerPath(classroomParameter)
            log.i(
                TAG,
                "loadWebViewContent,webResourceFileName = " + webResourceFileName
                        + ", appVersion = " + Utils.getAppVersionName(this@ClassroomMainWebFragment.context)
                        + ", EVC_SDK_VERSION = 3.0.0"
            )
            loadUrl(webResourceFileName)
        }

        // Only a null token skips this event; an empty token, which skips log collection in
        // parseClassroomParameters, is still logged here.
        if (classroomParameter.token != null) {
            CrashlyticWrapper.Answers.getInstance().logCustom(
                CrashlyticWrapper.CustomEvent("action.classjoin")
                    .putCustomAttribute("token", classroomParameter.token)
                    .putCustomAttribute("deviceName", DeviceSupport.getDeviceName())
            )
        }

        viewModel.track(EtownTrackingHelper.Behavior.LoadRoomStart, true)
    }

    /**
     * Clearing both flags makes NotificationObserver ignore notifications until the reloaded page
     * starts and the session reports jsReady again. Triggered by the session refresh event and the
     * Refresh notification action.
     */
    internal fun refresh() {
        log.i(TAG, "refresh")

        pageStarted = false
        jsReady = false
        layoutView.onRefresh()
        loadClassroom()
    }

    fun onExitingClassroom() {
        layoutView.onDestroy()
        // The class type comparison ignores case, and the GL exit call is skipped when no handler
        // is registered.
        if ("GL".equals(classroomParameter.classType, ignoreCase = true)) {
            log.i(TAG, "exit GL")
            if (null != ClassroomContext.getExitGLHandler()) {
                ClassroomContext.getExitGLHandler()
                    .exitGL(classroomParameter.serverCode, classroomParameter.classId)
            }
        }
    }

    /**
     * Tears down the view model, layout delegate and WebView, reports an exit that happens before
     * the tips view was dismissed, then removes the layout listener, the pending timeout and the
     * download listener so none of them call into this view afterwards. Log collection and the
     * classroom service are stopped whatever the value of classroomShowing.
     */
    override fun onDestroyView() {
        log.i(TAG, "onDestroy")
        viewModel.onDestroy()
        layoutView.onDestroy()
        requireView().findViewById<ClassroomWebView>(R.id.webView).onDestroy()

        if (tipsView.isShowing) {
            CustomizedLogger.postException(
                context,
                Exception(
                    "Exit class while TipsView is showing, " +
                            "classId/memberId:" + classroomParameter.classId + "/" + classroomParameter.memberId
                )
            )
        }

        requireView().findViewById<ConstraintLayout>(R.id.root_view)
            .viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        enterClassTimeoutHandler.removeCallbacks(enterClassTimeoutRunnable)
        resourceDownloadManager.setOnWebContainerDownloadCompletelistener(null)
        tipsView.destroy()

        CustomizedLogger.removeUserDataForLogException(context, "classroomInfo")
        FMLog.stopCollectLog()

        ClassroomService.stopClassroomService()

        super.onDestroyView()
    }

    /**
     * Pause and resume are forwarded to the layout delegate.
     */
    override fun onPause() {
        super.onPause()
        log.i(TAG, "onPause")
        layoutView.onPause()
    }

    override fun onResume() {
        super.onResume()
        log.i(TAG, "onResume")
        layoutView.onResume()
    }

    /**
     * DefaultWebViewClient is used to monitor web-view loading the page.
     */
    inner class DefaultWebViewClient : WebViewClient() {
        /**
         * Setting pageStarted lets NotificationObserver start considering notifications.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            log.i(TAG, "onPageStarted url: $url")
            pageStarted = true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            log.i(TAG, "onPageFinished url: $url")
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // errorResponse can be null, in which case an empty message is logged.
            val msg = if (null != errorResponse)
                errorResponse.statusCode.toString() + errorResponse.reasonPhrase
            else ""
            log.i(TAG, "onReceivedHttpError: $msg, url=${request.url}")
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            val msg = error.errorCode.toString() + error.description.toString()
            log.i(TAG, "onReceivedError: $msg, url=${request.url}")
        }

        /**
         * Classroom links are consumed (true) so the WebView does not navigate to the custom
         * scheme and the classroom is loaded natively instead. Tech-check links open
         * RtcCheckActivity with the serverCode query parameter, falling back to an empty string
         * when it is absent. Any other URL gets the default WebViewClient behaviour.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val swfUrl = request.url.toString()
            log.i(TAG, "shouldOverrideUrlLoading url: $swfUrl")

            return if (swfUrl.startsWith("efclassroom://classroom")) {
                // url is replaced first because parseClassroomParameters reads it.
                url = swfUrl
                parseClassroomParameters()
                checkWebResourceUpdate()
                true
            } else if (swfUrl.startsWith("efclassroom://techcheck")) {
                TechCheckConfigBase(request.url.getQueryParameter("serverCode") ?: "")
                    .let { config ->
                        RtcCheckActivity.start(requireActivity(), config, 1185)
                        true
                    }

            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }
}
