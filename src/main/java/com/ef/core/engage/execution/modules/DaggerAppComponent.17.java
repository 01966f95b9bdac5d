package com.ef.core.engage.execution.modules;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.content.ActivityDataProviderImpl;
import com.ef.engage.domainlayer.content.ContentResourceProviderImpl;
import com.ef.engage.domainlayer.execution.flows.VerifyPasswordFlow;
import com.ef.engage.domainlayer.execution.flows.VerifyPasswordFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.WritingStatusFlow;
import com.ef.engage.domainlayer.execution.flows.WritingStatusFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesVerifyPasswordTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesWritingStatusFactory;
import com.ef.engage.domainlayer.execution.tasks.AuthenticateUserTask;
import com.ef.engage.domainlayer.execution.tasks.BadgesShareTask;
import com.ef.engage.domainlayer.execution.tasks.BindPhoneTask;
import com.ef.engage.domainlayer.execution.tasks.ChangeLanguageTask;
import com.ef.engage.domainlayer.execution.tasks.CheckLoggedinUserTask;
import com.ef.engage.domainlayer.execution.tasks.CheckPasswordTokenTask;
import com.ef.engage.domainlayer.execution.tasks.ClientLogTask;
import com.ef.engage.domainlayer.execution.tasks.ConfirmLegalDisclaimerTask;
import com.ef.engage.domainlayer.execution.tasks.DailyCheckInTask;
import com.ef.engage.domainlayer.execution.tasks.DownloadContentTask;
import com.ef.engage.domainlayer.execution.tasks.EnrollStageTask;
import com.ef.engage.domainlayer.execution.tasks.ExchangeThirdPartyTokenTask;
import com.ef.engage.domainlayer.execution.tasks.FetchQuestionnaireTask;
import com.ef.engage.domainlayer.execution.tasks.GeneratePasswordTokenTask;
import com.ef.engage.domainlayer.execution.tasks.GetActionBadgeListTask;
import com.ef.engage.domainlayer.execution.tasks.GetCommonTagTask;
import com.ef.engage.domainlayer.execution.tasks.GetLegalDisclaimerTask;
import com.ef.engage.domainlayer.execution.tasks.GetMarketTask;
import com.ef.engage.domainlayer.execution.tasks.GetPassedUnitAchievementTask;
import com.ef.engage.domainlayer.execution.tasks.GetProverbTask;
import com.ef.engage.domainlayer.execution.tasks.GetResetPasswordTask;
import com.ef.engage.domainlayer.execution.tasks.GetScholarBadgeProgressTask;
import com.ef.engage.domainlayer.execution.tasks.GetThirdPartyLoginInfoTask;
import com.ef.engage.domainlayer.execution.tasks.GetUserAchievementInfoTask;
import com.ef.engage.domainlayer.execution.tasks.GetWeeklyResetInfoTask;
import com.ef.engage.domainlayer.execution.tasks.InitStaticBlurbTask;
import com.ef.engage.domainlayer.execution.tasks.LegalPageTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroCenterClassProgressTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroEvaluationsTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroHomePageTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadCenterClassProgressTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadEvaluationsTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadHomePageTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadUnitTargetsTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroSetEvaluationTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroSetGoalTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroUnitTargetsTask;
import com.ef.engage.domainlayer.execution.tasks.LikeBuddyTask;
import com.ef.engage.domainlayer.execution.tasks.LoadActivitiesTask;
import com.ef.engage.domainlayer.execution.tasks.LoadHimaStatusTask;
import com.ef.engage.domainlayer.execution.tasks.LoadLevelTask;
import com.ef.engage.domainlayer.execution.tasks.LoadProgressTask;
import com.ef.engage.domainlayer.execution.tasks.LoadTestResultTask;
import com.ef.engage.domainlayer.execution.tasks.LoadUserContextTask;
import com.ef.engage.domainlayer.execution.tasks.OnboardingListTask;
import com.ef.engage.domainlayer.execution.tasks.OpenMonthlyReportTask;
import com.ef.engage.domainlayer.execution.tasks.PersistProgressTask;
import com.ef.engage.domainlayer.execution.tasks.PersistWritingRecordTask;
import com.ef.engage.domainlayer.execution.tasks.PrioritizeContentTask;
import com.ef.engage.domainlayer.execution.tasks.ResetHimaStatusTask;
import com.ef.engage.domainlayer.execution.tasks.ResetQuestionnaireStatusTask;
import com.ef.engage.domainlayer.execution.tasks.SaveQuestionnaireTask;
import com.ef.engage.domainlayer.execution.tasks.SendCodeTask;
import com.ef.engage.domainlayer.execution.tasks.SendUserFeedbackTask;
import com.ef.engage.domainlayer.execution.tasks.SetCommonTagTask;
import com.ef.engage.domainlayer.execution.tasks.SetEnrollmentTask;
import com.ef.engage.domainlayer.execution.tasks.SetPasswordTask;
import com.ef.engage.domainlayer.execution.tasks.SetWeeklyResetInfoTask;
import com.ef.engage.domainlayer.execution.tasks.SignInTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanCheckInInfoTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanDetailedProgressPhoenixTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanInfoTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanMonthlyReportTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanOverallTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanProgressTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanRankingTask;
import com.ef.engage.domainlayer.execution.tasks.SubmitEnrollTask;
import com.ef.engage.domainlayer.execution.tasks.SubmitProgressTask;
import com.ef.engage.domainlayer.execution.tasks.SubmitStudyPlanTask;
import com.ef.engage.domainlayer.execution.tasks.SupportLanguagesTask;
import com.ef.engage.domainlayer.execution.tasks.SwitchGeTuiClientTokenTask;
import com.ef.engage.domainlayer.execution.tasks.SwitchStudyGroupTask;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask;
import com.ef.engage.domainlayer.execution.tasks.SyncProgressTask;
import com.ef.engage.domainlayer.execution.tasks.UmbracoByKeyTask;
import com.ef.engage.domainlayer.execution.tasks.UmbracoDownLoadImageTask;
import com.ef.engage.domainlayer.execution.tasks.UnbindPhoneTask;
import com.ef.engage.domainlayer.execution.tasks.UpdateMemberSettingTask;
import com.ef.engage.domainlayer.execution.tasks.UpdateOnboardingStatusTask;
import com.ef.engage.domainlayer.execution.tasks.UpdateUserContextTask;
import com.ef.engage.domainlayer.execution.tasks.UploadStudyPlanShareTask;
import com.ef.engage.domainlayer.execution.tasks.UploadUserImageTask;
import com.ef.engage.domainlayer.execution.tasks.VerifyPasswordTask;
import com.ef.engage.domainlayer.execution.tasks.VerifyPasswordTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.WritingStatusTask;
import com.ef.engage.domainlayer.execution.tasks.WritingStatusTask_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.UserUtilities;
import com.ef.engage.domainlayer.execution.utilities.UserUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.graduation.GraduationEngine;
import com.ef.engage.domainlayer.graduation.ScoreEngine;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.inject.Provider;

/**
 * Implements AppComponent. It holds the providers for data access, domain events, workflow
 * execution, user state and utilities, plus the task module. It exposes a DomainComponent
 * implementation that writes those values into domain objects, flows and tasks.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Source of the data-provider member that injectUserUtilities sets on the BaseProvider part.
     */
    private Provider<IDataProvider> providesDataProvider;

    /**
     * Source of the domain listener set on the BaseProvider part of UserUtilities.
     */
    private Provider<DomainListener> providesDomainListenerProvider;

    /**
     * Source of the workflow executor set on the BaseProvider part of UserUtilities.
     */
    private Provider<AbstractWorkflowExecutor> providesWorkflowProvider;

    /**
     * Source of the User set on UserUtilities at injection time.
     */
    private Provider<User> providesUserProvider;

    /**
     * Source of the Courseware set on UserUtilities at injection time.
     */
    private Provider<Courseware> providesCoursewareProvider;

    /**
     * Source of the Certification set on UserUtilities at injection time.
     */
    private Provider<Certification> providesCertificationProvider;

    /**
     * Source of the user utilities given to VerifyPasswordTask. Declared with the abstract type,
     * so any AbstractUserUtilities subclass can back it.
     */
    private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;

    /**
     * Source of the progress utilities given to WritingStatusTask.
     */
    private Provider<AbstractProgressUtilities> providesProgressUtilitiesProvider;

    /**
     * Passed to the TaskProviderModule factory proxies whenever a VerifyPasswordFlow or
     * WritingStatusFlow is injected. Flows use whatever tasks this module instance provides at
     * that moment.
     */
    private TaskProviderModule taskProviderModule;

    /**
     * This is a non-static inner class, so every injection reads the outer component's providers
     * and module through DaggerAppComponent.this when it is called. It cannot exist without an
     * outer DaggerAppComponent, and it sees any later change to those fields.
     */
    private final class DomainComponentImpl implements DomainComponent {

        /**
         * Each inject overload below hands its target to a matching private helper and returns
         * nothing; the target is modified in place. Java picks the overload by the argument's
         * static type. A subclass instance passed through a supertype reference gets the
         * supertype's overload, and only the members that overload sets.
         */
        public void inject(DomainProvider domainProvider) {
            injectDomainProvider(domainProvider);
        }

        /**
         * The graduation and score engines go through the same DomainComponent entry points as
         * tasks, so they receive members from the same outer providers.
         */
        public void inject(GraduationEngine graduationEngine) {
            injectGraduationEngine(graduationEngine);
        }

        public void inject(ScoreEngine scoreEngine) {
            injectScoreEngine(scoreEngine);
        }

        /**
         * The content and activity providers are injected through this component too. They share
         * its providers with the tasks rather than holding separate ones.
         */
        public void inject(ContentResourceProviderImpl resourceProvider) {
            injectContentResourceProviderImpl(resourceProvider);
        }

        public void inject(ActivityDataProviderImpl activityProvider) {
            injectActivityDataProviderImpl(activityProvider);
        }

        public void inject(ResetHimaStatusTask resetHimaStatusTask) {
            injectResetHimaStatusTask(resetHimaStatusTask);
        }

        public void inject(SendCodeTask sendCodeTask) {
            injectSendCodeTask(sendCodeTask);
        }

        public void inject(GetActionBadgeListTask getActionBadgeListTask) {
            injectGetActionBadgeListTask(getActionBadgeListTask);
        }

        public void inject(LevelZeroUnitTargetsTask levelZeroUnitTargetsTask) {
            injectLevelZeroUnitTargetsTask(levelZeroUnitTargetsTask);
        }

        public void inject(GetUserAchievementInfoTask getUserAchievementInfoTask) {
            injectGetUserAchievementInfoTask(getUserAchievementInfoTask);
        }

        public void inject(LoadUserContextTask loadUserContextTask) {
            injectLoadUserContextTask(loadUserContextTask);
        }

        public void inject(OpenMonthlyReportTask openMonthlyReportTask) {
            injectOpenMonthlyReportTask(openMonthlyReportTask);
        }

        public void inject(ChangeLanguageTask changeLanguageTask) {
            injectChangeLanguageTask(changeLanguageTask);
        }

        public void inject(PrioritizeContentTask prioritizeContentTask) {
            injectPrioritizeContentTask(prioritizeContentTask);
        }

        public void inject(LevelZeroLoadHomePageTask levelZeroLoadHomePageTask) {
            injectLevelZeroLoadHomePageTask(levelZeroLoadHomePageTask);
        }

        public void inject(UmbracoByKeyTask umbracoByKeyTask) {
            injectUmbracoByKeyTask(umbracoByKeyTask);
        }

        public void inject(SubmitStudyPlanTask submitStudyPlanTask) {
            injectSubmitStudyPlanTask(submitStudyPlanTask);
        }

        public void inject(GetMarketTask getMarketTask) {
            injectGetMarketTask(getMarketTask);
        }

        /**
         * VerifyPasswordTask can be injected on its own through this overload. It can also be
         * obtained by a VerifyPasswordFlow from the module, which does not pass through this
         * overload.
         */
        public void inject(VerifyPasswordTask verifyPasswordTask) {
            injectVerifyPasswordTask(verifyPasswordTask);
        }

        public void inject(SupportLanguagesTask supportLanguagesTask) {
            injectSupportLanguagesTask(supportLanguagesTask);
        }

        public void inject(LevelZeroSetGoalTask levelZeroSetGoalTask) {
            injectLevelZeroSetGoalTask(levelZeroSetGoalTask);
        }

        public void inject(LoadLevelTask loadLevelTask) {
            injectLoadLevelTask(loadLevelTask);
        }

        public void inject(DailyCheckInTask dailyCheckInTask) {
            injectDailyCheckInTask(dailyCheckInTask);
        }

        public void inject(OnboardingListTask onboardingListTask) {
            injectOnboardingListTask(onboardingListTask);
        }

        public void inject(SwitchStudyGroupTask switchStudyGroupTask) {
            injectSwitchStudyGroupTask(switchStudyGroupTask);
        }

        public void inject(StudyPlanOverallTask studyPlanOverallTask) {
            injectStudyPlanOverallTask(studyPlanOverallTask);
        }

        public void inject(LoadProgressTask loadProgressTask) {
            injectLoadProgressTask(loadProgressTask);
        }

        public void inject(UploadUserImageTask uploadUserImageTask) {
            injectUploadUserImageTask(uploadUserImageTask);
        }

        public void inject(LevelZeroLoadCenterClassProgressTask levelZeroLoadCenterClassProgressTask) {
            injectLevelZeroLoadCenterClassProgressTask(levelZeroLoadCenterClassProgressTask);
        }

        public void inject(StudyPlanDetailedProgressPhoenixTask studyPlanDetailedProgressPhoenixTask) {
            injectStudyPlanDetailedProgressPhoenixTask(studyPlanDetailedProgressPhoenixTask);
        }

        public void inject(LevelZeroHomePageTask levelZeroHomePageTask) {
            injectLevelZeroHomePageTask(levelZeroHomePageTask);
        }

        public void inject(GetProverbTask getProverbTask) {
            injectGetProverbTask(getProverbTask);
        }

        public void inject(ResetQuestionnaireStatusTask resetQuestionnaireStatusTask) {
            injectResetQuestionnaireStatusTask(resetQuestionnaireStatusTask);
        }

        public void inject(GetScholarBadgeProgressTask getScholarBadgeProgressTask) {
            injectGetScholarBadgeProgressTask(getScholarBadgeProgressTask);
        }

        public void inject(EnrollStageTask enrollStageTask) {
            injectEnrollStageTask(enrollStageTask);
        }

        public void inject(UploadStudyPlanShareTask uploadStudyPlanShareTask) {
            injectUploadStudyPlanShareTask(uploadStudyPlanShareTask);
        }

        public void inject(FetchQuestionnaireTask fetchQuestionnaireTask) {
            injectFetchQuestionnaireTask(fetchQuestionnaireTask);
        }

        public void inject(LoadTestResultTask loadTestResultTask) {
            injectLoadTestResultTask(loadTestResultTask);
        }

        public void inject(UpdateOnboardingStatusTask updateOnboardingStatusTask) {
            injectUpdateOnboardingStatusTask(updateOnboardingStatusTask);
        }

        public void inject(GetLegalDisclaimerTask getLegalDisclaimerTask) {
            injectGetLegalDisclaimerTask(getLegalDisclaimerTask);
        }

        public void inject(LevelZeroLoadUnitTargetsTask levelZeroLoadUnitTargetsTask) {
            injectLevelZeroLoadUnitTargetsTask(levelZeroLoadUnitTargetsTask);
        }

        public void inject(StudyPlanMonthlyReportTask studyPlanMonthlyReportTask) {
            injectStudyPlanMonthlyReportTask(studyPlanMonthlyReportTask);
        }

        public void inject(PersistWritingRecordTask persistWritingRecordTask) {
            injectPersistWritingRecordTask(persistWritingRecordTask);
        }

        public void inject(InitStaticBlurbTask initStaticBlurbTask) {
            injectInitStaticBlurbTask(initStaticBlurbTask);
        }

        public void inject(SubmitProgressTask submitProgressTask) {
            injectSubmitProgressTask(submitProgressTask);
        }

        public void inject(GetResetPasswordTask getResetPasswordTask) {
            injectGetResetPasswordTask(getResetPasswordTask);
        }

        public void inject(SetEnrollmentTask setEnrollmentTask) {
            injectSetEnrollmentTask(setEnrollmentTask);
        }

        public void inject(UnbindPhoneTask unbindPhoneTask) {
            injectUnbindPhoneTask(unbindPhoneTask);
        }

        public void inject(LevelZeroLoadEvaluationsTask levelZeroLoadEvaluationsTask) {
            injectLevelZeroLoadEvaluationsTask(levelZeroLoadEvaluationsTask);
        }

        public void inject(LoadActivitiesTask loadActivitiesTask) {
            injectLoadActivitiesTask(loadActivitiesTask);
        }

        public void inject(StudyPlanCheckInInfoTask studyPlanCheckInInfoTask) {
            injectStudyPlanCheckInInfoTask(studyPlanCheckInInfoTask);
        }

        public void inject(DownloadContentTask downloadContentTask) {
            injectDownloadContentTask(downloadContentTask);
        }

        public void inject(SaveQuestionnaireTask saveQuestionnaireTask) {
            injectSaveQuestionnaireTask(saveQuestionnaireTask);
        }

        public void inject(CheckPasswordTokenTask checkPasswordTokenTask) {
            injectCheckPasswordTokenTask(checkPasswordTokenTask);
        }

        public void inject(SetWeeklyResetInfoTask setWeeklyResetInfoTask) {
            injectSetWeeklyResetInfoTask(setWeeklyResetInfoTask);
        }

        public void inject(SetCommonTagTask setCommonTagTask) {
            injectSetCommonTagTask(setCommonTagTask);
        }

        public void inject(ConfirmLegalDisclaimerTask confirmLegalDisclaimerTask) {
            injectConfirmLegalDisclaimerTask(confirmLegalDisclaimerTask);
        }

        public void inject(ClientLogTask clientLogTask) {
            injectClientLogTask(clientLogTask);
        }

        public void inject(SyncProgressTask syncProgressTask) {
            injectSyncProgressTask(syncProgressTask);
        }

        public void inject(PersistProgressTask persistProgressTask) {
            injectPersistProgressTask(persistProgressTask);
        }

        public void inject(AuthenticateUserTask authenticateUserTask) {
            injectAuthenticateUserTask(authenticateUserTask);
        }

        public void inject(GetThirdPartyLoginInfoTask getThirdPartyLoginInfoTask) {
            injectGetThirdPartyLoginInfoTask(getThirdPartyLoginInfoTask);
        }

        public void inject(SyncEnrollmentTask syncEnrollmentTask) {
            injectSyncEnrollmentTask(syncEnrollmentTask);
        }

        public void inject(UpdateMemberSettingTask updateMemberSettingTask) {
            injectUpdateMemberSettingTask(updateMemberSettingTask);
        }

        public void inject(LevelZeroCenterClassProgressTask levelZeroCenterClassProgressTask) {
            injectLevelZeroCenterClassProgressTask(levelZeroCenterClassProgressTask);
        }

        public void inject(GetCommonTagTask getCommonTagTask) {
            injectGetCommonTagTask(getCommonTagTask);
        }

        public void inject(UpdateUserContextTask updateUserContextTask) {
            injectUpdateUserContextTask(updateUserContextTask);
        }

        public void inject(GetWeeklyResetInfoTask getWeeklyResetInfoTask) {
            injectGetWeeklyResetInfoTask(getWeeklyResetInfoTask);
        }

        public void inject(BindPhoneTask bindPhoneTask) {
            injectBindPhoneTask(bindPhoneTask);
        }

        public void inject(SubmitEnrollTask submitEnrollTask) {
            injectSubmitEnrollTask(submitEnrollTask);
        }

        public void inject(GeneratePasswordTokenTask generatePasswordTokenTask) {
            injectGeneratePasswordTokenTask(generatePasswordTokenTask);
        }

        public void inject(ExchangeThirdPartyTokenTask exchangeThirdPartyTokenTask) {
            injectExchangeThirdPartyTokenTask(exchangeThirdPartyTokenTask);
        }

        public void inject(SwitchGeTuiClientTokenTask switchGeTuiClientTokenTask) {
            injectSwitchGeTuiClientTokenTask(switchGeTuiClientTokenTask);
        }

        public void inject(StudyPlanProgressTask studyPlanProgressTask) {
            injectStudyPlanProgressTask(studyPlanProgressTask);
        }

        public void inject(SetPasswordTask setPasswordTask) {
            injectSetPasswordTask(setPasswordTask);
        }

        public void inject(LikeBuddyTask likeBuddyTask) {
            injectLikeBuddyTask(likeBuddyTask);
        }

        public void inject(LegalPageTask legalPageTask) {
            injectLegalPageTask(legalPageTask);
        }

        public void inject(BadgesShareTask badgesShareTask) {
            injectBadgesShareTask(badgesShareTask);
        }

        public void inject(SendUserFeedbackTask sendUserFeedbackTask) {
            injectSendUserFeedbackTask(sendUserFeedbackTask);
        }

        public void inject(LevelZeroSetEvaluationTask levelZeroSetEvaluationTask) {
            injectLevelZeroSetEvaluationTask(levelZeroSetEvaluationTask);
        }

        public void inject(CheckLoggedinUserTask checkLoggedinUserTask) {
            injectCheckLoggedinUserTask(checkLoggedinUserTask);
        }

        public void inject(LoadHimaStatusTask loadHimaStatusTask) {
            injectLoadHimaStatusTask(loadHimaStatusTask);
        }

        public void inject(GetPassedUnitAchievementTask getPassedUnitAchievementTask) {
            injectGetPassedUnitAchievementTask(getPassedUnitAchievementTask);
        }

        /**
         * WritingStatusTask can be injected on its own through this overload. It can also be
         * obtained by a WritingStatusFlow from the module, which does not pass through this
         * overload.
         */
        public void inject(WritingStatusTask writingStatusTask) {
            injectWritingStatusTask(writingStatusTask);
        }

        public void inject(StudyPlanRankingTask studyPlanRankingTask) {
            injectStudyPlanRankingTask(studyPlanRankingTask);
        }

        public void inject(SignInTask signInTask) {
            injectSignInTask(signInTask);
        }

        public void inject(StudyPlanInfoTask studyPlanInfoTask) {
            injectStudyPlanInfoTask(studyPlanInfoTask);
        }

        public void inject(LevelZeroEvaluationsTask levelZeroEvaluationsTask) {
            injectLevelZeroEvaluationsTask(levelZeroEvaluationsTask);
        }

        public void inject(UmbracoDownLoadImageTask umbracoDownLoadImageTask) {
            injectUmbracoDownLoadImageTask(umbracoDownLoadImageTask);
        }

        /**
         * Fills an existing UserUtilities in place and returns that same object, so callers may
         * ignore the return value.
         */
        @CanIgnoreReturnValue
        private UserUtilities injectUserUtilities(UserUtilities userUtilitiesParam) {
            // Members declared on the shared BaseProvider are set first, then the UserUtilities
            // members below. Each value is read from its provider when this runs, not held by this
            // method between calls. So two objects injected at different times get whatever each
            // provider returns at those moments.
            BaseProvider_MembersInjector.injectDomainListener(userUtilitiesParam, DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(userUtilitiesParam, DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(userUtilitiesParam, DaggerAppComponent.this.providesWorkflowProvider.get());
            // The user, courseware and certification come from their own providers, so a
            // UserUtilities sees the User, Courseware and Certification those providers return at
            // injection time.
            UserUtilities_MembersInjector.injectUser(userUtilitiesParam, DaggerAppComponent.this.providesUserProvider.get());
            UserUtilities_MembersInjector.injectCourseware(userUtilitiesParam, DaggerAppComponent.this.providesCoursewareProvider.get());
            UserUtilities_MembersInjector.injectCertification(userUtilitiesParam, DaggerAppComponent.this.providesCertificationProvider.get());
            return userUtilitiesParam;
        }

        /**
         * Gives a VerifyPasswordFlow its task. The task is not taken from any of the Provider
         * fields of the outer component.
         */
        @CanIgnoreReturnValue
        private VerifyPasswordFlow injectVerifyPasswordFlow(VerifyPasswordFlow verifyPasswordFlowParam) {
            // The task comes straight from the module's provides method through the factory proxy
            // on every call, with no Provider in between. Each flow therefore receives whatever
            // that method returns for the module instance currently held in taskProviderModule.
            VerifyPasswordFlow_MembersInjector.injectVerifyPasswordTask(verifyPasswordFlowParam, TaskProviderModule_ProvidesVerifyPasswordTaskFactory.proxyProvidesVerifyPasswordTask(DaggerAppComponent.this.taskProviderModule));
            return verifyPasswordFlowParam;
        }

        /**
         * Gives a VerifyPasswordTask its user utilities and returns the same task.
         */
        @CanIgnoreReturnValue
        private VerifyPasswordTask injectVerifyPasswordTask(VerifyPasswordTask verifyPasswordTaskParam) {
            // The utilities arrive through the AbstractUserUtilities provider, not from
            // injectUserUtilities above. The task is given whichever implementation that provider
            // yields.
            VerifyPasswordTask_MembersInjector.injectUserUtilities(verifyPasswordTaskParam, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
            return verifyPasswordTaskParam;
        }

        /**
         * Gives a WritingStatusFlow its writing-status task, following the same pattern as
         * injectVerifyPasswordFlow.
         */
        @CanIgnoreReturnValue
        private WritingStatusFlow injectWritingStatusFlow(WritingStatusFlow writingStatusFlowParam) {
            // The writing-status task is obtained from the module each time a flow is injected.
            // Swapping taskProviderModule changes which module later flows are built from.
            WritingStatusFlow_MembersInjector.injectWritingStatus(writingStatusFlowParam, TaskProviderModule_ProvidesWritingStatusFactory.proxyProvidesWritingStatus(DaggerAppComponent.this.taskProviderModule));
            return writingStatusFlowParam;
        }

        /**
         * Gives a WritingStatusTask its progress utilities and returns the same task. This method
         * sets no other member.
         */
        @CanIgnoreReturnValue
        private WritingStatusTask injectWritingStatusTask(WritingStatusTask writingStatusTaskParam) {
            // Typed as AbstractProgressUtilities, so the task depends only on the abstract type
            // and on whichever implementation the provider returns.
            WritingStatusTask_MembersInjector.injectProgressUtilities(writingStatusTaskParam, DaggerAppComponent.this.providesProgressUtilitiesProvider.get());
            return writingStatusTaskParam;
        }
    }
}
