package com.ef.core.engage.ui.presenters

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ef.core.basecomponent.ServiceManager
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus
import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.ui.viewmodels.LevelViewModel
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.efekta.baas.retrofit.model.response.Coupon
import com.ef.engage.domainlayer.execution.events.DownloadEvent
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent
import com.ef.engage.domainlayer.execution.tasks.DownloadContentTask
import com.ef.engage.domainlayer.model.Language
import com.ef.engage.domainlayer.model.Level
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class LevelPresenter constructor(view: ILevelView,context:Context) : BasePresenter<ILevelView>(view, context), AbstractEnrollmentSyncHandler.SyncResultListener {

    @Inject
    protected lateinit var enrollmentSyncHandler: AbstractEnrollmentSyncHandler
    protected var levelViewModel: LevelViewModel? = null
    protected var unitIds: List<Int>? = null
    protected var currentLevel: Level? = null
    protected var fromLogin: Boolean = false
    protected var noSync: Boolean = false

    protected var targetLanguage: Language? = null
    protected var targetUnitId = -1
    protected var targetUnitIndex = -1
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    protected var handler: Handler = Handler(Looper.getMainLooper())
    protected var targetLessonId = -1

    private var languageChangedSucceeded: Runnable? = null

    @Inject
    lateinit var smartEnglishService: AbstractSmartEnglishService
    private var couponList: List<Coupon>? = null

    private var contentUpgradeStrategy: String? = null

    private var isCourseLoaded: Boolean = false

    protected var newlyUnpassedLessonIds: List<Int>? = null

    @Volatile
    private var status: CheckLevelMoveOnStatus? = null

    @Volatile
    private var canLevelMoveOn: Boolean = false

    @Volatile
    private var levelMoveOnTriggeredManually: Boolean = false

    @Volatile
    private var nextLevelId: Int = -1

    enum class LoadingStatus {
        LOADING_NONE,
        LOADING_STARTUP,
        LOADING_SWITCH_LANGUAGE,
        LOADING_SWITCH_LEVEL,

    }

    private var loadingStatus: LoadingStatus? = null

    protected var isFromLevelZero: Boolean = false

    init {

        // Built once so the same Runnable instance can be posted to and removed from the handler.
        languageChangedSucceeded = Runnable { onChangingLanguageSucceeded() }

        nextLevelId = -1
        loadingStatus = LoadingStatus.LOADING_NONE

        EFDroidApp.get().appComponent.inject(this)

        // Captured once at construction and not refreshed if the active level changes later.
        isFromLevelZero = isInLevelZero

        enrollmentSyncHandler.setEnrollmentSyncListener(this)
        val currentLanguage = domainProvider.currentLanguage.cultureCode
        ServiceManager.getLanguageService().notifyCurrentLanguage(currentLanguage)
    }
    companion object {
        private val TAG = LevelPresenter::class.java.simpleName

        const val UPDATE_NOW_STRATEGY = "now"
        const val FUTURE_STRATEGY = "future"
    }

    private fun applyNewLanguage(cultureCode: String) {
        ServiceManager.getLanguageService().notifyCurrentLanguage(cultureCode)

        engageUtilities.contentReaderImpl.setLanguage(cultureCode)

        updateBlurbTranslation()

        view.resetPosition()
        view.hideLoadingPage()
        view.updateModelData(levelViewModel)
        view.notifyChangeLanguage()

        LogCat.e("${TAG}_processChangeLanguageEvent", "scrollToEnrolledUnit...")

        scrollToEnrolledUnit()

        // Saved only after the view shows the new language; sync is re-enabled last.
        domainProvider.saveStringSP(null, "app_language", domainProvider.user.currentLanguage.cultureCode)

        SyncStateManager.getInstance().enableSync()
    }

    private fun getCoupons() {
        // Level zero never requests coupons.
        if (domainProvider.courseware.activeLevel.isLevelZero) {
            return
        }
        engageProvider.couponService.getCoupons(Utils.getActiveLevelOrder(), Utils.getActiveUnitIndexByUnitId(domainProvider.courseware.activeUnitId))
    }

    /**
     * ASYNC delivery runs this off the main thread; priority 1 gets it ahead of lower-priority
     * subscribers of the same event.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, priority = 1)
    fun getDownloadEvent(event: DownloadEvent) {
        if (!EFDroidApp.get().isInitialised) {
            return
        }

        if (event.tag == null) {
            return
        }

        // A non-null tag that is not an Int throws ClassCastException here.
        val id = event.tag as Int

        // These codes are not the same as in getDownloadProgressEvent: -110 starts here but
        // cancels there. Unlisted codes are ignored.
        when (event.status) {
            -110 -> downloadEventStart(id)
            -100 -> if (!event.taskResult.isStartNextTask) {
                // When no next task starts, the result data must be DownloadContentTask.InitData
                // or the cast fails.
                showDownloadSizeDialogBox((event.taskResult.data as DownloadContentTask.InitData).size, id)
            } else {
                downloadEventSuccessful(id)
            }
            -130 -> downloadEventFailed(id, event.errorCode)
            -150 -> downloadEventCancelled(id)
            else -> {
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Synchronized
    fun getDownloadProgressEvent(event: DownloadStatusEvent) {
        if (!EFDroidApp.get().isInitialised) {
            return
        }

        when (event.status) {
            -130 -> {
                processDownloadFailure(event)
                processError(event.errorCode, "")
                view.refreshViewForDownloadProgress(getErrorRefreshUnitIndices(event))
            }
            -110 -> {
                processDownloadCanceled(event)
                view.refreshViewForDownloadProgress(getErrorRefreshUnitIndices(event))
            }
            -100 -> {
                processDownloadProgress(event)
                view.refreshViewForDownloadProgress(getRefreshUnitIndices(event))
            }
            else -> {
            }
        }
    }
}
