package com.ef.core.engage.ui.presenters

import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent
import com.ef.core.engage.execution.events.GetCouponsEvent
import com.ef.core.engage.execution.events.LevelMoveOnEvent
import com.ef.core.engage.execution.events.LevelMoveOnEventCompletion
import com.ef.core.engage.execution.events.LoadingLevelMoveOnStatusEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus
import com.ef.core.engage.execution.model.LevelMoveOnActionResult
import com.ef.core.engage.ui.policy.NewUserProductManager
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.ui.viewmodels.CheckLevelMoveOnInfo
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.efec.myec.net.Bootstrap
import com.ef.efec.myec.servicebean.LoginLoadResourceMapResponseBean
import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors
import com.ef.engage.domainlayer.execution.events.LowStorageEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import com.ef.evc.classroom.base.ICallback
import com.ef.evc2015.blurb.BlurbService
import com.ef.evc2015.user.User
import javax.inject.Inject
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import timber.log.Timber

/**
 * Presenter for the level screen. The event handlers live in the companion object as static
 * functions, and each one takes the presenter as an explicit argument.
 */
open class LevelPresenter : BasePresenter<ILevelView>(), AbstractEnrollmentSyncHandler.SyncResultListener {

    enum class LoadingStatus {
        LOADING_NONE,
        LOADING_STARTUP,
        LOADING_SWITCH_LANGUAGE,
        LOADING_SWITCH_LEVEL
    }

    @Inject
    protected lateinit var enrollmentSyncHandler: AbstractEnrollmentSyncHandler

    @Volatile
    private var canLevelMoveOn: Boolean = false

    @Volatile
    private var status: CheckLevelMoveOnStatus? = null

    /**
     * Starts at 0, not -1. A -100 status still fails until a completion sets canLevelMoveOn,
     * because the -100 check needs both values.
     */
    @Volatile
    private var nextLevelId: Int = 0

    /**
     * Only ever set to LOADING_SWITCH_LANGUAGE, on the language-change failure paths, just before
     * failLoadingPage.
     */
    private var loadingStatus: LoadingStatus? = null

    protected var isFromLevelZero: Boolean = false

    /**
     * True only when the study plan is enabled and the presenter came from level zero.
     */
    private val isUserGraduated: Boolean
        get() = domainProvider.user.isStudyPlanEnabled && isFromLevelZero

    /**
     * The spinner is hidden in both outcomes. A code of 0 runs the runnable if there is one; any
     * other value logs and shows the common error toast instead.
     */
    private fun lambdaPrefetchLatestBootstrap(runnable: Runnable?, response : Response<*>?, integer: Int) {
        if (view!=null)
            view.showLoadingSpinner(false)

        if (integer == 0)
        {
            Timber.i(">>> Evc Bootstrap reloaded")
            if (runnable != null) {
                runnable.run()
            }
        }
        else
        {
            Timber.e(">>> Evc Bootstrap reloading failed")
            loginHandler.showToast(R.drawable.ic_icon_white_cross,Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMMON_ERROR))
        }
    }

    private fun needLoadLevelMoveOnStatus(): Boolean {
        // Non-GE users, and policies that do not unlock by stage, need the latest passed level;
        // everyone else needs the latest level.
        return if (!isGE || !NewUserProductManager.getPolicy().isUnlockByStage) {
            isLatestPassedLevel
        } else isLatestLevel
    }

    private fun needProcessCheckLevelMoveOnInfo(info: CheckLevelMoveOnInfo): Boolean {
        // Level zero never processes move-on info, whatever the user type.
        if (domainProvider.courseware.activeLevel.isLevelZero) {
            return false
        }

        return if (domainProvider.user.isPhoenix) {
            // For Phoenix users, the only case that returns true without checking
            // isLatestPassedLevel is the last level of a stage that is also the last enrollable
            // level and whose stage test is not marked not-passed.
            if (!info.isLastLevelOfStage) {
                isLatestPassedLevel
            } else if (domainProvider.user.currentEnrolledCourse.isLastEnrollableLevel) {
                if (info.isStageTestNotPassed) {
                    isLatestPassedLevel
                } else true
            } else isLatestPassedLevel
        } else {
            isLatestPassedLevel
        }
    }

    private fun onChangingLanguageSucceeded() {
        val cultureCode = domainProvider.currentLanguage.cultureCode
        ServiceManager.getLanguageService()
                .changeLanguage(cultureCode) { e : Exception?, response : LoginLoadResourceMapResponseBean? ->
                    if (e == null) {
                        // With a user present, the resource result is applied only after the
                        // blurbs load. If the blurbs fail, the language is not applied and the
                        // page shows a load failure.
                        if (User.isAvailable()) {
                            BlurbService.getInstance().loadBlurbsAsync(cultureCode, object : ICallback<Void> {
                                override fun onSuccess(v: Void?) {
                                    Bootstrap.processResourceResult(context.applicationContext, response, cultureCode)
                                    SyncStateManager.getInstance().enableSync()
                                    applyNewLanguage(cultureCode)
                                }

                                override fun onFailure(v: Void?) {
                                    Timber.w(">>> Failed to load translations for Evc component")
                                    loadingStatus = LoadingStatus.LOADING_SWITCH_LANGUAGE
                                    SyncStateManager.getInstance().enableSync()
                                    view.failLoadingPage()
                                }
                            })
                        } else {
                            Bootstrap.processResourceResult(context.applicationContext, response, cultureCode)
                            applyNewLanguage(cultureCode)
                        }

                    } else {
                        e.printStackTrace()
                        // Recorded before failLoadingPage so the failure is tied to the language
                        // switch.
                        loadingStatus = LoadingStatus.LOADING_SWITCH_LANGUAGE
                        SyncStateManager.getInstance().enableSync()
                        view.failLoadingPage()
                    }}
    }

    companion object {

        private fun onLowStorageEventBody(presenter: LevelPresenter, event: LowStorageEvent, point: JoinPoint) {
            // The one-button dialog gets a null listener, so confirming only dismisses it.
            presenter.view.alertMessageComponent.showAlertDialogOneButton(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE),Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE_BODY),Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null)
        }

        // Sticky events that are finished are removed from the bus before the handler body runs.
        private fun onLevelMoveOnAdvice(presenter: LevelPresenter, event: LevelMoveOnEvent, point: JoinPoint, aspect: EventAspect, joinPoint : ProceedingJoinPoint) : Any? {
            val methodSignature = joinPoint.signature as MethodSignature
            methodSignature.declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args

            // Bus cleanup only applies when the advised method takes exactly one StickyEvent.
            // Otherwise the body still runs, just without cleanup.
            if (!args.isNullOrEmpty() && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent: BaseEvent = args[0] as StickyEvent
                val eventClass = stickyEvent.javaClass
                val eventStatus = stickyEvent.status

                // Statuses -150/-130 and -100/0 remove the event both by class and as this
                // instance, so subscribers that register later do not get it again. -110 leaves it
                // on the bus and only logs. Any other status also leaves it.
                if (eventStatus == -150 || eventStatus == -130) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                } else if (eventStatus == -110) {
                    Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, method.name)
                } else if (eventStatus == -100 || eventStatus == 0) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }

            // The body runs in place of the advised method. proceed() is not called, and the
            // advice returns null.
            onLevelMoveOnBody(presenter, event, joinPoint)
            return null
        }

        private fun onLevelMoveOnBody(presenter: LevelPresenter, event: LevelMoveOnEvent, point: JoinPoint) {
            Timber.i(">>> LevelMoveOn Action triggered : %s, Evt status: %d", presenter.javaClass.simpleName, event.status)

            // The -100 branch depends on state left by earlier events. -110 and -150/-130 clear
            // the flags, and a completion tagged -100006 sets them. Other statuses are ignored.
            when(event.status){

                -110 ->
                {
                    presenter.canLevelMoveOn = false
                    presenter.nextLevelId = -1
                }

                -100 ->
                {
                    // Either an unset flag or a nextLevelId of -1 counts as failure. For example,
                    // a completion with isCanMoveOn true and nextLevelId 5 leads here to
                    // changeLevel(5).
                    if (!presenter.canLevelMoveOn || presenter.nextLevelId == -1) {
                        presenter.processLevelMoveOnFailure()
                    } else {
                        // The content holder and the "me" wrapper are re-initialised before the
                        // level change starts, and onChangeLevelStarted follows the changeLevel
                        // call.
                        presenter.view.initContentHolder()
                        presenter.view.initMeWrapper()
                        presenter.domainProvider.coursewareService.changeLevel(presenter.nextLevelId)

                        presenter.onChangeLevelStarted()
                    }
                }
                -150 ,
                -130 ->
                {
                    // The loading page is hidden first. The flags are then cleared so that a later
                    // -100 cannot move on using stale values.
                    presenter.view.hideLoadingPage()

                    presenter.canLevelMoveOn = false
                    presenter.nextLevelId = -1

                    // setErrorCode returns the errors object whose code and message are passed on.
                    val errors: AbstractDomainErrors = presenter.domainErrors.setErrorCode(event.errorCode)
                    presenter.processError(errors.errorCode, errors.errorMessage)
                }
                else -> {
                }
            }

        }

        private fun onLevelMoveOnStatusEventAdvice(presenter: LevelPresenter, event: LoadingLevelMoveOnStatusEvent, point: JoinPoint, aspect : EventAspect ,joinPoint : ProceedingJoinPoint) : Any? {
            val methodSignature = joinPoint.signature as MethodSignature
            methodSignature.declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args

            if (!args.isNullOrEmpty() && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent: BaseEvent = args[0] as StickyEvent
                val eventClass = stickyEvent.javaClass
                val eventStatus = stickyEvent.status

                if (eventStatus == -150 || eventStatus == -130) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                } else if (eventStatus == -110) {
                    Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, method.name)
                } else if (eventStatus == -100 || eventStatus == 0) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }

            onLevelMoveOnStatusEventBody(presenter, event, joinPoint)
            return null
        }

        private fun onLevelMoveOnStatusEventBody(presenter: LevelPresenter, event: LoadingLevelMoveOnStatusEvent, point: JoinPoint) {

            when(event.status)
            {
                -100 -> {

                    val result = event.taskResult
                    // A null taskResult leaves the status and the view unchanged.
                    if (result != null) {
                        presenter.status = result.data as CheckLevelMoveOnStatus?
                        presenter.updateLevelTestInfo(presenter.status!!.isLevelTestPassed)
                        val activeLevelId = event.activeLevelId
                        val currentLevelId = presenter.domainProvider.activeLevel.levelId

                        // The view receives a CheckLevelMoveOnInfo built from the stored status,
                        // not the status itself.
                        val info = CheckLevelMoveOnInfo().cloneFrom(presenter.status!!)
                        presenter.view.processLevelMoveInfo(info)
                    }
                }

                -150,
                -130 -> {
                    // Check errors are shown only on the latest passed level; elsewhere they are
                    // ignored.
                    if (presenter.isLatestPassedLevel) {
                        presenter.view.showLevelMoveOnCheckingError()
                    }
                }
            }
        }

        private fun onLevelMoveOnCompletionEventAdvice(presenter: LevelPresenter, completion: LevelMoveOnEventCompletion, point: JoinPoint, aspect : EventAspect,joinPoint : ProceedingJoinPoint) : Any? {
            val methodSignature = joinPoint.signature as MethodSignature
            methodSignature.declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args

            if (!args.isNullOrEmpty() && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent: BaseEvent = args[0] as StickyEvent
                val eventClass = stickyEvent.javaClass
                val eventStatus = stickyEvent.status

                if (eventStatus == -150 || eventStatus == -130) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                } else if (eventStatus == -110) {
                    Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, method.name)
                } else if (eventStatus == -100 || eventStatus == 0) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }

            onLevelMoveOnCompletionEventBody(presenter, completion, joinPoint)
            return null
        }

        private fun onLevelMoveOnCompletionEventBody(presenter: LevelPresenter, completion: LevelMoveOnEventCompletion, point: JoinPoint){

            val result = completion.taskResult

            // Only results tagged -100006 update the flags, and results with any other tag keep
            // the earlier values. A refusal stores -1 so the next -100 fails.
            if(completion.taskResult.tag == -100006)
            {
                val actionResult: LevelMoveOnActionResult = result.data as LevelMoveOnActionResult
                if (actionResult.isCanMoveOn) {
                    presenter.canLevelMoveOn = true
                    presenter.nextLevelId = actionResult.nextLevelId
                } else {
                    presenter.canLevelMoveOn = false
                    presenter.nextLevelId = -1
                }
            }

        }

        private fun onActiveUnitChangedAdvice(presenter : LevelPresenter, event : ActiveUnitAdvancedEvent, point : JoinPoint, aspect : EventAspect, joinPoint: ProceedingJoinPoint) : Any? {
            val methodSignature = joinPoint.signature as MethodSignature
            methodSignature.declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args

            if (!args.isNullOrEmpty() && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent: BaseEvent = args[0] as StickyEvent
                val eventClass = stickyEvent.javaClass
                val eventStatus = stickyEvent.status

                if (eventStatus == -150 || eventStatus == -130) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                } else if (eventStatus == -110) {
                    Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, method.name)
                } else if (eventStatus == -100 || eventStatus == 0) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }

            onActiveUnitChangedBody(presenter, event, joinPoint)
            return null
        }

        private fun onActiveUnitChangedBody(presenter : LevelPresenter, event : ActiveUnitAdvancedEvent, point: JoinPoint){
            // enrollmentSyncHandler is lateinit, so reading it throws if injection has not
            // happened yet.
            val handler = presenter.enrollmentSyncHandler
            presenter.processActiveUnitChanged(handler, event)
        }

        private fun handleGetCouponsEventAdvice(presenter : LevelPresenter, event: GetCouponsEvent, point: JoinPoint, aspect: EventAspect, joinPoint : ProceedingJoinPoint) : Any? {
            val methodSignature = joinPoint.signature as MethodSignature
            methodSignature.declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args

            // This is the same sticky cleanup as the other advice: -150/-130 and -100/0 remove the
            // event, -110 only logs, and the handler runs in every case.
            if (!args.isNullOrEmpty() && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent: BaseEvent = args[0] as StickyEvent
                val eventClass = stickyEvent.javaClass
                val eventStatus = stickyEvent.status

                if (eventStatus == -150 || eventStatus == -130) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                } else if (eventStatus == -110) {
                    Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, method.name)
                } else if (eventStatus == -100 || eventStatus == 0) {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }

            handleGetCouponsEvent(presenter, event, joinPoint)
            return null
        }
    }
}
