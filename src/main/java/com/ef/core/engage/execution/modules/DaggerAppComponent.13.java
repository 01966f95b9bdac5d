package com.ef.core.engage.execution.modules;
import com.ef.engage.domainlayer.execution.flows.ResetQuestionnaireStatusFlow;
import com.ef.engage.domainlayer.execution.flows.ResetQuestionnaireStatusFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SaveQuestionnaireFlow;
import com.ef.engage.domainlayer.execution.flows.SaveQuestionnaireFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SendCodeFlow;
import com.ef.engage.domainlayer.execution.flows.SendCodeFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SendUserFeedbackFlow;
import com.ef.engage.domainlayer.execution.flows.SendUserFeedbackFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SetCommonTagFlow;
import com.ef.engage.domainlayer.execution.flows.SetCommonTagFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SetPasswordFlow;
import com.ef.engage.domainlayer.execution.flows.SetPasswordFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SetWeeklyResetInfoFlow;
import com.ef.engage.domainlayer.execution.flows.SetWeeklyResetInfoFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SignInFlow;
import com.ef.engage.domainlayer.execution.flows.SignInFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.StudyPlanCheckInInfoFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanCheckInInfoFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.StudyPlanDetailedProgressPhoenixFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanDetailedProgressPhoenixFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.StudyPlanInfoFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanInfoFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.StudyPlanMonthlyReportFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanMonthlyReportFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.StudyPlanOverallFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanOverallFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetAllBadgesTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesResetQuestionnaireStatusTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSaveQuestionnaireTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSendCodeTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSendUserFeedbackTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSetCommonTagTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSetPasswordTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSetWeeklyResetInfoTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSignInTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanCheckInInfoTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanInfoTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanMonthlyReportTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanOverallFactory;
import com.ef.engage.domainlayer.execution.tasks.ResetQuestionnaireStatusTask;
import com.ef.engage.domainlayer.execution.tasks.ResetQuestionnaireStatusTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SaveQuestionnaireTask;
import com.ef.engage.domainlayer.execution.tasks.SaveQuestionnaireTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SendCodeTask;
import com.ef.engage.domainlayer.execution.tasks.SendCodeTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SendUserFeedbackTask;
import com.ef.engage.domainlayer.execution.tasks.SendUserFeedbackTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SetCommonTagTask;
import com.ef.engage.domainlayer.execution.tasks.SetCommonTagTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SetEnrollmentTask;
import com.ef.engage.domainlayer.execution.tasks.SetEnrollmentTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SetPasswordTask;
import com.ef.engage.domainlayer.execution.tasks.SetPasswordTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SetWeeklyResetInfoTask;
import com.ef.engage.domainlayer.execution.tasks.SetWeeklyResetInfoTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SignInTask;
import com.ef.engage.domainlayer.execution.tasks.SignInTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanCheckInInfoTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanCheckInInfoTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanDetailedProgressPhoenixTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanDetailedProgressPhoenixTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanInfoTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanInfoTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanMonthlyReportTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanMonthlyReportTask_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.graduation.ScoreEngine;
import com.ef.engage.domainlayer.graduation.ScoreEngine_MembersInjector;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.inject.Provider;

/**
 * Holds the providers and the task module that DomainComponentImpl reads when it fills the fields
 * of flows, tasks and the score engine. Every inject method reads these fields at the moment it
 * runs, so all of them must be assigned before any object is injected. A field that is still null
 * at that point ends in a NullPointerException rather than a partly filled object.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Certification> providesCertificationProvider;

  private Provider<Courseware> providesCoursewareProvider;

  private Provider<AbstractCoursewareUtilities> providesCoursewareUtilitiesProvider;

  private Provider<AbstractDownloadUtilities> providesDownloadUtilitiesProvider;

  private Provider<AbstractEnrollmentUtilities> providesEnrollmentUtilitiesProvider;

  private Provider<AbstractGraduationEngine> providesGraduationEngineProvider;

  private Provider<AbstractLocalizationUtilities> providesLocalizationUtilitiesProvider;

  private Provider<AbstractStudyPlanUtilities> providesStudyPlanUtilitiesProvider;

  private Provider<User> providesUserProvider;

  private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;

  /**
   * Flow injection calls a provides method on this module once for each task a flow needs. Each
   * injected flow therefore asks the module again instead of sharing a task held by this
   * component.
   */
  private TaskProviderModule taskProviderModule;

  /**
   * This is an inner class rather than a static one, so its inject methods can read the outer
   * providers and module. It keeps a reference to the enclosing component and has no fields of its
   * own.
   */
  private final class DomainComponentImpl implements DomainComponent {

    /**
     * Each inject method fills the given instance in place and returns that same object, which is
     * why callers may ignore the result. Flows receive only tasks taken from the module, while
     * tasks receive utilities and model objects from the providers.
     */
    @CanIgnoreReturnValue
    private SignInFlow injectSignInFlow(SignInFlow instance) {
      SignInFlow_MembersInjector.injectSignInTask(instance, TaskProviderModule_ProvidesSignInTaskFactory.proxyProvidesSignInTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private StudyPlanInfoFlow injectStudyPlanInfoFlow(StudyPlanInfoFlow instance) {
      StudyPlanInfoFlow_MembersInjector.injectStudyPlanInfoTask(instance, TaskProviderModule_ProvidesStudyPlanInfoTaskFactory.proxyProvidesStudyPlanInfoTask(taskProviderModule));
      StudyPlanInfoFlow_MembersInjector.injectGetLegalDisclaimerTask(instance, TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory.proxyProvidesGetLegalDisclaimerTask(taskProviderModule));
      // Unlike the two tasks above, the User comes from a provider. The flow keeps whatever object
      // this single get() call returns at injection time; a later change in what the provider
      // returns is not seen by a flow that is already injected.
      StudyPlanInfoFlow_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private StudyPlanOverallFlow injectStudyPlanOverallFlow(StudyPlanOverallFlow instance) {
      StudyPlanOverallFlow_MembersInjector.injectStudyPlanOverallTask(instance, TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private StudyPlanMonthlyReportFlow injectStudyPlanMonthlyReportFlow(
        StudyPlanMonthlyReportFlow instance) {
      StudyPlanMonthlyReportFlow_MembersInjector.injectStudyPlanMonthlyReportTask(instance, TaskProviderModule_ProvidesStudyPlanMonthlyReportTaskFactory.proxyProvidesStudyPlanMonthlyReportTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private StudyPlanDetailedProgressPhoenixFlow injectStudyPlanDetailedProgressPhoenixFlow(
        StudyPlanDetailedProgressPhoenixFlow instance) {
      // The factory and method names order their words differently from the flow and task names.
      // Renaming either side means keeping the two in step by hand.
      StudyPlanDetailedProgressPhoenixFlow_MembersInjector.injectStudyPlanDetailedProgressPhoenixTask(instance, TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory.proxyProvidesStudyDetailedPlanProgressPhoenix(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private StudyPlanCheckInInfoFlow injectStudyPlanCheckInInfoFlow(
        StudyPlanCheckInInfoFlow instance) {
      StudyPlanCheckInInfoFlow_MembersInjector.injectStudyPlanCheckInInfoTask(instance, TaskProviderModule_ProvidesStudyPlanCheckInInfoTaskFactory.proxyProvidesStudyPlanCheckInInfoTask(taskProviderModule));
      // The check-in flow takes its badge list task from the all-badges provides method of the
      // module, not from a check-in specific one. Changing what that method returns changes this
      // flow as well.
      StudyPlanCheckInInfoFlow_MembersInjector.injectGetActionBadgeListTask(instance, TaskProviderModule_ProvidesGetAllBadgesTaskFactory.proxyProvidesGetAllBadgesTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SetWeeklyResetInfoFlow injectSetWeeklyResetInfoFlow(SetWeeklyResetInfoFlow instance) {
      SetWeeklyResetInfoFlow_MembersInjector.injectSetWeeklyResetInfoTask(instance, TaskProviderModule_ProvidesSetWeeklyResetInfoTaskFactory.proxyProvidesSetWeeklyResetInfoTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SetPasswordFlow injectSetPasswordFlow(SetPasswordFlow instance) {
      SetPasswordFlow_MembersInjector.injectSetPasswordTask(instance, TaskProviderModule_ProvidesSetPasswordTaskFactory.proxyProvidesSetPasswordTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SetCommonTagFlow injectSetCommonTagFlow(SetCommonTagFlow instance) {
      SetCommonTagFlow_MembersInjector.injectSetCommonTagTask(instance, TaskProviderModule_ProvidesSetCommonTagTaskFactory.proxyProvidesSetCommonTagTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SendUserFeedbackFlow injectSendUserFeedbackFlow(SendUserFeedbackFlow instance) {
      SendUserFeedbackFlow_MembersInjector.injectSendUserFeedbackTask(instance, TaskProviderModule_ProvidesSendUserFeedbackTaskFactory.proxyProvidesSendUserFeedbackTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SendCodeFlow injectSendCodeFlow(SendCodeFlow instance) {
      SendCodeFlow_MembersInjector.injectSendCodeTask(instance, TaskProviderModule_ProvidesSendCodeTaskFactory.proxyProvidesSendCodeTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SaveQuestionnaireFlow injectSaveQuestionnaireFlow(SaveQuestionnaireFlow instance) {
      SaveQuestionnaireFlow_MembersInjector.injectSaveQuestionnaireTask(instance, TaskProviderModule_ProvidesSaveQuestionnaireTaskFactory.proxyProvidesSaveQuestionnaireTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private ResetQuestionnaireStatusFlow injectResetQuestionnaireStatusFlow(
        ResetQuestionnaireStatusFlow instance) {
      // The flow's member is named just task, so the injector method is injectTask rather than one
      // named after the task type.
      ResetQuestionnaireStatusFlow_MembersInjector.injectTask(instance, TaskProviderModule_ProvidesResetQuestionnaireStatusTaskFactory.proxyProvidesResetQuestionnaireStatusTask(taskProviderModule));
      return instance;
    }

    /**
     * Each get() here runs once per injection. Two tasks injected one after the other receive the
     * same object only if the provider itself hands back one; nothing in this component caches it.
     */
    @CanIgnoreReturnValue
    private SignInTask injectSignInTask(SignInTask instance) {
      // Members are set in this order, with one get() per member. If a provider throws, injection
      // stops part way and the later members of this task stay unset.
      SignInTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      SignInTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      // SignInTask is the only object in this component that receives the Certification provider.
      SignInTask_MembersInjector.injectCertification(instance, providesCertificationProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private StudyPlanInfoTask injectStudyPlanInfoTask(StudyPlanInfoTask instance) {
      StudyPlanInfoTask_MembersInjector.injectStudyPlanUtilities(instance, providesStudyPlanUtilitiesProvider.get());
      StudyPlanInfoTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private StudyPlanDetailedProgressPhoenixTask injectStudyPlanDetailedProgressPhoenixTask(
        StudyPlanDetailedProgressPhoenixTask instance) {
      // This task gets the same user and study-plan utilities as the info and check-in tasks, plus
      // localization. Each get() is a separate call, so these tasks share objects only as far as
      // the providers do.
      StudyPlanDetailedProgressPhoenixTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      StudyPlanDetailedProgressPhoenixTask_MembersInjector.injectStudyPlanUtilities(instance, providesStudyPlanUtilitiesProvider.get());
      StudyPlanDetailedProgressPhoenixTask_MembersInjector.injectLocalizationUtilities(instance, providesLocalizationUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private StudyPlanMonthlyReportTask injectStudyPlanMonthlyReportTask(
        StudyPlanMonthlyReportTask instance) {
      StudyPlanMonthlyReportTask_MembersInjector.injectStudyPlanUtilities(instance, providesStudyPlanUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SetWeeklyResetInfoTask injectSetWeeklyResetInfoTask(SetWeeklyResetInfoTask instance) {
      SetWeeklyResetInfoTask_MembersInjector.injectStudyPlanUtilities(instance, providesStudyPlanUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private StudyPlanCheckInInfoTask injectStudyPlanCheckInInfoTask(
        StudyPlanCheckInInfoTask instance) {
      StudyPlanCheckInInfoTask_MembersInjector.injectStudyPlanUtilities(instance, providesStudyPlanUtilitiesProvider.get());
      StudyPlanCheckInInfoTask_MembersInjector.injectDownloadUtilities(instance, providesDownloadUtilitiesProvider.get());
      StudyPlanCheckInInfoTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SetPasswordTask injectSetPasswordTask(SetPasswordTask instance) {
      SetPasswordTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ResetQuestionnaireStatusTask injectResetQuestionnaireStatusTask(
        ResetQuestionnaireStatusTask instance) {
      ResetQuestionnaireStatusTask_MembersInjector.injectEnrollmentUtilities(instance, providesEnrollmentUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SetCommonTagTask injectSetCommonTagTask(SetCommonTagTask instance) {
      SetCommonTagTask_MembersInjector.injectCoursewareUtilities(instance, providesCoursewareUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SetEnrollmentTask injectSetEnrollmentTask(SetEnrollmentTask instance) {
      SetEnrollmentTask_MembersInjector.injectEnrollmentUtilities(instance, providesEnrollmentUtilitiesProvider.get());
      SetEnrollmentTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      SetEnrollmentTask_MembersInjector.injectLocalizationUtilities(instance, providesLocalizationUtilitiesProvider.get());
      // SetEnrollmentTask is the only object here that receives the Courseware model. It draws on
      // four providers, so it depends on more of the outer fields being set than any other task.
      SetEnrollmentTask_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SendUserFeedbackTask injectSendUserFeedbackTask(SendUserFeedbackTask instance) {
      SendUserFeedbackTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SendCodeTask injectSendCodeTask(SendCodeTask instance) {
      SendCodeTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      SendCodeTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SaveQuestionnaireTask injectSaveQuestionnaireTask(SaveQuestionnaireTask instance) {
      SaveQuestionnaireTask_MembersInjector.injectEnrollmentUtilities(instance, providesEnrollmentUtilitiesProvider.get());
      return instance;
    }

    /**
     * ScoreEngine is the only graduation type filled here. Its progress-update listener slot
     * receives the object the graduation engine provider returns at injection time, typed as
     * AbstractGraduationEngine.
     */
    @CanIgnoreReturnValue
    private ScoreEngine injectScoreEngine(ScoreEngine instance) {
      ScoreEngine_MembersInjector.injectProgressUpdateListener(instance, providesGraduationEngineProvider.get());
      return instance;
    }
  }
}
