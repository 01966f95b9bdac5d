/*
 * Drives the settings menu. It forwards language and study-group switches to domain services,
 * wipes local progress, and turns the resulting bus events into dialogs, toasts and view
 * callbacks. deleteLocalProgress starts local-data removal through the user service, whose outcome
 * comes back later as a RemoveLocalDataEvent. Downloaded files and module loaded flags are cleared
 * right away. Update-user-context completions tagged with the legal-page task id save the page and
 * ask the view to show it. The view model stays null until init is called.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.execution.events.RemoveLocalDataEvent
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ISettingMenuView
import com.ef.core.engage.ui.viewmodels.SettingsViewModel
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.events.SwitchStudyGroupEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEventCompletion
import com.ef.engage.domainlayer.model.LegalPage
import com.ef.engage.domainlayer.model.Language
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class SettingMenuPresenter<T : ISettingMenuView>(baseView: ISettingMenuView, context: Context) : BasePresenter<ISettingMenuView>(baseView, context) {
    var viewModel: SettingsViewModel? = null

    fun init() {
        viewModel = SettingsViewModel()
    }

    fun switchLanguage(language: Language) {
        // This compares identity, so only the very same Language instance counts as current; an
        // equal but separate object still triggers a switch.
        if (language === domainProvider.currentLanguage) return
        engageUtilities.switchLanguage(language)
    }

    fun switchStudyPlanGroup(joinGroup: Boolean) {
        // The result arrives later as a SwitchStudyGroupEvent handled by
        // processSwitchStudyGroupEvent.
        domainProvider.studyPlanService.switchStudyGroup(joinGroup)
    }

    /**
     * Being sticky, this also receives the last RemoveLocalDataEvent posted before the presenter
     * subscribed.
     */
    @Subscribe(sticky = true)
    fun processRemoveLocalDataEvent(event: RemoveLocalDataEvent) {
        // STARTED opens the progress dialog, and both SUCCESS and FAILURE close it before showing
        // a translated toast, so every finished removal dismisses the dialog.
        when (event.status) {
            // in progress
            BaseEvent.STARTED -> view!!.alertMessageComponent.showDialogInProgress()
            // success
            BaseEvent.SUCCESS -> {
                // Only a SUCCESS status sets this flag; a failure leaves it unchanged.
                Utils.deleteLocalData = true
                view!!.alertMessageComponent.hideDialogInProgress()
                view!!.alertMessageComponent.showToastMessage(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DELETE_SUCCESSFULLY))
            }
            // failure
            BaseEvent.FAILURE -> {
                view!!.alertMessageComponent.hideDialogInProgress()
                view!!.alertMessageComponent.showToastMessage(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DELETE_FAILED))
            }
        }
    }

    /**
     * Sticky as well, so a switch result posted before subscribing is still delivered.
     */
    @Subscribe(sticky = true)
    fun processSwitchStudyGroupEvent(event: SwitchStudyGroupEvent) {
        // Statuses other than SUCCESS and FAILURE are ignored, so no progress dialog is shown for a
        // group switch.
        when (event.status) {
            BaseEvent.SUCCESS -> view!!.changeStudyPlanGroupSuccess()
            BaseEvent.FAILURE -> view!!.changeStudyPLanGroupFailed()
        }
    }

    // Marks every module of the active level as not loaded
    private fun setAllModulesUnloaded() {
        val activeLevel = domainProvider.activeLevel
        // Walks level, then units, then lessons, then modules; a level with no units leaves
        // nothing to reset.
        for (unit in activeLevel.units) {
            for (lesson in unit.lessons) {
                for (module in lesson.modules) {
                    module.setIsLoaded(false)
                }
            }
        }
    }

    fun deleteLocalProgress() {
        // Removal is requested for every level id of the enrolled course, while
        // setAllModulesUnloaded resets only the active level's modules.
        engageProvider.engageUserService.removeLocalData(domainProvider.enrolledCourse.levelIds)
        deleteDownloadedFiles()
        setAllModulesUnloaded()
    }

    override fun processUpdateUserContextCompletionEvent(event: UpdateUserContextEventCompletion) {
        // Base handling runs for every completion; only results tagged with the legal-page task id
        // get the extra steps below.
        super.processUpdateUserContextCompletionEvent(event)
        if (event.taskResult.tag == TaskConstants.LEGAL_PAGE_TASK.taskId) {
            // The cast relies on the legal-page task result carrying a LegalPage.
            val legalPage = event.taskResult.data as LegalPage
            WebPageUtils.saveLegalPage(legalPage)
            view!!.showLegalPageIfNeeded()
        }
    }

    /**
     * The levelId argument is ignored; switching here only runs afterSwitchLevel.
     */
    override fun switchLevel(levelId: Int) {
        afterSwitchLevel()
    }
}
