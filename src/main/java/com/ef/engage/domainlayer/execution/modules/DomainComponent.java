/*
 * Declares a Dagger subcomponent whose only members are overloaded void inject methods, one per
 * domain-layer class, each filling the @Inject fields and methods of an object that was already
 * built elsewhere. Calls go one way: the caller hands an instance to the matching overload, Dagger
 * writes that object's dependencies into it, and nothing is returned. The annotation names no
 * modules, so every dependency these classes ask for must be bound by the parent component or come
 * from an @Inject constructor, or the build fails. An instance of this subcomponent has to be
 * obtained from its parent before any inject call. Each object must be injected before it reads
 * its injected fields, which stay null until then.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.content.ActivityDataProviderImpl;
import com.ef.engage.domainlayer.content.ContentResourceProviderImpl;
import com.ef.engage.domainlayer.execution.errors.DomainErrors;
import com.ef.engage.domainlayer.execution.flows.BadgesShareFlow;
import com.ef.engage.domainlayer.execution.flows.BindPhoneFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLevelFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLoadLevelFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLoginFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeLanguageFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeLevelFlow;
import com.ef.engage.domainlayer.execution.flows.CheckPasswordTokenFlow;
import com.ef.engage.domainlayer.execution.flows.ClientLogFlow;
import com.ef.engage.domainlayer.execution.flows.ConfirmLegalDisclaimerFlow;
import com.ef.engage.domainlayer.execution.flows.DailyCheckInFlow;
import com.ef.engage.domainlayer.execution.flows.DownloadFlow;
import com.ef.engage.domainlayer.execution.flows.EnrollStageFlow;
import com.ef.engage.domainlayer.execution.flows.ExchangeThirdPartyTokenFlow;
import com.ef.engage.domainlayer.execution.flows.FetchQuestionnaireFlow;
import com.ef.engage.domainlayer.execution.flows.GeneratePasswordTokenFlow;
import com.ef.engage.domainlayer.execution.flows.GetActionBadgeListFlow;
import com.ef.engage.domainlayer.execution.flows.GetCommonTagFlow;
import com.ef.engage.domainlayer.execution.flows.GetGoalLevelInfoAndProverbFlow;
import com.ef.engage.domainlayer.execution.flows.GetMinAppVersionFlow;
import com.ef.engage.domainlayer.execution.flows.GetPassedUnitAchievementFlow;
import com.ef.engage.domainlayer.execution.flows.GetProverbFlow;
import com.ef.engage.domainlayer.execution.flows.GetResetPasswordFlow;
import com.ef.engage.domainlayer.execution.flows.GetScholarBadgeProgressFlow;
import com.ef.engage.domainlayer.execution.flows.GetThirdPartyLoginInfoFlow;
import com.ef.engage.domainlayer.execution.flows.GetWeeklyResetInfoFlow;
import com.ef.engage.domainlayer.execution.flows.InitialiseFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroCompleteFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroHomePageFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSetEvaluationFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSetGoalFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSyncCenterClassFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroUpdateEvaluationFlow;
import com.ef.engage.domainlayer.execution.flows.LikeBuddyFlow;
import com.ef.engage.domainlayer.execution.flows.LoadHimaStatusFlow;
import com.ef.engage.domainlayer.execution.flows.LoadLevelFlow;
import com.ef.engage.domainlayer.execution.flows.LoadLocalBlurbFlow;
import com.ef.engage.domainlayer.execution.flows.LoadTestResultFlow;
import com.ef.engage.domainlayer.execution.flows.LoginFlow;
import com.ef.engage.domainlayer.execution.flows.ModulePrioritizeFlow;
import com.ef.engage.domainlayer.execution.flows.OpenMonthlyReportFlow;
import com.ef.engage.domainlayer.execution.flows.PersistProgressFlow;
import com.ef.engage.domainlayer.execution.flows.PersistWritingRecordFlow;
import com.ef.engage.domainlayer.execution.flows.ResetHimaStatusFlow;
import com.ef.engage.domainlayer.execution.flows.ResetQuestionnaireStatusFlow;
import com.ef.engage.domainlayer.execution.flows.SaveQuestionnaireFlow;
import com.ef.engage.domainlayer.execution.flows.SendCodeFlow;
import com.ef.engage.domainlayer.execution.flows.SendUserFeedbackFlow;
import com.ef.engage.domainlayer.execution.flows.SetCommonTagFlow;
import com.ef.engage.domainlayer.execution.flows.SetPasswordFlow;
import com.ef.engage.domainlayer.execution.flows.SetWeeklyResetInfoFlow;
import com.ef.engage.domainlayer.execution.flows.SignInFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanCheckInInfoFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanDetailedProgressPhoenixFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanInfoFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanMonthlyReportFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanOverallFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanProgressFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanRankingFlow;
import com.ef.engage.domainlayer.execution.flows.SubmitEnrollFlow;
import com.ef.engage.domainlayer.execution.flows.SubmitStudyPlanFlow;
import com.ef.engage.domainlayer.execution.flows.SwitchGeTuiClientTokenFlow;
import com.ef.engage.domainlayer.execution.flows.SwitchStudyGroupFlow;
import com.ef.engage.domainlayer.execution.flows.SyncEnrollmentFlow;
import com.ef.engage.domainlayer.execution.flows.SyncProgressFlow;
import com.ef.engage.domainlayer.execution.flows.UmbracoByKeyFlow;
import com.ef.engage.domainlayer.execution.flows.UnbindPhoneFlow;
import com.ef.engage.domainlayer.execution.flows.UpdateMemberSettingFlow;
import com.ef.engage.domainlayer.execution.flows.UpdateOnboardingStatusFlow;
import com.ef.engage.domainlayer.execution.flows.UpdateUserContextFlow;
import com.ef.engage.domainlayer.execution.flows.UploadStudyPlanShareFlow;
import com.ef.engage.domainlayer.execution.flows.UploadUserPortraitFlow;
import com.ef.engage.domainlayer.execution.flows.VerifyPasswordFlow;
import com.ef.engage.domainlayer.execution.flows.WritingStatusFlow;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.execution.services.CoursewareService;
import com.ef.engage.domainlayer.execution.services.DownloadService;
import com.ef.engage.domainlayer.execution.services.EnrollmentService;
import com.ef.engage.domainlayer.execution.services.LevelZeroService;
import com.ef.engage.domainlayer.execution.services.LocalizationService;
import com.ef.engage.domainlayer.execution.services.ProgressService;
import com.ef.engage.domainlayer.execution.services.StudyPlanService;
import com.ef.engage.domainlayer.execution.services.UserService;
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
import com.ef.engage.domainlayer.execution.tasks.WritingStatusTask;
import com.ef.engage.domainlayer.execution.utilities.CoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.DownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.EnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.LevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.LocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.ProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.StudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.UserUtilities;
import com.ef.engage.domainlayer.graduation.GraduationEngine;
import com.ef.engage.domainlayer.graduation.ScoreEngine;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.DomainProvider;

import dagger.Subcomponent;

/**
 * Dagger subcomponent that injects the domain layer's classes.
 */
@Subcomponent
public interface DomainComponent {

    //inject content providers and errors
    void inject(ActivityDataProviderImpl activityDataProvider);
    /**
     * Each class gets its own overload because Dagger generates a separate members injector per
     * declared parameter type. Java picks the overload from the argument's static type at the call
     * site, so the caller must pass a reference typed as this exact class to reach its injector.
     */
    void inject(ContentResourceProviderImpl contentResourceProvider);
    void inject(DomainErrors domainErrors);

    //inject flows
    void inject(BadgesShareFlow badgesShareFlow);
    /**
     * Flows take their dependencies the same way as the providers above: field or method injection
     * on a live instance. Dagger never calls their constructors through these methods.
     */
    void inject(BindPhoneFlow bindPhoneFlow);
    void inject(ChangeEnrollmentLevelFlow changeEnrollmentLevelFlow);
    void inject(ChangeEnrollmentLoadLevelFlow changeEnrollmentLoadLevelFlow);
    void inject(ChangeEnrollmentLoginFlow changeEnrollmentLoginFlow);
    void inject(ChangeLanguageFlow changeLanguageFlow);
    void inject(ChangeLevelFlow changeLevelFlow);
    void inject(CheckPasswordTokenFlow checkPasswordTokenFlow);
    void inject(ClientLogFlow clientLogFlow);
    void inject(ConfirmLegalDisclaimerFlow confirmLegalDisclaimerFlow);
    void inject(DailyCheckInFlow dailyCheckInFlow);
    void inject(DownloadFlow downloadFlow);
    void inject(EnrollStageFlow enrollStageFlow);
    void inject(ExchangeThirdPartyTokenFlow exchangeThirdPartyTokenFlow);
    void inject(FetchQuestionnaireFlow fetchQuestionnaireFlow);
    void inject(GeneratePasswordTokenFlow generatePasswordTokenFlow);
    void inject(GetActionBadgeListFlow getActionBadgeListFlow);
    void inject(GetCommonTagFlow getCommonTagFlow);
    void inject(GetGoalLevelInfoAndProverbFlow getGoalLevelInfoAndProverbFlow);
    void inject(GetMinAppVersionFlow getMinAppVersionFlow);
    void inject(GetPassedUnitAchievementFlow getPassedUnitAchievementFlow);
    void inject(GetProverbFlow getProverbFlow);
    void inject(GetResetPasswordFlow getResetPasswordFlow);
    void inject(GetScholarBadgeProgressFlow getScholarBadgeProgressFlow);
    void inject(GetThirdPartyLoginInfoFlow getThirdPartyLoginInfoFlow);
    void inject(GetWeeklyResetInfoFlow getWeeklyResetInfoFlow);
    void inject(InitialiseFlow initialiseFlow);
    void inject(LevelZeroCompleteFlow levelZeroCompleteFlow);
    void inject(LevelZeroHomePageFlow levelZeroHomePageFlow);
    void inject(LevelZeroSetEvaluationFlow levelZeroSetEvaluationFlow);
    void inject(LevelZeroSetGoalFlow levelZeroSetGoalFlow);
    void inject(LevelZeroSyncCenterClassFlow levelZeroSyncCenterClassFlow);
    void inject(LevelZeroUpdateEvaluationFlow levelZeroUpdateEvaluationFlow);
    void inject(LikeBuddyFlow likeBuddyFlow);
    void inject(LoadHimaStatusFlow loadHimaStatusFlow);
    void inject(LoadLevelFlow loadLevelFlow);
    void inject(LoadLocalBlurbFlow loadLocalBlurbFlow);
    void inject(LoadTestResultFlow loadTestResultFlow);
    void inject(LoginFlow loginFlow);
    void inject(ModulePrioritizeFlow modulePrioritizeFlow);
    void inject(OpenMonthlyReportFlow openMonthlyReportFlow);
    void inject(PersistProgressFlow persistProgressFlow);
    void inject(PersistWritingRecordFlow persistWritingRecordFlow);
    void inject(ResetHimaStatusFlow resetHimaStatusFlow);
    void inject(ResetQuestionnaireStatusFlow resetQuestionnaireStatusFlow);
    void inject(SaveQuestionnaireFlow saveQuestionnaireFlow);
    void inject(SendCodeFlow sendCodeFlow);
    void inject(SendUserFeedbackFlow sendUserFeedbackFlow);
    void inject(SetCommonTagFlow setCommonTagFlow);
    void inject(SetPasswordFlow setPasswordFlow);
    void inject(SetWeeklyResetInfoFlow setWeeklyResetInfoFlow);
    void inject(SignInFlow signInFlow);
    void inject(StudyPlanCheckInInfoFlow studyPlanCheckInInfoFlow);
    void inject(StudyPlanDetailedProgressPhoenixFlow studyPlanDetailedProgressPhoenixFlow);
    void inject(StudyPlanInfoFlow studyPlanInfoFlow);
    void inject(StudyPlanMonthlyReportFlow studyPlanMonthlyReportFlow);
    void inject(StudyPlanOverallFlow studyPlanOverallFlow);
    void inject(StudyPlanProgressFlow studyPlanProgressFlow);
    void inject(StudyPlanRankingFlow studyPlanRankingFlow);
    void inject(SubmitEnrollFlow submitEnrollFlow);
    /**
     * The interface has no provision methods, so nothing can pull an object straight out of this
     * subcomponent. Dependencies reach the rest of the code only through the objects passed to
     * these inject calls.
     */
    void inject(SubmitStudyPlanFlow submitStudyPlanFlow);
    void inject(SwitchGeTuiClientTokenFlow switchGeTuiClientTokenFlow);
    void inject(SwitchStudyGroupFlow switchStudyGroupFlow);
    void inject(SyncEnrollmentFlow syncEnrollmentFlow);
    void inject(SyncProgressFlow syncProgressFlow);
    void inject(UmbracoByKeyFlow umbracoByKeyFlow);
    void inject(UnbindPhoneFlow unbindPhoneFlow);
    void inject(UpdateMemberSettingFlow updateMemberSettingFlow);
    void inject(UpdateOnboardingStatusFlow updateOnboardingStatusFlow);
    /**
     * Dagger matches only on the parameter type. The name upDateUserContextFlow has no effect on
     * which injector runs.
     */
    void inject(UpdateUserContextFlow upDateUserContextFlow);
    void inject(UploadStudyPlanShareFlow uploadStudyPlanShareFlow);
    void inject(UploadUserPortraitFlow uploadUserPortraitFlow);
    void inject(VerifyPasswordFlow verifyPasswordFlow);
    /**
     * Removing an overload such as this one breaks every call site that passes this type, unless
     * another overload accepts a supertype. In that case the call still compiles but injects fewer
     * members.
     */
    void inject(WritingStatusFlow writingStatusFlow);

    //inject managers
    void inject(CacheDataManager cacheDataManager);

    //inject services
    void inject(CoursewareService coursewareService);
    /**
     * Services are members-injected like flows and tasks. A dependency held by both a service and
     * a flow or task is the same instance only if its binding is scoped in the parent; an unscoped
     * binding gives each injected object its own instance.
     */
    void inject(DownloadService downloadService);
    /**
     * If an injected field is declared as Provider<T>, the object receives a factory that returns
     * a binding on each get. If it is declared as Lazy<T>, the value is created on the first get
     * and the same value is returned after that.
     */
    void inject(EnrollmentService enrollmentService);
    /**
     * With no modules and no scope on the annotation, this subcomponent owns no scoped bindings.
     * Any instance shared across inject calls is therefore held by the parent component, not by
     * this one.
     */
    void inject(LevelZeroService levelZeroService);
    void inject(LocalizationService localizationService);
    void inject(ProgressService progressService);
    void inject(StudyPlanService studyPlanService);
    /**
     * Declaration order in this interface has no effect on the order in which objects are
     * injected. That order is set entirely by when callers invoke each method.
     */
    void inject(UserService userService);

    //inject tasks
    void inject(AuthenticateUserTask authenticateUserTask);
    /**
     * Tasks make up the largest group. Every overload's dependency graph is checked when the
     * component hierarchy is compiled, so adding a field of an unbound type to any task is
     * reported as a missing binding at build time, not at runtime.
     */
    void inject(BadgesShareTask badgesShareTask);
    void inject(BindPhoneTask bindPhoneTask);
    void inject(ChangeLanguageTask changeLanguageTask);
    void inject(CheckLoggedinUserTask checkLoggedinUserTask);
    void inject(CheckPasswordTokenTask checkPasswordTokenTask);
    void inject(ClientLogTask clientLogTask);
    void inject(ConfirmLegalDisclaimerTask confirmLegalDisclaimerTask);
    void inject(DailyCheckInTask dailyCheckInTask);
    void inject(DownloadContentTask downloadContentTask);
    void inject(EnrollStageTask enrollStageTask);
    void inject(ExchangeThirdPartyTokenTask exchangeThirdPartyTokenTask);
    void inject(FetchBannerTask fetchBannerTask);
    void inject(FetchQuestionnaireTask fetchQuestionnaireTask);
    void inject(GeneratePasswordTokenTask generatePasswordTokenTask);
    void inject(GetActionBadgeListTask getActionBadgeListTask);
    void inject(GetCommonTagTask getCommonTagTask);
    void inject(GetLegalDisclaimerTask getLegalDisclaimerTask);
    void inject(GetMarketTask getMarketTask);
    void inject(GetMinAppVersionTask getMinAppVersionTask);
    void inject(GetPassedUnitAchievementTask getPassedUnitAchievementTask);
    void inject(GetProverbTask getProverbTask);
    void inject(GetResetPasswordTask getResetPasswordTask);
    void inject(GetScholarBadgeProgressTask getScholarBadgeProgressTask);
    void inject(GetStaticBadgeInfoListTask getStaticBadgeInfoListTask);
    void inject(GetThirdPartyLoginInfoTask getThirdPartyLoginInfoTask);
    void inject(GetUserAchievementInfoTask getUserAchievementInfoTask);
    void inject(GetWeeklyResetInfoTask getWeeklyResetInfoTask);
    void inject(InitStaticBlurbTask initStaticBlurbTask);
    void inject(LegalPageTask legalPageTask);
    void inject(LevelZeroCenterClassProgressTask levelZeroCenterClassProgressTask);
    void inject(LevelZeroEvaluationsTask levelZeroEvaluationsTask);
    void inject(LevelZeroHomePageTask levelZeroHomePageTask);
    void inject(LevelZeroLoadCenterClassProgressTask levelZeroLoadCenterClassProgressTask);
    void inject(LevelZeroLoadEvaluationsTask levelZeroLoadEvaluationsTask);
    void inject(LevelZeroLoadHomePageTask levelZeroLoadHomePageTask);
    void inject(LevelZeroLoadUnitTargetsTask levelZeroLoadUnitTargetsTask);
    void inject(LevelZeroSetEvaluationTask levelZeroSetEvaluationTask);
    void inject(LevelZeroSetGoalTask levelZeroSetGoalTask);
    void inject(LevelZeroUnitTargetsTask levelZeroUnitTargetsTask);
    void inject(LikeBuddyTask likeBuddyTask);
    void inject(LoadActivitiesTask loadActivitiesTask);
    void inject(LoadHimaStatusTask loadHimaStatusTask);
    void inject(LoadLevelTask loadLevelTask);
    void inject(LoadProgressTask loadProgressTask);
    void inject(LoadTestResultTask loadTestResultTask);
    void inject(LoadUserContextTask loadUserContextTask);
    void inject(OnboardingListTask onboardingListTask);
    void inject(OpenMonthlyReportTask openmonthlyReportTask);
    void inject(PersistProgressTask persistProgressTask);
    void inject(PersistWritingRecordTask persistWritingRecordTask);
    void inject(PrioritizeContentTask prioritizeContentTask);
    void inject(ResetHimaStatusTask resetHimaStatusTask);
    void inject(ResetQuestionnaireStatusTask resetQuestionnaireStatusTask);
    void inject(SaveQuestionnaireTask saveQuestionnaireTask);
    void inject(SendCodeTask sendCodeTask);
    void inject(SendUserFeedbackTask sendUserFeedbackTask);
    void inject(SetCommonTagTask setCommonTagTask);
    void inject(SetEnrollmentTask setEnrollmentTask);
    void inject(SetPasswordTask setPasswordTask);
    void inject(SetWeeklyResetInfoTask setWeeklyResetInfoTask);
    void inject(SignInTask signInTask);
    void inject(StudyPlanCheckInInfoTask studyPlanCheckInInfoTask);
    void inject(StudyPlanDetailedProgressPhoenixTask studyPlanDetailedProgressPhoenixTask);
    void inject(StudyPlanInfoTask studyPlanInfoTask);
    void inject(StudyPlanMonthlyReportTask studyPlanMonthlyReportTask);
    void inject(StudyPlanOverallTask studyPlanOverallTask);
    void inject(StudyPlanProgressTask studyPlanProgressTask);
    void inject(StudyPlanRankingTask studyPlanRankingTask);
    void inject(SubmitEnrollTask submitEnrollTask);
    void inject(SubmitProgressTask submitProgressTask);
    void inject(SubmitStudyPlanTask submitStudyPlanTask);
    void inject(SupportLanguagesTask supportLanguagesTask);
    void inject(SwitchGeTuiClientTokenTask switchGeTuiClientTokenTask);
    void inject(SwitchStudyGroupTask switchStudyGroupTask);
    void inject(SyncEnrollmentTask syncEnrollmentTask);
    void inject(SyncProgressTask syncProgressTask);
    void inject(UmbracoByKeyTask umbracoByKeyTask);
    void inject(UmbracoDownLoadImageTask umbracoDownLoadImageTask);
    void inject(UnbindPhoneTask unbindPhoneTask);
    void inject(UpdateMemberSettingTask updateMemberSettingTask);
    void inject(UpdateOnboardingStatusTask updateOnboardingStatusTask);
    void inject(UpdateUserContextTask updateUserContextTask);
    void inject(UploadStudyPlanShareTask uploadStudyPlanShareTask);
    void inject(UploadUserImageTask uploadUserImageTask);
    void inject(VerifyPasswordTask verifyPasswordTask);
    /**
     * These methods return void, so a caller cannot chain on the result. Dagger also accepts
     * members-injection methods that return their argument, but none in this interface do.
     */
    void inject(WritingStatusTask writingStatusTask);

    //inject utilities
    void inject(CoursewareUtilities coursewareUtilities);
    void inject(DownloadUtilities downloadUtilities);
    void inject(EnrollmentUtilities enrollmentUtilities);
    void inject(LevelZeroUtilities levelZeroUtilities);
    void inject(LocalizationUtilities localizationUtilities);
    void inject(ProgressUtilities progressUtilities);
    void inject(StudyPlanUtilities studyPlanUtilities);
    void inject(UserUtilities userUtilities);

    //inject graduation engines
    void inject(GraduationEngine graduationEngine);
    void inject(ScoreEngine scoreEngine);

    //inject model and provider
    void inject(Courseware courseware);
    void inject(DomainProvider domainProvider);
}
