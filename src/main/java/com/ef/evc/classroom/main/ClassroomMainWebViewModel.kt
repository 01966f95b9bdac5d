/*
 * Connects RTC media callbacks, the JavaScript bridge, native notifications and behaviour tracking
 * to the UI through LiveData fields. Its collaborators are lazily built inner-class objects, each
 * bound to this ViewModel, and most of them post UI changes with launch(dispatcher). For
 * notifications, a caller builds a Notification and passes it to notificationManager. The result
 * goes through showNotification, which attaches the shared actionHandler and publishes it. User
 * actions come back through NotificationHandler, which removes the notification, publishes an
 * action and republishes the manager's result. onDestroy cancels the coroutine scope, so posts
 * launched after it do not run.
 */
package com.ef.evc.classroom.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ef.evc.classroom.base.ICallback
import com.ef.evc.classroom.logs.FMLog
import com.ef.evc.classroom.main.jsbridge.JsEventHandler
import com.ef.evc.classroom.main.jsbridge.JsEventSender
import com.ef.evc.classroom.main.model.ClassroomContainerParameter
import com.ef.evc.classroom.main.viewdata.ClassroomProviderLayoutViewData
import com.ef.evc.classroom.main.viewdata.ClassroomResourceViewData
import com.ef.evc.classroom.main.viewdata.ClassroomSessionViewData
import com.ef.evc.classroom.main.viewdata.MediaStateCallbackViewData
import com.ef.evc.classroom.main.viewdata.NotificationActionViewData
import com.ef.evc.classroom.notifications.Notification
import com.ef.evc.classroom.notifications.NotificationAction
import com.ef.evc.classroom.notifications.NotificationActionHandler
import com.ef.evc.classroom.notifications.NotificationBuilder
import com.ef.evc.classroom.notifications.NotificationManager
import com.ef.evc.classroom.rtcProviders.RtcDataWrapper
import com.ef.evc.classroom.rtcProviders.RtcManager
import com.ef.evc.classroom.tracking.EtownTrackingHelper
import com.ef.evc.classroom.tracking.EtownTrackingService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The dispatcher is injectable and defaults to Main; every launch in this class uses it, so
 * LiveData values are set on that dispatcher. The notification manager is created here unless one
 * is passed in.
 */
class ClassroomMainWebViewModel(
    internal val dispatcher: CoroutineDispatcher = Dispatchers.Main,
    internal val notificationManager: NotificationManager = NotificationManager()
) : ViewModel(), CoroutineScope {

    companion object {
        /**
         * Reuses the fragment's tag, so log lines from the fragment and this ViewModel share one
         * tag.
         */
        val TAG = ClassroomMainWebFragment.TAG
        internal val log = FMLog.getInstance()
    }

    private val scope = MainScope()
    /**
     * Delegates to the private MainScope, so launch and cancel called on this ViewModel act on
     * that scope and its job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Its userId decides which RTC events count as the local user's. While it is null, only a null
     * id matches, so link notifications for real ids are skipped.
     */
    var mRtcDataWrapper: RtcDataWrapper? = null

    // Auxiliary variables for LiveData to notify UI
    val providerLayoutViewData = MutableLiveData<ClassroomProviderLayoutViewData>()
    val notificationViewData = MutableLiveData<Notification>()
    val classroomViewData = MutableLiveData<ClassroomSessionViewData>()
    val resourceViewData = MutableLiveData<ClassroomResourceViewData>()
    val mediaStateCallbackViewData = MutableLiveData<MediaStateCallbackViewData>()
    val webContainerDownloadViewData = MutableLiveData<Boolean>()
    /**
     * Set to true by TipsCallback.onSuccess and false by onFailure.
     */
    val tipsCallbackViewData = MutableLiveData<Boolean>()
    val webViewJsViewData = MutableLiveData<String>()
    val notificationActionViewData = MutableLiveData<NotificationActionViewData>()

    // Values for ViewData to set once and use later
    internal val providerLayoutState = ClassroomProviderLayoutViewData.DEFAULT
    internal val resourceState = ClassroomResourceViewData.DEFAULT
    internal val sessionState = ClassroomSessionViewData.DEFAULT

    /**
     * Each factory is a () -> T function object, so lazy takes it as the initializer. The object
     * is created on first access and then reused; lazy is synchronized by default.
     */
    private val jsEventHandlerLazy = lazy(JsEventHandlerFactory())
    val jsEventHandler: JsEventHandler by jsEventHandlerLazy

    private val jsEventSenderLazy = lazy(JsEventSenderFactory())
    val jsEventSender: JsEventSender by jsEventSenderLazy

    private val mediaStateCallbackLazy = lazy(RtcCallbackFactory())
    val mediaStateCallback: RtcManager.IMediaStateCallback by mediaStateCallbackLazy

    private val webContainerDownloadListenerLazy = lazy(WebContainerDownloadListenerFactory())
    val webContainerDownloadListener: ResourceDownloadManager.OnDownloadCompleteListener by webContainerDownloadListenerLazy

    private val tipsCallbackLazy = lazy(TipsCallbackFactory())
    val tipsCallback: ICallback<Any> by tipsCallbackLazy

    val webParameter = ClassroomContainerParameter()

    private val actionHandlerLazy = lazy(NotificationHandlerFactory())
    /**
     * One handler instance is shared by every notification that passes through showNotification.
     */
    internal val actionHandler by actionHandlerLazy

    // Only reacts to the local user's link state; a null notification clears the link-down and join-error ones.
    internal fun showRtcLinkDownNotification(userId: String?, notification: Notification?) {
        // The check runs before the null check, so other users' ids change nothing. Example:
        // wrapper userId "a" and event id "b" is a no-op, while "a" adds or clears.
        if (mRtcDataWrapper?.userId == userId) {
            if (notification == null) {
                notificationManager.removeNativeNotification("NATIVE_RTC_LINK_DOWN")
                // Only the Notification returned by this second removal is published; the result
                // of the link-down removal is dropped.
                showNotification(notificationManager.removeNativeNotification("NATIVE_RTC_ERROR_JOIN"))
                return
            }
            // Publishes the Notification returned by the manager after adding, not necessarily the
            // argument itself.
            showNotification(notificationManager.addNotification(notification))
        }
    }

    internal fun showNotification(notification: Notification) {
        // Attaching the handler here routes taps and dismissals on any published notification to
        // NotificationHandler.
        notification.actionHandler = actionHandler
        // Posted through the dispatcher because RTC callbacks may arrive off the main thread.
        // After cancel(), the launch does not run and nothing is published.
        launch(dispatcher) { notificationViewData.value = notification }
    }

    fun onDestroy() {
        // Cancelling first stops any later launch(dispatcher) posts. Tracking still runs
        // afterwards because it does not use this scope.
        cancel()
        track(EtownTrackingHelper.Behavior.ClassUnload)
        notificationManager.removeAllNotification()
    }

    fun onWebContainerDownloadFailed() {
        // Tapping this notification reaches the NATIVE_WEB_CONTAINER_RETRY branch, which asks the
        // UI to retry the download.
        val notification = NotificationBuilder.buildNative(
            "NATIVE_WEB_CONTAINER_RETRY",
            actionHandler
        )
        showNotification(notificationManager.addNotification(notification))
    }

    fun track(behavior: EtownTrackingHelper.Behavior, withToken: Boolean = false) {
        // Keys and values are passed as alternating pairs, and null parameters become empty
        // strings. Example: classId null and academicLevel "3" give ci = "" and l = "3".
        val params = EtownTrackingHelper.generateDataMap(
            "ci", webParameter.classId ?: "",
            "l", webParameter.academicLevel ?: "",
            "c", webParameter.classType ?: ""
        )
        // Access key and attendance token are added only when withToken is true; otherwise null is
        // passed.
        val tokenParams = if (withToken) {
            EtownTrackingHelper.generateDataMap(
                "accessKey", webParameter.key ?: "",
                "attendanceToken", webParameter.token ?: ""
            )
        } else {
            null
        }
        EtownTrackingService.getInstance().doBehaviorTrackingAsync(
            EtownTrackingHelper.generateBehaviorData(
                behavior,
                params,
                tokenParams
            )
        )
    }

    inner class RtcCallbackFactory : () -> RtcManager.IMediaStateCallback {
        override fun invoke(): RtcManager.IMediaStateCallback = RtcMediaStateCallback()

        inner class RtcMediaStateCallback : RtcManager.IMediaStateCallback {
            // Only join_fail produces a notification, and only for the local user's id; every
            // other error is ignored.
            override fun onError(id: String, reason: RtcManager.MediaError) {
                when (reason) {
                    RtcManager.MediaError.join_fail -> {
                        showRtcLinkDownNotification(
                            id,
                            NotificationBuilder.buildNative("NATIVE_RTC_ERROR_JOIN", actionHandler)
                        )
                    }
                    else -> {
                    }
                }
            }

            override fun onLinkInit(id: String) {
            }

            override fun onLinkDown(id: String, msg: String) {
                // Shows the link-down notification only for the local user, yet the link-down
                // state below is posted for every id.
                showRtcLinkDownNotification(
                    id,
                    NotificationBuilder.buildNative("NATIVE_RTC_LINK_DOWN", actionHandler)
                )
                launch(dispatcher) {
                    mediaStateCallbackViewData.value =
                        MediaStateCallbackViewData.MediaStateLinkDown(id)
                }
            }

            override fun onLinkUp(id: String) {
                // Posts link-up for any id; the following clear only acts when the id is the local
                // user's.
                launch(dispatcher) {
                    mediaStateCallbackViewData.value = MediaStateCallbackViewData.MediaStateLinkUp(id)
                }
                // A null notification clears the link-down notification for this id
                showRtcLinkDownNotification(id, null)
            }
            override fun onVideoStats(id: String, info: String) {
            }

            override fun onNetworkQuality(upload: RtcManager.NetworkQuality, download: RtcManager.NetworkQuality) {
                // Quality values are forwarded to the page on the dispatcher rather than through
                // LiveData.
                launch(dispatcher) {
                    jsEventSender.onUpdateNetworkQuality(upload, download)
                }
            }

            override fun onVolumeChanged(id: String, value: Double) {
                launch(dispatcher) {
                    mediaStateCallbackViewData.value =
                        MediaStateCallbackViewData.MediaStateVolumeChanged(id, value)
                }
            }
        }
    }

    inner class NotificationHandlerFactory : () -> NotificationActionHandler {
        override fun invoke(): NotificationActionHandler = NotificationHandler()

        inner class NotificationHandler : NotificationActionHandler {
            // A null action is only logged; the notification stays in the manager.
            override fun handleAction(notificationId: String, action: NotificationAction?) {
                when (action) {
                    null -> {
                        log.i(TAG, "notificationActionHandler, empty action notificationId= $notificationId")
                    }
                    else -> {
                        log.i(TAG, "notificationActionHandler, action code = ${action.code}")
                        when (action.code) {
                            "NATIVE_WEB_CONTAINER_RETRY" -> {
                                // Clears the native retry entry by its code, then removes the
                                // tapped one by id and publishes the manager's result.
                                notificationManager.removeNativeNotification(action.code)
                                // Set synchronously rather than through launch, so handleAction
                                // has to be called on the main thread for LiveData.setValue.
                                notificationActionViewData.value = NotificationActionViewData.RetryWebDownload
                                showNotification(
                                    notificationManager.removeNotificationById(notificationId)
                                )
                            }
                            "EXIT_APP" -> {
                                // The page is told about the dismissal before the UI receives
                                // Exit.
                                jsEventSender.onNotificationDismiss(notificationId)
                                notificationActionViewData.value = NotificationActionViewData.Exit
                                showNotification(
                                    notificationManager.removeNotificationById(notificationId)
                                )
                            }
                            // RTC failures clear all notifications and reload the classroom
                            "NATIVE_RTC_ERROR_JOIN",
                            "NATIVE_RTC_LINK_DOWN" -> {
                                // All notifications are cleared before the removal by id, so the
                                // published result reflects an already emptied manager.
                                notificationManager.removeAllNotification()
                                notificationActionViewData.value = NotificationActionViewData.Refresh
                                showNotification(notificationManager.removeNotificationById(notificationId))
                            }
                            "RELOAD_APP" -> {
                                // Unlike the RTC branch, this refresh keeps other notifications
                                // and does not notify the page.
                                notificationActionViewData.value = NotificationActionViewData.Refresh
                                showNotification(notificationManager.removeNotificationById(notificationId))
                            }
                            else -> {
                                // Unrecognised codes behave like a dismissal: the page is told,
                                // and the notification is removed and republished.
                                jsEventSender.onNotificationDismiss(notificationId)
                                showNotification(
                                    notificationManager.removeNotificationById(notificationId)
                                )
                            }
                        }
                    }
                }
            }

            override fun onDismiss(notificationId: String) {
                // Same path as the default action branch, so closing and tapping an unknown action
                // look alike to the page.
                jsEventSender.onNotificationDismiss(notificationId)
                showNotification(
                    notificationManager.removeNotificationById(notificationId))
            }
        }
    }

    inner class TipsCallbackFactory : () -> ICallback<Any> {
        override fun invoke(): ICallback<Any> {
            return TipsCallback()
        }
        inner class TipsCallback : ICallback<Any> {
            override fun onSuccess(response: Any?) {
                // The response payload is ignored; only success or failure reaches the UI.
                launch(dispatcher) {
                    tipsCallbackViewData.value = true
                }
            }

            override fun onFailure(response: Any?) {
                launch(dispatcher) {
                    tipsCallbackViewData.value = false
                }
            }
        }
    }

    inner class JsEventSenderFactory : () -> JsEventSender {
        override fun invoke(): JsEventSender = WebViewJsSetup()

        inner class WebViewJsSetup : JsEventSender() {
            // Exposes the owning ViewModel to code that receives this sender, such as
            // WebViewJsUpdate.
            val model: ClassroomMainWebViewModel
                get() = this@ClassroomMainWebViewModel

            override fun sendJsEvent(event: String, payload: String?, needLog: Boolean) {
                // Logging is optional per call because payloads may be frequent or large; the
                // event is sent either way.
                if (needLog) {
                    log.i(TAG, "sendJsEvent, event = $event, payload = $payload")
                }
                launch(dispatcher) {
                    // Builds a WebViewJsUpdate from this sender, event and payload and invokes it
                    // at once on the dispatcher.
                    WebViewJsUpdate(this@WebViewJsSetup, event, payload)()
                }
            }
        }
    }

    /**
     * Each invoke returns a new JsEventHandlerImpl, which routes the page's events to model.
     */
    inner class JsEventHandlerFactory : () -> JsEventHandler {
        /**
         * The model is read through this getter by JsEventHandlerImpl, which receives the factory
         * itself.
         */
        val model: ClassroomMainWebViewModel
            get() = this@ClassroomMainWebViewModel

        override fun invoke(): JsEventHandler = JsEventHandlerImpl(this)
    }

    inner class WebContainerDownloadListenerFactory : () -> ResourceDownloadManager.OnDownloadCompleteListener {
        override fun invoke(): ResourceDownloadManager.OnDownloadCompleteListener =
            WebContainerDownloadListener(this@ClassroomMainWebViewModel)
    }
}
