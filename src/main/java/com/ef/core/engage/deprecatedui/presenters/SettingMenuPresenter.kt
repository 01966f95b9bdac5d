/*
 * Presenter for the settings menu: it forwards user actions (deleting local progress, switching
 * study group or language, requesting a password reset) to domain services, then reacts to the
 * events those actions produce. Each EventBus subscriber wraps a companion-object handler in
 * EventAspect's around call. The handler maps the event status (STARTED, SUCCESS or FAILURE) onto
 * view calls. The viewModel starts null until init runs.
 */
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
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.Language
import com.ef.engage.domainlayer.model.LegalPage

import org.greenrobot.eventbus.Subscribe


class SettingMenuPresenter<in T : ISettingMenuView>(baseView: ISettingMenuView, context: Context) : BasePresenter<ISettingMenuView>(baseView, context) {
  var viewModel: SettingsViewModel? = null

  /**
   * Clears the loaded flag on every module of every lesson in every unit of the active level, so
   * that, after a delete, no module still counts as loaded against storage that was just emptied.
   */
  private fun resetLevelLoadedFlags() {
    for (module in domainProvider.activeLevel.units
            .flatMap { it.lessons }
            .flatMap { it.modules }) {
      module.setIsLoaded(false)
    }
  }

  /**
   * Requests removal for all enrolled level ids, deletes downloaded files, then resets the flags.
   * The outcome comes back later through RemoveLocalDataEvent, not as a return value.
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
    // Choosing the language already in use returns early, so no switch is triggered.
    if (language == domainProvider.currentLanguage) {
      return
    }
    engageUtilities!!.switchLanguage(language)
  }

  fun getResetPassword() {
    domainProvider.userService.getResetPassword()
  }

  override fun processUpdateUserContextCompletionEvent(event: UpdateUserContextEventCompletion) {
    super.processUpdateUserContextCompletionEvent(event)
    // Only results tagged with the legal-page task are handled here; other tags get only the base
    // handling. The page is saved before the view is asked to show it, so the view can read the
    // saved page.
    if (event.taskResult.tag == TaskConstants.LEGAL_PAGE_TASK.taskId) {
      val legalPage = event.taskResult.data as LegalPage
      WebPageUtils.saveLegalPage(legalPage)
      view!!.showLegalPageIfNeeded()
    }
  }


  /**
   * The levelId argument is not used; only the follow-up step after a level switch runs.
   */
  override fun switchLevel(levelId: Int) {
    afterSwitchLevel()
  }

  /**
   * Sticky subscription: an event posted before this presenter registers is still delivered once
   * it registers.
   */
  @Subscribe(sticky = true)
  fun processRemoveLocalDataEvent(event: RemoveLocalDataEvent) {
    EventAspect.aspectOf().around(arrayOf(event), "processRemoveLocalDataEvent") { handleRemoveLocalDataEvent(this, event) }
  }

  @Subscribe(sticky = true)
  fun processSwitchStudyGroupEvent(event: SwitchStudyGroupEvent) {
    EventAspect.aspectOf().around(arrayOf(event), "processSwitchStudyGroupEvent") { handleSwitchStudyGroupEvent(this, event) }
  }

  /**
   * Shares its name with the method above, but EventBus dispatches by parameter type, so this one
   * receives GetResetPasswordEvent.
   */
  @Subscribe(sticky = true)
  fun processRemoveLocalDataEvent(event: GetResetPasswordEvent) {
    EventAspect.aspectOf().around(arrayOf(event), "processRemoveLocalDataEvent") { handleGetResetPasswordEvent(this, event) }
  }

  companion object {

    /**
     * Handlers live in the companion object and receive the presenter explicitly as sp.
     */
    private fun handleRemoveLocalDataEvent(sp: SettingMenuPresenter<*>, event: RemoveLocalDataEvent) {
      // STARTED opens the progress dialog; SUCCESS and FAILURE both close it, and the toast text differs.
      // Other statuses change nothing.
      when (event.status) {
        BaseEvent.STARTED -> {
          sp.view!!.alertMessageComponent.showDialogInProgress()
        }
        BaseEvent.SUCCESS -> {
          // Set only after SUCCESS, never after FAILURE.
          Utils.deleteLocalData = true
          sp.view!!.alertMessageComponent.hideDialogInProgress()
          sp.view!!.alertMessageComponent.showToastMessage(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DELETE_SUCCESSFULLY))
        }
        BaseEvent.FAILURE -> {
          sp.view!!.alertMessageComponent.hideDialogInProgress()
          sp.view!!.alertMessageComponent.showToastMessage(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DELETE_FAILED))
        }
      }
    }

    private fun handleGetResetPasswordEvent(sp: SettingMenuPresenter<*>, event: GetResetPasswordEvent) {
      when (event.status) {
        BaseEvent.STARTED -> {
          (sp.view as ISettingMenuView).resetPasswordStart()
        }
        BaseEvent.SUCCESS -> {
          (sp.view as ISettingMenuView).resetPasswordSuccessful()
        }
        BaseEvent.FAILURE -> {
          (sp.view as ISettingMenuView).resetPasswordFailed()
          // Besides updating the view, a failure passes the event's error code to the shared error
          // handling, with an empty message.
          sp.processError(event.errorCode, "")
        }
      }
    }

    private fun handleSwitchStudyGroupEvent(sp: SettingMenuPresenter<*>, event: SwitchStudyGroupEvent) {
      // No case for STARTED, so nothing is shown while the switch is in progress.
      when (event.status) {
        BaseEvent.SUCCESS -> {
          (sp.view as ISettingMenuView).changeStudyPlanGroupSuccess()
        }
        BaseEvent.FAILURE -> {
          (sp.view as ISettingMenuView).changeStudyPLanGroupFailed()
        }
      }
    }
  }

}
