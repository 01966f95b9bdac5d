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
import com.ef.evc.classroom.notifications.NotificationBuilder
import com.ef.evc.classroom.notifications.NotificationManager
import com.ef.evc.classroom.rtcProviders.RtcDataWrapper
import com.ef.evc.classroom.rtcProviders.RtcManager
import com.ef.evc.classroom.tracking.EtownTrackingHelper
import com.ef.evc.classroom.tracking.EtownTrackingService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * ViewModel that is also its own coroutine scope, backed by MainScope, so launches from it stop
 * once onDestroy cancels it.
 */
class ClassroomMainWebViewModel(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val notificationManager: NotificationManager = NotificationManager()
) : ViewModel(), CoroutineScope {

    companion object {
        val TAG = ClassroomMainWebFragment.TAG
        internal val log = FMLog.getInstance()
    }

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    var mRtcDataWrapper: RtcDataWrapper? = null

    // Auxiliary variables for LiveData to notify UI
    val providerLayoutViewData = MutableLiveData<ClassroomProviderLayoutViewData?>()
    val notificationViewData = MutableLiveData<Notification?>()
    val classroomViewData = MutableLiveData<ClassroomSessionViewData?>()
    val resourceViewData = MutableLiveData<ClassroomResourceViewData?>()
    val mediaStateCallbackViewData = MutableLiveData<MediaStateCallbackViewData?>()
    val webContainerDownloadViewData = MutableLiveData<Boolean?>()
    val tipsCallbackViewData = MutableLiveData<Boolean?>()
    val webViewJsViewData = MutableLiveData<String?>()
    val notificationActionViewData = MutableLiveData<NotificationActionViewData?>()

    // Values for ViewData to set once and use later
    internal val providerLayoutState = ClassroomProviderLayoutViewData.DEFAULT
    internal val resourceState = ClassroomResourceViewData.DEFAULT
    internal val sessionState = ClassroomSessionViewData.DEFAULT

    /**
     * Built on first access only, so the factories can take this before construction finishes.
     */
    private val jsEventHandlerLazy = lazy(JsEventHandlerFactory(this))
    val jsEventHandler: JsEventHandler by jsEventHandlerLazy

    private val jsEventSenderLazy = lazy(JsEventSenderFactory(this))
    val jsEventSender: JsEventSender by jsEventSenderLazy

    private val mediaStateCallbackLazy = lazy(RtcCallbackFactory(this))
    val mediaStateCallback: RtcManager.IMediaStateCallback by mediaStateCallbackLazy

    private val webContainerDownloadListenerLazy = lazy(WebContainerDownloadListenerFactory(this))
    val webContainerDownloadListener: ResourceDownloadManager.OnDownloadCompleteListener by webContainerDownloadListenerLazy

    private val tipsCallbackLazy = lazy(TipsCallbackFactory(this))
    val tipsCallback: ICallback<Any> by tipsCallbackLazy

    val webParameter = ClassroomContainerParameter()

    private val actionHandlerLazy = lazy(NotificationHandlerFactory(this))
    internal val actionHandler by actionHandlerLazy

    // Only reacts to the local user's link state; a null notification clears the link-down and join-error ones.
    internal fun showRtcLinkDownNotification(userId: String?, notification: Notification?) {
        // With no RtcDataWrapper set, this matches only a null userId.
        if (mRtcDataWrapper?.userId == userId) {
            // A null notification clears the link-down and join-error entries instead of adding
            // one.
            if (notification == null) {
                notificationManager.removeNativeNotification("NATIVE_RTC_LINK_DOWN")
                showNotification(notificationManager.removeNativeNotification("NATIVE_RTC_ERROR_JOIN"))
                return
            }
            showNotification(notificationManager.addNotification(notification))
        }
    }

    internal fun showNotification(notification: Notification) {
        // Re-attached on every call so each shown notification dispatches its actions through this
        // model.
        notification.actionHandler = actionHandler
        // setValue must run on the main thread; the default Main dispatcher ensures that. The
        // launch is dropped after cancel().
        launch(dispatcher) { notificationViewData.value = notification }
    }

    fun onDestroy() {
        // Cancelled first so that no queued notification reaches the UI during teardown.
        cancel()
        // The tracking call does not use this scope, so it still runs after cancel().
        track(EtownTrackingHelper.Behavior.ClassUnload)
        notificationManager.removeAllNotification()
    }

    fun onWebContainerDownloadFailed() {
        val notification = NotificationBuilder.buildNative(
            "NATIVE_WEB_CONTAINER_RETRY",
            actionHandler
        )
        showNotification(notificationManager.addNotification(notification))
    }

    fun track(behavior: EtownTrackingHelper.Behavior, withToken: Boolean = false) {
        val params = EtownTrackingHelper.generateDataMap(
            "ci", webParameter.classId ?: "",
            "l", webParameter.academicLevel ?: "",
            "c", webParameter.classType ?: ""
        )
        // Access key and attendance token are included only when withToken is true.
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
}
