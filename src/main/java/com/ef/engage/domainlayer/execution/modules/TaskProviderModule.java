/*
 * Binds each of its task classes to the common Task type under a string qualifier, so a consumer
 * asks Dagger for a Task with a given @Named key and receives the matching concrete step. Each
 * @Provides method builds a new task with its no-argument constructor and has no scope annotation,
 * so every injection point gets its own instance. All bindings share the return type Task, so the
 * @Named string is the only thing that tells them apart. The three factory classes in this package
 * call some of these methods by their exact names to hand the instances to Dagger.
 */
package com.ef.engage.domainlayer.execution.modules;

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
import com.ef.engage.domainlayer.execution.tasks.FetchBannerTask;
import com.ef.engage.domainlayer.execution.tasks.FetchQuestionnaireTask;
import com.ef.engage.domainlayer.execution.tasks.GeneratePasswordTokenTask;
import com.ef.engage.domainlayer.execution.tasks.GetActionBadgeListTask;
import com.ef.engage.domainlayer.execution.tasks.GetCommonTagTask;
import com.ef.engage.domainlayer.execution.tasks.GetLegalDisclaimerTask;
import com.ef.engage.domainlayer.execution.tasks.GetMarketTask;
import com.ef.engage.domainlayer.execution.tasks.GetMinAppVersionTask;
import com.ef.engage.domainlayer.execution.tasks.GetPassedUnitAchievementTask;
import com.ef.engage.domainlayer.execution.tasks.GetProverbTask;
import com.ef.engage.domainlayer.execution.tasks.GetResetPasswordTask;
import com.ef.engage.domainlayer.execution.tasks.GetScholarBadgeProgressTask;
import com.ef.engage.domainlayer.execution.tasks.GetStaticBadgeInfoListTask;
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
import com.ef.engage.domainlayer.execution.tasks.WritingStatusTask;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class TaskProviderModule {

    /**
     * The key "authentication" differs from the class name, and injection sites must use this
     * exact string; a misspelt key still type-checks and only shows up as a missing binding when
     * Dagger checks the graph.
     */
    @Named("authentication")
    @Provides Task providesAuthenticateUserTask() {
        // With no scope annotation Dagger calls this method again for each request, so two
        // consumers of "authentication" hold separate AuthenticateUserTask objects and state
        // stored in one is not seen by the other.
        return new AuthenticateUserTask();
    }

    @Named("bindPhoneTask")
    @Provides Task providesBindPhoneTask() {
        return new BindPhoneTask();
    }

    /**
     * The key "prelogin" maps to CheckLoggedinUserTask; consumers see only this key and the Task
     * type, not the class name.
     */
    @Named("prelogin")
    @Provides Task providesCheckLoggedinUserTask() {
        return new CheckLoggedinUserTask();
    }

    /**
     * The key "languageChange" puts the words in the opposite order to ChangeLanguageTask, so look
     * up the key here rather than deriving it from the class name.
     */
    @Named("languageChange")
    @Provides Task providesChangeLanguageTask() {
        return new ChangeLanguageTask();
    }

    @Named("checkPasswordTokenTask")
    @Provides Task providesCheckPasswordTokenTask() {
        return new CheckPasswordTokenTask();
    }

    @Named("clientLogTask")
    @Provides Task providesClientLogTask() {
        return new ClientLogTask();
    }

    @Named("confirmLegalDisclaimerTask")
    @Provides Task providesConfirmLegalDisclaimerTask() {
        return new ConfirmLegalDisclaimerTask();
    }

    @Named("dailyCheckInTask")
    @Provides Task providesDailyCheckInTask() {
        return new DailyCheckInTask();
    }

    /**
     * The key "downloadTask" and the method name providesDownloadContentsTask both differ from
     * DownloadContentTask; only the key and the return type decide which binding a consumer
     * receives.
     */
    @Named("downloadTask")
    @Provides Task providesDownloadContentsTask() {
        return new DownloadContentTask();
    }

    @Named("enrollStageTask")
    @Provides Task providesEnrollStageTask() {
        return new EnrollStageTask();
    }

    /**
     * Uses the provide prefix rather than provides;
     * TaskProviderModule_ProvideExchangeThirdPartyTokenTaskFactory calls this method by this exact
     * name, so renaming it means changing that factory as well.
     */
    @Named("exchangeThirdPartyTokenTask")
    @Provides Task provideExchangeThirdPartyTokenTask() {
        return new ExchangeThirdPartyTokenTask();
    }

    @Named("fetchBannerTask")
    @Provides Task providesFetchBannerTask() {
        return new FetchBannerTask();
    }

    @Named("fetchQuestionnaireTask")
    @Provides Task providesFetchQuestionnaireTask() {
        return new FetchQuestionnaireTask();
    }

    @Named("generatePasswordTokenTask")
    @Provides Task providesGeneratePasswordTokenTask() {
        return new GeneratePasswordTokenTask();
    }

    /**
     * The method name speaks of all badges, but the binding returns GetActionBadgeListTask under
     * the key "getActionBadgeListTask"; callers request it by that key.
     */
    @Named("getActionBadgeListTask")
    @Provides Task providesGetAllBadgesTask() {
        return new GetActionBadgeListTask();
    }

    @Named("getCommonTagTask")
    @Provides Task providesGetCommonTagTask() {
        return new GetCommonTagTask();
    }

    @Named("getLegalDisclaimerTask")
    @Provides Task providesGetLegalDisclaimerTask() {
        return new GetLegalDisclaimerTask();
    }

    /**
     * TaskProviderModule_ProvideGetMarketTaskFactory calls provideGetMarketTask by this exact
     * name, both in get() and in its static proxy, so a rename must be made in both places.
     */
    @Named("getMarketTask")
    @Provides Task provideGetMarketTask() {
        return new GetMarketTask();
    }

    @Named("getMinAppVersionTask")
    @Provides Task provideGetMinAppVersionTask() {
        return new GetMinAppVersionTask();
    }

    @Named("getPassedUnitAchievementTask")
    @Provides Task providesGetPassedUnitAchievementTask() {
        return new GetPassedUnitAchievementTask();
    }


    @Named("getProverbTask")
    @Provides Task providesGetProverbTask() {
        return new GetProverbTask();
    }


    @Named("getResetPasswordTask")
    @Provides Task provideGetResetPasswordTask() {
        return new GetResetPasswordTask();
    }

    @Named("getScholarBadgeProgressTask")
    @Provides Task providesGetScholarBadgeProgressTask() {
        return new GetScholarBadgeProgressTask();
    }

    @Named("getStaticBadgeInfoListTask")
    @Provides Task providesGetStaticBadgeInfoListTask() {
        return new GetStaticBadgeInfoListTask();
    }

    @Named("getThirdPartyLoginInfoTask")
    @Provides Task providesGetThirdPartyLoginInfoTask() {
        return new GetThirdPartyLoginInfoTask();
    }

    @Named("getUserAchievementInfoTask")
    @Provides Task providesGetUserAchievementInfoTask() {
        return new GetUserAchievementInfoTask();
    }

    @Named("getWeeklyResetInfoTask")
    @Provides Task providesGetWeeklyResetInfoTask() {
        return new GetWeeklyResetInfoTask();
    }

    /**
     * The key "initStaticBlurb" has no Task suffix and differs from InitStaticBlurbTask, and the
     * method name drops "Static"; injection sites must match the key exactly.
     */
    @Named("initStaticBlurb")
    @Provides Task providesInitBlurbTask() {
        return new InitStaticBlurbTask();
    }

    @Named("legalPageTask")
    @Provides Task providesLegalPageTask() {
        return new LegalPageTask();
    }

    /**
     * Each levelZero task has a separate Load variant under its own key, bound to a different
     * class; because both are plain Task to the type checker, injecting the wrong key compiles and
     * only behaves differently at run time.
     */
    @Named("levelZeroCenterClassProgressTask")
    @Provides Task providesLevelZeroCenterClassProgressTask() {
        return new LevelZeroCenterClassProgressTask();
    }

    @Named("levelZeroEvaluationsTask")
    @Provides Task providesLevelZeroEvaluationsTask() {
        return new LevelZeroEvaluationsTask();
    }

    @Named("levelZeroHomePageTask")
    @Provides Task providesLevelZeroHomePageTask() {
        return new LevelZeroHomePageTask();
    }

    /**
     * The Load variants, from here to "levelZeroLoadUnitTargetsTask", are distinct bindings from
     * the keys without "Load"; keep the pair in step when adding or renaming one of them.
     */
    @Named("levelZeroLoadCenterClassProgressTask")
    @Provides Task providesLevelZeroLoadCenterClassProgressTask() {
        return new LevelZeroLoadCenterClassProgressTask();
    }

    @Named("levelZeroLoadEvaluationsTask")
    @Provides Task providesLevelZeroLoadEvaluationsTask() {
        return new LevelZeroLoadEvaluationsTask();
    }

    @Named("levelZeroLoadHomePageTask")
    @Provides Task providesLevelZeroLoadHomePageTask() {
        return new LevelZeroLoadHomePageTask();
    }

    @Named("levelZeroLoadUnitTargetsTask")
    @Provides Task providesLevelZeroLoadUnitTargetsTask() {
        return new LevelZeroLoadUnitTargetsTask();
    }

    @Named("levelZeroSetEvaluationTask")
    @Provides Task providesLevelZeroSetEvaluationTask() {
        return new LevelZeroSetEvaluationTask();
    }

    @Named("levelZeroSetGoalTask")
    @Provides Task providesLevelZeroSetGoalTask() {
        return new LevelZeroSetGoalTask();
    }

    @Named("levelZeroUnitTargetsTask")
    @Provides Task providesLevelZeroUnitTargetsTask() {
        return new LevelZeroUnitTargetsTask();
    }

    @Named("likeBuddyTask")
    @Provides Task providesLikeBuddyTask() {
        return new LikeBuddyTask();
    }

    /**
     * The keys "loadActivities", "loadLevel", "loadProgress" and "loadContext" carry no Task
     * suffix; "loadContext" maps to LoadUserContextTask and pairs with the "updateContext" key
     * further down.
     */
    @Named("loadActivities")
    @Provides Task providesLoadActivitiesTask() {
        return new LoadActivitiesTask();
    }

    @Named("loadLevel")
    @Provides Task providesLoadLevelTask() {
        return new LoadLevelTask();
    }

    @Named("loadProgress")
    @Provides Task providesLoadProgressTask() {
        return new LoadProgressTask();
    }

    @Named("loadContext")
    @Provides Task providesLoadUserContextTask() {
        return new LoadUserContextTask();
    }

    @Named("loadHimaStatusTask")
    @Provides Task providesLoadHimaStatusTask() {
        return new LoadHimaStatusTask();
    }

    @Named("loadTestResultTask")
    @Provides Task providesLoadTestResultTask() {
        return new LoadTestResultTask();
    }

    @Named("onboardingListTask")
    @Provides Task providesOnboardingListTask() {
        return new OnboardingListTask();
    }

    @Named("openMonthlyReportTask")
    @Provides Task providesOpenMonthlyReportTask() {
        return new OpenMonthlyReportTask();
    }

    @Named("persistProgress")
    @Provides Task providesPersistProgressTask() {
        return new PersistProgressTask();
    }

    @Named("persistWritingRecord")
    @Provides Task providesPersistWritingRecordTask() {
        return new PersistWritingRecordTask();
    }

    /**
     * The key "prioritizeTask" and the method name providesPrioritizeContentsTask both differ from
     * PrioritizeContentTask, the class actually returned.
     */
    @Named("prioritizeTask")
    @Provides Task providesPrioritizeContentsTask() {
        return new PrioritizeContentTask();
    }

    @Named("resetHimaStatusTask")
    @Provides Task providesResetHimaStatusTask() {
        return new ResetHimaStatusTask();
    }

    @Named("resetQuestionnaireStatusTask")
    @Provides Task providesResetQuestionnaireStatusTask() {
        return new ResetQuestionnaireStatusTask();
    }

    @Named("saveQuestionnaireTask")
    @Provides Task providesSaveQuestionnaireTask() {
        return new SaveQuestionnaireTask();
    }

    @Named("sendCodeTask")
    @Provides Task providesSendCodeTask() {
        return new SendCodeTask();
    }

    /**
     * The key "sendUserFeedback" omits the Task suffix that SendUserFeedbackTask has.
     */
    @Named("sendUserFeedback")
    @Provides Task providesSendUserFeedbackTask() {
        return new SendUserFeedbackTask();
    }

    @Named("setCommonTagTask")
    @Provides Task providesSetCommonTagTask() {
        return new SetCommonTagTask();
    }

    @Named("setEnrollmentTask")
    @Provides Task providesSetEnrollmentTask() {
        return new SetEnrollmentTask();
    }

    @Named("setPasswordTask")
    @Provides Task providesSetPasswordTask() {
        return new SetPasswordTask();
    }

    @Named("setWeeklyResetInfoTask")
    @Provides Task providesSetWeeklyResetInfoTask() {
        return new SetWeeklyResetInfoTask();
    }

    @Named("signInTask")
    @Provides Task providesSignInTask() {
        return new SignInTask();
    }

    /**
     * The method name reorders the words of StudyPlanDetailedProgressPhoenixTask, while the key
     * matches the class name; only the key matters to consumers.
     */
    @Named("studyPlanDetailedProgressPhoenixTask")
    @Provides Task providesStudyDetailedPlanProgressPhoenix() {
        return new StudyPlanDetailedProgressPhoenixTask();
    }

    @Named("studyPlanCheckInInfoTask")
    @Provides Task providesStudyPlanCheckInInfoTask() {
        return new StudyPlanCheckInInfoTask();
    }

    /**
     * The keys "studyPlanInfo", "studyPlanOverall" and "studyPlanProgress" drop the Task suffix,
     * while the other study-plan keys keep it, so each must be copied from here exactly.
     */
    @Named("studyPlanInfo")
    @Provides Task providesStudyPlanInfoTask() {
        return new StudyPlanInfoTask();
    }

    @Named("studyPlanMonthlyReportTask")
    @Provides Task providesStudyPlanMonthlyReportTask() {
        return new StudyPlanMonthlyReportTask();
    }

    @Named("studyPlanOverall")
    @Provides Task providesStudyPlanOverall() {
        return new StudyPlanOverallTask();
    }

    @Named("studyPlanProgress")
    @Provides Task providesStudyPlanProgress() {
        return new StudyPlanProgressTask();
    }

    @Named("studyPlanRankingTask")
    @Provides Task providesStudyPlanRankingTask() {
        return new StudyPlanRankingTask();
    }

    @Named("submitEnrollTask")
    @Provides Task providesSubmitEnrollTask() {
        return new SubmitEnrollTask();
    }

    /**
     * The keys "submitProgress", "submitStudyPlan", "supportLanguages" and "syncProgress" follow
     * the short form without a suffix.
     */
    @Named("submitProgress")
    @Provides Task providesSubmitProgressTask() {
        return new SubmitProgressTask();
    }

    @Named("submitStudyPlan")
    @Provides Task providesSubmitStudyPlanTask() {
        return new SubmitStudyPlanTask();
    }

    @Named("supportLanguages")
    @Provides Task providesSupportLanguages() {
        return new SupportLanguagesTask();
    }

    @Named("switchGeTuiClientTokenTask")
    @Provides Task providesSwitchGeTuiClientTokenTask() {
        return new SwitchGeTuiClientTokenTask();
    }

    @Named("switchStudyGroupTask")
    @Provides Task providesSwitchStudyGroupTask() {
        return new SwitchStudyGroupTask();
    }

    @Named("syncProgress")
    @Provides Task providesSyncProgressTask() {
        return new SyncProgressTask();
    }

    /**
     * The key "umbracoByKey" drops the Task suffix, while "umbracoDownLoadImageTask" below keeps
     * it, capital L included.
     */
    @Named("umbracoByKey")
    @Provides Task providesUmbracoByKeyTask() {
        return new UmbracoByKeyTask();
    }

    @Named("umbracoDownLoadImageTask")
    @Provides Task providesUmbracoDownLoadImageTask() {
        return new UmbracoDownLoadImageTask();
    }

    @Named("unbindPhoneTask")
    @Provides Task providesUnbindPhoneTask() {
        return new UnbindPhoneTask();
    }

    @Named("updateMemberSettingTask")
    @Provides Task providesUpdateMemberSettingTask() {
        return new UpdateMemberSettingTask();
    }

    @Named("updateOnboardingStatusTask")
    @Provides Task providesUpdateOnboardingStatusTask() {
        return new UpdateOnboardingStatusTask();
    }

    /**
     * The key "updateContext" maps to UpdateUserContextTask; a consumer reading the context under
     * "loadContext" and writing it here gets two separate task objects.
     */
    @Named("updateContext")
    @Provides Task providesUpdateUserContextTask() {
        return new UpdateUserContextTask();
    }

    @Named("uploadStudyPlanShareTask")
    @Provides Task providesUploadStudyPlanShareTask() {
        return new UploadStudyPlanShareTask();
    }

    /**
     * The key "writingStatus" maps to WritingStatusTask without the suffix.
     */
    @Named("writingStatus")
    @Provides Task providesWritingStatus() {
        return new WritingStatusTask();
    }

    @Named("uploadUserImageTask")
    @Provides Task providesUploadUserImageTask() {
        return new UploadUserImageTask();
    }

    @Named("verifyPasswordTask")
    @Provides Task providesVerifyPasswordTask() {
        return new VerifyPasswordTask();
    }

    /**
     * TaskProviderModule_ProvideBadgesShareTaskFactory calls provideBadgesShareTask by this exact
     * name, so the prefix provide, not provides, must stay unless that factory changes too.
     */
    @Named("badgesShareTask")
    @Provides Task provideBadgesShareTask() {
        return new BadgesShareTask();
    }

}
