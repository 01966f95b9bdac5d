package com.ef.core.engage.deprecatedui.presenters

import com.ef.core.basecomponent.ServiceManager
import com.ef.core.datalayer.exception.ErrorObject
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.deprecatedui.policy.UserProductManager
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent
import com.ef.core.engage.execution.events.LevelMoveOnEventCompletion
import com.ef.core.engage.execution.events.SyncFailureEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.LevelMoveOnActionResult
import com.ef.core.engage.utils.SyncStateManager
import com.ef.efec.myec.net.Bootstrap
import com.ef.efec.myec.servicebean.LoginLoadResourceMapResponseBean
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEventCompletion
import com.ef.engage.domainlayer.execution.events.SyncProgressEventCompletion
import com.ef.engage.domainlayer.execution.events.UpdateMemberSettingEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import com.ef.evc.classroom.base.ICallback
import com.ef.evc2015.blurb.BlurbService

import javax.inject.Inject

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * This is the presenter for the level screen. Event handler bodies live in the companion as static
 * functions that receive the presenter explicitly, and they are run by EventAspect around advice.
 */
open class LevelPresenter : BasePresenter<ILevelView>(), AbstractEnrollmentSyncHandler.SyncResultListener {

    @Volatile
    private var loadingStatusCode: Int = 0

    enum class LoadingStatus {
        LOADING_NONE,
        LOADING_STARTUP,
        LOADING_SWITCH_LANGUAGE,
        LOADING_SWITCH_LEVEL
    }

    /**
     * This is set to LOADING_SWITCH_LANGUAGE when loading language resources or translations
     * fails.
     */
    private var loadingStatus: LoadingStatus? = null

    @Volatile
    private var canMoveOn: Boolean = false

    /**
     * The active unit handler reads this field. If an event arrives before injection, access
     * throws UninitializedPropertyAccessException.
     */
    @Inject protected lateinit var enrollmentSyncHandler: AbstractEnrollmentSyncHandler

    /**
     * On failure, sync is re-enabled and the failure page is shown, and loadingStatus records the
     * language switch as the step that failed. When a User is available, translations for the Evc
     * component must load before the resources are processed.
     */
    private fun onLanguageResourcesLoaded(cultureCode: String, exception: Exception?, bean: LoginLoadResourceMapResponseBean?) {
        if (exception == null) {
            if (com.ef.evc2015.user.User.isAvailable()) {
                BlurbService.getInstance().loadBlurbsAsync(cultureCode, object : ICallback<Void> {
                    override fun onFailure(aVoid: Void?) {
                        Timber.w(">>> Failed to load translations for Evc component")
                        loadingStatus = LoadingStatus.LOADING_SWITCH_LANGUAGE
                        SyncStateManager.getInstance().enableSync()
                        view.failLoadingPage()
                    }

                    override fun onSuccess(aVoid: Void?) {
                        // Resources are processed before changeLanguage2, so it sees the new
                        // language's resources.
                        Bootstrap.processResourceResult(context.getApplicationContext(), bean, cultureCode)
                        // Sync is re-enabled before changeLanguage2, on the success path as well
                        // as the failure path.
                        SyncStateManager.getInstance().enableSync()
                        changeLanguage2(cultureCode)
                    }
                })
            } else {
                Bootstrap.processResourceResult(context.getApplicationContext(), bean, cultureCode)
                changeLanguage2(cultureCode)
            }
        } else {
            // The exception is only printed and is not passed on to the view.
            exception.printStackTrace()
            loadingStatus = LoadingStatus.LOADING_SWITCH_LANGUAGE
            SyncStateManager.getInstance().enableSync()
            view.failLoadingPage()
        }
    }

    /**
     * For GE users with an unlock-by-stage policy, being on the latest level is enough. All others
     * must be on the latest passed level.
     */
    private val isActiveLevelPassed: Boolean
        get() {
            return if (isGE && UserProductManager.getPolicy().isUnlockByStage) {
                isLatestLevel
            } else {
                isLatestPassedLevel
            }
        }

    /**
     * Reload resources of the selected/active language
     */
    private fun reloadLanguageResources() {
        // The culture code is captured once, so the callback processes resources for the language
        // that was requested, even if the current language changes before it returns.
        val cultureCode = domainProvider.currentLanguage.cultureCode
        ServiceManager.languageService
            .changeLanguage(cultureCode
            ) { exception, bean -> this@LevelPresenter.onLanguageResourcesLoaded(cultureCode, exception, bean) }
    }

    /**
     * The companion holds the join point static parts and the around and handler bodies for each
     * subscribed event.
     */
    companion object {
        private val TAG: String

        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        private var eventJoinPointStaticPart: JoinPoint.StaticPart? = null

        // Consumes the sticky event argument according to its status, then runs the handler body.
        private fun aroundBodySyncEnrollmentCompletion(
            presenter: LevelPresenter,
            event: SyncEnrollmentEventCompletion,
            point: JoinPoint,
            aspect: EventAspect,
            joinPoint: ProceedingJoinPoint
        ): Any? {
            val joinSignature = joinPoint.getSignature() as MethodSignature
            val className = joinSignature.getDeclaringType().getSimpleName()
            val eventName = joinSignature.getName()
            val method = joinSignature.getMethod()
            val args = joinPoint.getArgs()
            var stickyEvent: StickyEvent? = null
            var eventCls: Class<*>
            var eventSts = -1
            // Only a single StickyEvent argument is inspected. Otherwise no removal happens and
            // eventSts stays at -1.
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                stickyEvent = args[0] as StickyEvent
                eventCls = stickyEvent.javaClass
                eventSts = stickyEvent.status
                // Statuses -150 and -130, and below -100 and 0, end the sticky event's life, so it
                // is removed and a later subscriber will not receive it again. Status -110 is only
                // logged and stays sticky, as does any other status.
                if (eventSts == -150 || eventSts == -130) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    // Removal is done both by class and by instance. After the class-based call
                    // has removed the stored event, the instance-based call finds nothing further
                    // to remove.
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                } else if (eventSts == -110) {
                    Timber.i(">>> processing initial event [%s] in method [%s] ", eventCls.getSimpleName(), method.getName())
                } else if (eventSts == -100 || eventSts == 0) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }
            // The handler body runs for every status, including -110 and unrecognised ones. It
            // runs after any removal, so the handler cannot rely on the event still being sticky.
            handleSyncEnrollmentCompletion(presenter, event, joinPoint)
            // The advice always returns null, so it only suits handler methods whose result is not
            // used.
            return null
        }

        // Consumes the sticky event argument according to its status, then runs the handler body.
        private fun aroundBodySyncFailure(
            presenter: LevelPresenter,
            event: SyncFailureEvent,
            point: JoinPoint,
            aspect: EventAspect,
            joinPoint: ProceedingJoinPoint
        ): Any? {
            val joinSignature = joinPoint.getSignature() as MethodSignature
            val className = joinSignature.getDeclaringType().getSimpleName()
            val eventName = joinSignature.getName()
            val method = joinSignature.getMethod()
            val args = joinPoint.getArgs()
            var stickyEvent: StickyEvent? = null
            var eventCls: Class<*>
            var eventSts = -1
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                stickyEvent = args[0] as StickyEvent
                eventCls = stickyEvent.javaClass
                eventSts = stickyEvent.status
                // The same status rules apply as in aroundBodySyncEnrollmentCompletion. The
                // failure handler always runs afterwards.
                if (eventSts == -150 || eventSts == -130) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                } else if (eventSts == -110) {
                    Timber.i(">>> processing initial event [%s] in method [%s] ", eventCls.getSimpleName(), method.getName())
                } else if (eventSts == -100 || eventSts == 0) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }
            handleSyncFailure(presenter, event, joinPoint)
            return null
        }

        private fun handleSyncFailure(presenter: LevelPresenter, event: SyncFailureEvent, point: JoinPoint) {
            val result = event.taskResult
            // A missing task result passes a null error object. When present, its data must be an
            // ErrorObject or null, or the cast throws.
            presenter.processErrorWithExtra(event.errorMessage, event.errorCode, if (result == null) null else result.data as ErrorObject?)
        }

        // Consumes the sticky event argument according to its status, then runs the handler body.
        private fun aroundBodyProgressSyncStep(
            presenter: LevelPresenter,
            event: SyncProgressEventCompletion,
            point: JoinPoint,
            aspect: EventAspect,
            joinPoint: ProceedingJoinPoint
        ): Any? {
            val joinSignature = joinPoint.getSignature() as MethodSignature
            val className = joinSignature.getDeclaringType().getSimpleName()
            val eventName = joinSignature.getName()
            val method = joinSignature.getMethod()
            val args = joinPoint.getArgs()
            var stickyEvent: StickyEvent? = null
            var eventCls: Class<*>
            var eventSts = -1
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                stickyEvent = args[0] as StickyEvent
                eventCls = stickyEvent.javaClass
                eventSts = stickyEvent.status
                // The same status rules apply as in aroundBodySyncEnrollmentCompletion.
                if (eventSts == -150 || eventSts == -130) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                } else if (eventSts == -110) {
                    Timber.i(">>> processing initial event [%s] in method [%s] ", eventCls.getSimpleName(), method.getName())
                } else if (eventSts == -100 || eventSts == 0) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }
            dispatchProgressSyncStep(presenter, event, joinPoint)
            return null
        }

        private fun dispatchProgressSyncStep(presenter: LevelPresenter, event: SyncProgressEventCompletion, point: JoinPoint) {
            presenter.onProgressSyncStepCompletion(event)
        }

        // Consumes the sticky event argument according to its status, then runs the handler body.
        private fun aroundBodyActiveUnitAdvanced(
            presenter: LevelPresenter,
            event: ActiveUnitAdvancedEvent,
            point: JoinPoint,
            aspect: EventAspect,
            joinPoint: ProceedingJoinPoint
        ): Any? {
            val joinSignature = joinPoint.getSignature() as MethodSignature
            val className = joinSignature.getDeclaringType().getSimpleName()
            val eventName = joinSignature.getName()
            val method = joinSignature.getMethod()
            val args = joinPoint.getArgs()
            var stickyEvent: StickyEvent? = null
            var eventCls: Class<*>
            var eventSts = -1
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                stickyEvent = args[0] as StickyEvent
                eventCls = stickyEvent.javaClass
                eventSts = stickyEvent.status
                // The same status rules apply as in aroundBodySyncEnrollmentCompletion.
                if (eventSts == -150 || eventSts == -130) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                } else if (eventSts == -110) {
                    Timber.i(">>> processing initial event [%s] in method [%s] ", eventCls.getSimpleName(), method.getName())
                } else if (eventSts == -100 || eventSts == 0) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }
            handleActiveUnitAdvanced(presenter, event, joinPoint)
            return null
        }

        private fun handleActiveUnitAdvanced(presenter: LevelPresenter, event: ActiveUnitAdvancedEvent, point: JoinPoint) {
            // The injected sync handler is passed along with the event, so handling depends on
            // injection having happened.
            presenter.processActiveUnitChanged(presenter.enrollmentSyncHandler, event)
        }

        // Consumes the sticky event argument according to its status, then runs the handler body.
        private fun aroundBodyUpdateMemberSetting(
            presenter: LevelPresenter,
            event: UpdateMemberSettingEvent,
            point: JoinPoint,
            aspect: EventAspect,
            joinPoint: ProceedingJoinPoint
        ): Any? {
            val joinSignature = joinPoint.getSignature() as MethodSignature
            val className = joinSignature.getDeclaringType().getSimpleName()
            val eventName = joinSignature.getName()
            val method = joinSignature.getMethod()
            val args = joinPoint.getArgs()
            var stickyEvent: StickyEvent? = null
            var eventCls: Class<*>
            var eventSts = -1
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                stickyEvent = args[0] as StickyEvent
                eventCls = stickyEvent.javaClass
                eventSts = stickyEvent.status
                // The same status rules apply. A -100 or -130 event is therefore removed before
                // handleUpdateMemberSetting reacts to it.
                if (eventSts == -150 || eventSts == -130) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                } else if (eventSts == -110) {
                    Timber.i(">>> processing initial event [%s] in method [%s] ", eventCls.getSimpleName(), method.getName())
                } else if (eventSts == -100 || eventSts == 0) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }
            handleUpdateMemberSetting(presenter, event, joinPoint)
            return null
        }

        private fun handleUpdateMemberSetting(presenter: LevelPresenter, event: UpdateMemberSettingEvent, point: JoinPoint) {
            LogCat.e(TAG + "_processUpdateMemberSettingEvent", "STATUS = " + event.status)
            // Status -100 shows the member popup in its success form. Status -130 shows it in its
            // failure form unless errorCode is 10002. On -130 the error is passed to processError
            // in both cases. Other statuses are only logged.
            if (event.status == -100) {
                presenter.showMemberPopup(true, event.memberKey)
            } else if (event.status == -130) {
                if (event.errorCode != 10002) {
                    presenter.showMemberPopup(false, event.memberKey)
                }

                presenter.processError(event.errorCode, event.errorMessage)
            }
        }

        // Consumes the sticky event argument according to its status, then runs the handler body.
        private fun aroundBodyLevelMoveOnResult(
            presenter: LevelPresenter,
            event: LevelMoveOnEventCompletion,
            point: JoinPoint,
            aspect: EventAspect,
            joinPoint: ProceedingJoinPoint
        ): Any? {
            val joinSignature = joinPoint.getSignature() as MethodSignature
            val className = joinSignature.getDeclaringType().getSimpleName()
            val eventName = joinSignature.getName()
            val method = joinSignature.getMethod()
            val args = joinPoint.getArgs()
            var stickyEvent: StickyEvent? = null
            var eventCls: Class<*>
            var eventSts = -1
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                stickyEvent = args[0] as StickyEvent
                eventCls = stickyEvent.javaClass
                eventSts = stickyEvent.status
                // The same status rules apply as in aroundBodySyncEnrollmentCompletion.
                if (eventSts == -150 || eventSts == -130) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                } else if (eventSts == -110) {
                    Timber.i(">>> processing initial event [%s] in method [%s] ", eventCls.getSimpleName(), method.getName())
                } else if (eventSts == -100 || eventSts == 0) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }
            handleLevelMoveOnResult(presenter, event, joinPoint)
            return null
        }

        private fun handleLevelMoveOnResult(presenter: LevelPresenter, event: LevelMoveOnEventCompletion, point: JoinPoint) {
            val taskResult = event.taskResult

            // Tag -100006 carries a LevelMoveOnActionResult
            if (event.taskResult.tag == -100006) {
                val result = taskResult.data as LevelMoveOnActionResult
                val isPass = result.isCanMoveOn

                if (isPass) {
                    presenter.canMoveOn = true
                    // loadingStatusCode holds the next level id when moving on is allowed, and -1
                    // otherwise. For example, a result with isCanMoveOn true and nextLevelId 7
                    // leaves canMoveOn true and loadingStatusCode 7.
                    presenter.loadingStatusCode = result.nextLevelId
                } else {
                    presenter.canMoveOn = false
                    presenter.loadingStatusCode = -1
                }
            }
        }

        // Consumes the sticky event argument according to its status, then runs the handler body.
        private fun aroundBodyUpdateUserContext(
            presenter: LevelPresenter,
            event: UpdateUserContextEvent,
            point: JoinPoint,
            aspect: EventAspect,
            joinPoint: ProceedingJoinPoint
        ): Any? {
            val joinSignature = joinPoint.getSignature() as MethodSignature
            val className = joinSignature.getDeclaringType().getSimpleName()
            val eventName = joinSignature.getName()
            val method = joinSignature.getMethod()
            val args = joinPoint.getArgs()
            var stickyEvent: StickyEvent? = null
            var eventCls: Class<*>
            var eventSts = -1
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                stickyEvent = args[0] as StickyEvent
                eventCls = stickyEvent.javaClass
                eventSts = stickyEvent.status
                // The same status rules apply. -100 and -130 events are removed before the user
                // context handling runs.
                if (eventSts == -150 || eventSts == -130) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                } else if (eventSts == -110) {
                    Timber.i(">>> processing initial event [%s] in method [%s] ", eventCls.getSimpleName(), method.getName())
                } else if (eventSts == -100 || eventSts == 0) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventCls.getSimpleName(), stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventCls)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }
            handleUpdateUserContext(presenter, event, joinPoint)
            return null
        }

        private fun handleUpdateUserContext(presenter: LevelPresenter, event: UpdateUserContextEvent, point: JoinPoint) {
            LogCat.e(TAG + "_processUpdateUserContextEvent", "isLevelZero = " + presenter.domainProvider.user.isLevelZero)
            // Runs the base class handling of the event first
            presenter.superProcessUpdateUserContextEvent(event)

            // Statuses other than -130 and -100 get only the base handling above.
            when (event.status) {
                -130 -> {
                    presenter.view.hideLoadingPageReinit()
                    presenter.view.setStartNewJourneyIsInProcessing(false)
                }

                -100 -> {
                    // An onboarding user gets an app restart, and none of the remaining home
                    // screen updates run.
                    if (presenter.domainProvider.user.isOnBoardingUser) {
                        presenter.view.restartApp()
                        return
                    }

                    presenter.view.hideLoadingPageReinit()
                    presenter.onProgressSyncSuccess()
                    presenter.view.showLegalDisclaimerPopupIfNeeded()
                    presenter.view.refreshStudyPlanNotice()

                    presenter.view.showInitialSuperScholarPopupIfNeeded()

                    presenter.view.showNewHardSwitchConfirmPageIfNeeded()

                    // Move-on status is loaded or cleared only once the app is initialised. Before
                    // that, the level move info is left as it is.
                    if (EFDroidApp.get().isInitialised) {
                        // Loading is requested only when the active level counts as passed, so the
                        // result handled in handleLevelMoveOnResult follows from this call.
                        if (presenter.isActiveLevelPassed) {
                            presenter.engageProvider.levelMovingOnService.loadStatus()
                        } else {
                            presenter.view.clearLevelMoveInfo()
                        }
                    }

                    // The content upgrade dialog appears only when the provider flags that a popup
                    // is needed.
                    if (presenter.engageProvider.displayNewContent.isNeedPopup) {
                        presenter.view.showContentUpgradeDialog()
                    }
                    presenter.checkLevelZeroEvaluations()

                    presenter.view.processCareerTrackBannerInfo(presenter.engageProvider.careerTrackBannerInfo)
                    presenter.view.updateStudyPlan()

                    LogCat.e("SMART_processUpdateUserContextEvent", "isLevelZero = " + presenter.domainProvider.user.isLevelZero)
                    presenter.view.updateLevelZeroHome()

                    // Phoenix users skip the weekly reset.
                    if (!presenter.domainProvider.user.isPhoenix) {
                        presenter.view.processWeeklyReset()
                    }

                    presenter.view.showCouponAwardingPageIfNeeded()
                }
            }
        }
    }
}
