package com.ef.core.engage.deprecatedui.presenters

import android.content.Context

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISettingMenuView
import com.ef.core.engage.deprecatedui.viewmodels.SettingsViewModel
import com.ef.core.engage.execution.events.RemoveLocalDataEvent
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.events.GetResetPasswordEvent
import com.ef.engage.domainlayer.execution.events.SwitchStudyGroupEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEventCompletion
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import com.ef.engage.domainlayer.model.Language
import com.ef.engage.domainlayer.model.LegalPage

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

/**
 * Presenter for the settings menu; it runs the settings actions and reacts to three sticky events,
 * removing them from the EventBus once they reach a final status.
 */
class SettingMenuPresenter<in T : ISettingMenuView>(baseView: ISettingMenuView, context: Context) : BasePresenter<ISettingMenuView>(baseView, context) {
  /**
   * Null until init() is called.
   */
  var viewModel: SettingsViewModel? = null

  /**
   * Walks every module of every lesson in every unit of the active level; empty units or lessons
   * just add nothing.
   */
  private fun resetLevelLoadedFlags() {
    for (module in domainProvider.activeLevel.units
            .flatMap { it.lessons }
            .flatMap { it.modules }) {
      module.setIsLoaded(false)
    }
  }

  /**
   * Clears stored data for every level of the enrolled course, then downloaded files, then marks
   * modules of the active level as not loaded so they are loaded again.
   */
  fun deleteLocalProgress() {
    engageProvider.engageUserService.removeLocalData(domainProvider.enrolledCourse.levelIds)
    deleteDownloadedFiles()
    resetLevelLoadedFlags()
  }

  fun init() {
    viewModel = SettingsViewModel()
  }

  fun switchStudyPlanGroup(joinGroup: Boolean) {
    domainProvider.studyPlanService.switchStudyGroup(joinGroup)
  }

  fun switchLanguage(language: Language) {
    // Choosing the current language again does nothing.
    if (language == domainProvider.currentLanguage) {
      return
    }
    engageUtilities.switchLanguage(language)
  }

  fun getResetPassword() {
    domainProvider.userService.getResetPassword()
  }

  override fun processUpdateUserContextCompletionEvent(event: UpdateUserContextEventCompletion) {
    super.processUpdateUserContextCompletionEvent(event)
    // Only the legal page task result is handled here; its data is cast to LegalPage, which throws
    // ClassCastException for any other type.
    if (event.taskResult.tag == TaskConstants.LEGAL_PAGE_TASK.taskId) {
      val legalPage = event.taskResult.data as LegalPage
      // Saved before the view is told, so showLegalPageIfNeeded can read the stored page.
      WebPageUtils.saveLegalPage(legalPage)
      view.showLegalPageIfNeeded()
    }
  }


  /**
   * levelId is not used; afterSwitchLevel does all the work.
   */
  override fun switchLevel(levelId: Int) {
    afterSwitchLevel()
  }

  @Subscribe(sticky = true)
  fun processRemoveLocalDataEvent(event: RemoveLocalDataEvent) {
    // Builds a fresh join point per delivery holding this presenter and the event, which becomes
    // the single entry of joinPoint.args.
    val point = Factory.makeJP(removeLocalDataJoinPoint, this, this, event)
    aroundRemoveLocalDataEvent(this, event, EventAspect.aspectOf(), point as ProceedingJoinPoint)
  }

  @Subscribe(sticky = true)
  fun processSwitchStudyGroupEvent(event: SwitchStudyGroupEvent) {
    val point = Factory.makeJP(switchStudyGroupJoinPoint, this, this, event)
    aroundSwitchStudyGroupEvent(this, event, EventAspect.aspectOf(), point as ProceedingJoinPoint)
  }

  @Subscribe(sticky = true)
  fun processRemoveLocalDataEvent(event: GetResetPasswordEvent) {
    val point = Factory.makeJP(getResetPasswordJoinPoint, this, this, event)
    aroundGetResetPasswordEvent(this, event, EventAspect.aspectOf(), point as ProceedingJoinPoint)
  }

  companion object {

    /**
     * Runs once when the class loads, so the three lateinit static parts are set before any
     * subscriber builds a join point; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    init {
      initEventPointcuts()
    }

    private fun handleRemoveLocalDataEvent(sp: SettingMenuPresenter<*>, event: RemoveLocalDataEvent) {
      // -110 opens the progress dialog; -100 and -130 both close it, and the toast text differs.
      // Other statuses change nothing.
      when (event.status) {
        -110 -> {
          sp.view.alertMessageComponent.showDialogInProgress()
        }
        -100 -> {
          // Set only after -100, never after -130.
          Utils.deleteLocalData = true
          sp.view.alertMessageComponent.hideDialogInProgress()
          sp.view.alertMessageComponent.showToastMessage(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DELETE_SUCCESSFULLY))
        }
        -130 -> {
          sp.view.alertMessageComponent.hideDialogInProgress()
          sp.view.alertMessageComponent.showToastMessage(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DELETE_FAILED))
        }
      }
    }

    // Removes finished sticky events from the bus before the handler runs
    @JvmStatic
    private fun aroundRemoveLocalDataEvent(sp: SettingMenuPresenter<*>, event: RemoveLocalDataEvent,
                                           eventAspect: EventAspect, joinPoint: ProceedingJoinPoint) {

      val signature = joinPoint.signature as MethodSignature
      val className = signature.declaringType.simpleName
      val methodName = signature.name
      val method = signature.method

      val args = joinPoint.args

      // If the argument is not a StickyEvent, nothing is removed, but the handler below still
      // runs.
      if (args != null && args.size == 1 && args[0] is StickyEvent) {
        val evt = args[0] as StickyEvent
        val eventClazz = evt.javaClass
        // Statuses -150, -130, -100 and 0 clear the sticky event; -110 and any other status stay
        // on the bus, so a subscriber registering later still receives them.
        when (evt.status) {
          -150, -130 -> {
            Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClazz.simpleName, evt.status)
            EventBus.getDefault().removeStickyEvent(eventClazz)
            EventBus.getDefault().removeStickyEvent(evt)
          }
          -110 -> {
            Timber.i(">>> processing initial event [%s] in method [%s] ", eventClazz.simpleName, method.name)
          }
          -100, 0 -> {
            Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClazz.simpleName, evt.status)
            EventBus.getDefault().removeStickyEvent(eventClazz)
            EventBus.getDefault().removeStickyEvent(evt)
          }
        }
      }

      handleRemoveLocalDataEvent(sp, event)
    }

    private fun handleGetResetPasswordEvent(sp: SettingMenuPresenter<*>, event: GetResetPasswordEvent) {
      when (event.status) {
        -110 -> {
          (sp.view as ISettingMenuView).resetPasswordStart()
        }
        -100 -> {
          (sp.view as ISettingMenuView).resetPasswordSuccessful()
        }
        -130 -> {
          (sp.view as ISettingMenuView).resetPasswordFailed()
          // The failure callback runs first, then the error code is reported with an empty
          // message.
          sp.processError(event.errorCode, "")
        }
      }
    }

    // Removes finished sticky events from the bus before the handler runs
    @JvmStatic
    private fun aroundGetResetPasswordEvent(sp: SettingMenuPresenter<*>, event: GetResetPasswordEvent,
                                            eventAspect: EventAspect, joinPoint: ProceedingJoinPoint) {

      val signature = joinPoint.signature as MethodSignature
      val className = signature.declaringType.simpleName
      val methodName = signature.name
      val method = signature.method

      val args = joinPoint.args

      if (args != null && args.size == 1 && args[0] is StickyEvent) {
        val evt = args[0] as StickyEvent
        val eventClazz = evt.javaClass
        when (evt.status) {
          -150, -130 -> {
            Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClazz.simpleName, evt.status)
            EventBus.getDefault().removeStickyEvent(eventClazz)
            EventBus.getDefault().removeStickyEvent(evt)
          }
          -110 -> {
            Timber.i(">>> processing initial event [%s] in method [%s] ", eventClazz.simpleName, method.name)
          }
          -100, 0 -> {
            Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClazz.simpleName, evt.status)
            EventBus.getDefault().removeStickyEvent(eventClazz)
            EventBus.getDefault().removeStickyEvent(evt)
          }
        }
      }

      handleGetResetPasswordEvent(sp, event)
    }

    private fun handleSwitchStudyGroupEvent(sp: SettingMenuPresenter<*>, event: SwitchStudyGroupEvent) {
      // No case for -110, so nothing is shown while the switch is in progress.
      when (event.status) {
        -100 -> {
          (sp.view as ISettingMenuView).changeStudyPlanGroupSuccess()
        }
        -130 -> {
          (sp.view as ISettingMenuView).changeStudyPLanGroupFailed()
        }
      }
    }

    // Removes finished sticky events from the bus before the handler runs
    @JvmStatic
    private fun aroundSwitchStudyGroupEvent(sp: SettingMenuPresenter<*>, event: SwitchStudyGroupEvent,
                                            eventAspect: EventAspect, joinPoint: ProceedingJoinPoint) {

      val signature = joinPoint.signature as MethodSignature
      val className = signature.declaringType.simpleName
      val methodName = signature.name
      val method = signature.method

      val args = joinPoint.args

      if (args != null && args.size == 1 && args[0] is StickyEvent) {
        val evt = args[0] as StickyEvent
        val eventClazz = evt.javaClass
        when (evt.status) {
          -150, -130 -> {
            Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClazz.simpleName, evt.status)
            EventBus.getDefault().removeStickyEvent(eventClazz)
            EventBus.getDefault().removeStickyEvent(evt)
          }
          -110 -> {
            Timber.i(">>> processing initial event [%s] in method [%s] ", eventClazz.simpleName, method.name)
          }
          -100, 0 -> {
            Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClazz.simpleName, evt.status)
            EventBus.getDefault().removeStickyEvent(eventClazz)
            EventBus.getDefault().removeStickyEvent(evt)
          }
        }
      }

      handleSwitchStudyGroupEvent(sp, event)
    }

    private fun initEventPointcuts() {
      val factory = Factory("SettingMenuPresenter.kt", SettingMenuPresenter::class.java)
      switchStudyGroupJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "processSwitchStudyGroupEvent", "com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter", "com.ef.engage.domainlayer.execution.events.SwitchStudyGroupEvent", "event", "", "void"), 0)
      removeLocalDataJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "processRemoveLocalDataEvent", "com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter", "com.ef.core.engage.execution.events.RemoveLocalDataEvent", "event", "", "void"), 0)
      // Shares the method name processRemoveLocalDataEvent with the RemoveLocalDataEvent overload;
      // only the parameter type tells the two signatures apart.
      getResetPasswordJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "processRemoveLocalDataEvent", "com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter", "com.ef.engage.domainlayer.execution.events.GetResetPasswordEvent", "event", "", "void"), 0)
    }

    private lateinit var switchStudyGroupJoinPoint: JoinPoint.StaticPart
    private lateinit var removeLocalDataJoinPoint: JoinPoint.StaticPart
    private lateinit var getResetPasswordJoinPoint: JoinPoint.StaticPart
  }

}
