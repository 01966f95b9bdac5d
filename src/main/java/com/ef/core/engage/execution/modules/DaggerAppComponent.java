/*
 * Builds and hands out the objects that the app's services, flows, tasks, utilities, presenters
 * and view models depend on, using Dagger's DoubleCheck, Preconditions and Provider types. The
 * builder requires the base and domain modules and creates the other modules with default
 * constructors. The private constructor then runs initialize and initialize2, which turn module
 * methods into Provider fields; long-lived objects are wrapped in DoubleCheck so each is built
 * once per component. Each public inject method passes an object the caller created to a private
 * helper, which sets its members as a shared scoped instance, as a Lazy that builds one flow on
 * first use, or as a task fetched directly from a module. plus() returns an inner component that
 * reads the same fields, so injections made through it share the same scoped objects.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.CoursewareUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.DailyCheckInFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.DailyCheckInTask_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainProvider_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.DownloadContentTask_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.DownloadFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.services.DownloadService_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.DownloadUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.EnrollStageFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.EnrollStageTask_MembersInjector;
import com.ef.engage.domainlayer.execution.services.EnrollmentService_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.EnrollmentUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ExchangeThirdPartyTokenFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.ExchangeThirdPartyTokenTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.FetchBannerTask_MembersInjector;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesEnrollStageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvideExchangeThirdPartyTokenTaskFactory;
import com.ef.core.datalayer.BaasConfig;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.application.EFDroidApp_MembersInjector;
import com.ef.core.engage.deprecatedui.screens.activity.HelpAndFeedbackActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SendFeedbackActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SendFeedbackSuccessActivity;
import com.ef.core.engage.deprecatedui.screens.adapter.LessonRecyclerAdapter;
import com.ef.core.engage.deprecatedui.screens.adapter.UnitPagerAdapter;
import com.ef.core.engage.deprecatedui.viewmodels.ModuleViewModel;
import com.ef.core.engage.execution.flows.CheckUnitFlow;
import com.ef.core.engage.execution.flows.CheckUnitFlow_MembersInjector;
import com.ef.core.engage.execution.flows.CloseCareerTrackBannerFlow;
import com.ef.core.engage.execution.flows.CloseCareerTrackBannerFlow_MembersInjector;
import com.ef.core.engage.execution.flows.ContentUpgradeFlow;
import com.ef.core.engage.execution.flows.ContentUpgradeFlow_MembersInjector;
import com.ef.core.engage.execution.flows.CreateUnitFlow;
import com.ef.core.engage.execution.flows.CreateUnitFlow_MembersInjector;
import com.ef.core.engage.execution.flows.DownloadCheckedUnitFlow;
import com.ef.core.engage.execution.flows.DownloadCheckedUnitFlow_MembersInjector;
import com.ef.core.engage.execution.flows.GetCouponsFlow;
import com.ef.core.engage.execution.flows.GetCouponsFlow_MembersInjector;
import com.ef.core.engage.execution.flows.LevelMoveOnFlow;
import com.ef.core.engage.execution.flows.LevelMoveOnFlow_MembersInjector;
import com.ef.core.engage.execution.flows.LoadLevelMoveOnStatusFlow;
import com.ef.core.engage.execution.flows.LoadLevelMoveOnStatusFlow_MembersInjector;
import com.ef.core.engage.execution.flows.LoadMigrationStatusFlow;
import com.ef.core.engage.execution.flows.LoadMigrationStatusFlow_MembersInjector;
import com.ef.core.engage.execution.flows.MigratingFlow;
import com.ef.core.engage.execution.flows.MigratingFlow_MembersInjector;
import com.ef.core.engage.execution.flows.RemoveLocalDataFlow;
import com.ef.core.engage.execution.flows.RemoveLocalDataFlow_MembersInjector;
import com.ef.core.engage.execution.flows.SetCouponsShownFlow;
import com.ef.core.engage.execution.flows.SetCouponsShownFlow_MembersInjector;
import com.ef.core.engage.execution.flows.SubmitAndSyncProgressFlow;
import com.ef.core.engage.execution.flows.SubmitAndSyncProgressFlow_MembersInjector;
import com.ef.core.engage.execution.handlers.EnrollmentChangeHandler;
import com.ef.core.engage.execution.handlers.EnrollmentChangeHandler_MembersInjector;
import com.ef.core.engage.execution.handlers.EnrollmentSyncHandler;
import com.ef.core.engage.execution.handlers.EnrollmentSyncHandler_MembersInjector;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentChangeHandler;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.execution.model.CareerTrackBannerInfo;
import com.ef.core.engage.execution.model.DisplayNewContent;
import com.ef.core.engage.execution.services.CareerTrackService;
import com.ef.core.engage.execution.services.CareerTrackService_MembersInjector;
import com.ef.core.engage.execution.services.CheckUnitService;
import com.ef.core.engage.execution.services.CheckUnitService_MembersInjector;
import com.ef.core.engage.execution.services.CouponServices;
import com.ef.core.engage.execution.services.CouponServices_MembersInjector;
import com.ef.core.engage.execution.services.DownloadProgressService;
import com.ef.core.engage.execution.services.DownloadProgressService_MembersInjector;
import com.ef.core.engage.execution.services.EngageUserService;
import com.ef.core.engage.execution.services.EngageUserService_MembersInjector;
import com.ef.core.engage.execution.services.LevelMovingOnService;
import com.ef.core.engage.execution.services.LevelMovingOnService_MembersInjector;
import com.ef.core.engage.execution.services.MigratingService;
import com.ef.core.engage.execution.services.MigratingService_MembersInjector;
import com.ef.core.engage.execution.services.SmartEnglishProgressService;
import com.ef.core.engage.execution.services.SmartEnglishProgressService_MembersInjector;
import com.ef.core.engage.execution.services.SmartEnglishService;
import com.ef.core.engage.execution.services.SmartEnglishService_MembersInjector;
import com.ef.core.engage.execution.services.interfaces.AbstractCareerTrackService;
import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.core.engage.execution.services.interfaces.AbstractCouponService;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;
import com.ef.core.engage.execution.services.interfaces.AbstractLevelMovingOnService;
import com.ef.core.engage.execution.services.interfaces.AbstractMigratingService;
import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService;
import com.ef.core.engage.execution.tasks.CheckContentMigrationPopupTask;
import com.ef.core.engage.execution.tasks.CheckContentMigrationPopupTask_MembersInjector;
import com.ef.core.engage.execution.tasks.CheckUnitTask;
import com.ef.core.engage.execution.tasks.CheckUnitTask_MembersInjector;
import com.ef.core.engage.execution.tasks.CloseCareerTrackBannerTask;
import com.ef.core.engage.execution.tasks.CloseCareerTrackBannerTask_MembersInjector;
import com.ef.core.engage.execution.tasks.ContentUpgradeTask;
import com.ef.core.engage.execution.tasks.ContentUpgradeTask_MembersInjector;
import com.ef.core.engage.execution.tasks.CreateUnitTask;
import com.ef.core.engage.execution.tasks.CreateUnitTask_MembersInjector;
import com.ef.core.engage.execution.tasks.GetCouponsTask;
import com.ef.core.engage.execution.tasks.GetCouponsTask_MembersInjector;
import com.ef.core.engage.execution.tasks.LevelMoveOnTask;
import com.ef.core.engage.execution.tasks.LevelMoveOnTask_MembersInjector;
import com.ef.core.engage.execution.tasks.LoadLevelMoveOnStatusTask;
import com.ef.core.engage.execution.tasks.LoadLevelMoveOnStatusTask_MembersInjector;
import com.ef.core.engage.execution.tasks.LoadMigrationStatusTask;
import com.ef.core.engage.execution.tasks.LoadMigrationStatusTask_MembersInjector;
import com.ef.core.engage.execution.tasks.MigratingTask;
import com.ef.core.engage.execution.tasks.RemoveLocalDataTask;
import com.ef.core.engage.execution.tasks.RemoveLocalDataTask_MembersInjector;
import com.ef.core.engage.execution.tasks.SetCouponsShownTask;
import com.ef.core.engage.execution.tasks.SetCouponsShownTask_MembersInjector;
import com.ef.core.engage.execution.tasks.ShowCareerTrackBannerTask;
import com.ef.core.engage.execution.tasks.ShowCareerTrackBannerTask_MembersInjector;
import com.ef.core.engage.execution.tasks.SmartEnglishSyncEnrollmentTask;
import com.ef.core.engage.execution.tasks.SmartEnglishSyncEnrollmentTask_MembersInjector;
import com.ef.core.engage.execution.utilities.DownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.EngageUserUtilities;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.EngageUtilities_MembersInjector;
import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishEnrollmentUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishProgressUtilities;
import com.ef.core.engage.providers.EngageProvider;
import com.ef.core.engage.providers.EngageProvider_MembersInjector;
import com.ef.core.engage.ui.presenters.LessonPresenter;
import com.ef.core.engage.ui.presenters.LessonPresenter_MembersInjector;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.presenters.LevelPresenter_MembersInjector;
import com.ef.core.engage.ui.presenters.ModulePresenter;
import com.ef.core.engage.ui.presenters.ModulePresenter_MembersInjector;
import com.ef.core.engage.ui.viewmodels.CertificationListViewModel;
import com.ef.core.engage.ui.viewmodels.CertificationListViewModel_MembersInjector;
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel;
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel_MembersInjector;
import com.ef.core.engage.ui.viewmodels.QuestionnaireStatusViewModel;
import com.ef.core.engage.ui.viewmodels.QuestionnaireStatusViewModel_MembersInjector;
import com.ef.core.engage.ui.viewmodels.ThirdPartyIdentityViewModel;
import com.ef.core.engage.ui.viewmodels.ThirdPartyIdentityViewModel_MembersInjector;
import com.ef.engage.domainlayer.content.ActivityDataProviderImpl;
import com.ef.engage.domainlayer.content.ActivityDataProviderImpl_MembersInjector;
import com.ef.engage.domainlayer.content.ContentResourceProviderImpl;
import com.ef.engage.domainlayer.content.ContentResourceProviderImpl_MembersInjector;
import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;
import com.ef.engage.domainlayer.execution.errors.DomainErrors;
import com.ef.engage.domainlayer.execution.flows.BadgesShareFlow;
import com.ef.engage.domainlayer.execution.flows.BadgesShareFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.BindPhoneFlow;
import com.ef.engage.domainlayer.execution.flows.BindPhoneFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLevelFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLevelFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLoadLevelFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLoadLevelFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLoginFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLoginFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ChangeLanguageFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeLanguageFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ChangeLevelFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeLevelFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.CheckPasswordTokenFlow;
import com.ef.engage.domainlayer.execution.flows.CheckPasswordTokenFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ClientLogFlow;
import com.ef.engage.domainlayer.execution.flows.ClientLogFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ConfirmLegalDisclaimerFlow;
import com.ef.engage.domainlayer.execution.flows.ConfirmLegalDisclaimerFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.DailyCheckInFlow;
import com.ef.engage.domainlayer.execution.flows.DownloadFlow;
import com.ef.engage.domainlayer.execution.flows.EnrollStageFlow;
import com.ef.engage.domainlayer.execution.flows.ExchangeThirdPartyTokenFlow;
import com.ef.engage.domainlayer.execution.flows.FetchQuestionnaireFlow;
import com.ef.engage.domainlayer.execution.flows.FetchQuestionnaireFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.GeneratePasswordTokenFlow;
import com.ef.engage.domainlayer.execution.flows.GeneratePasswordTokenFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.GetActionBadgeListFlow;
import com.ef.engage.domainlayer.execution.flows.GetActionBadgeListFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.GetCommonTagFlow;
import com.ef.engage.domainlayer.execution.flows.GetCommonTagFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.GetGoalLevelInfoAndProverbFlow;
import com.ef.engage.domainlayer.execution.flows.GetGoalLevelInfoAndProverbFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.GetMinAppVersionFlow;
import com.ef.engage.domainlayer.execution.flows.GetMinAppVersionFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.GetPassedUnitAchievementFlow;
import com.ef.engage.domainlayer.execution.flows.GetPassedUnitAchievementFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.GetProverbFlow;
import com.ef.engage.domainlayer.execution.flows.GetProverbFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.GetResetPasswordFlow;
import com.ef.engage.domainlayer.execution.flows.GetResetPasswordFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.GetScholarBadgeProgressFlow;
import com.ef.engage.domainlayer.execution.flows.GetScholarBadgeProgressFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.GetThirdPartyLoginInfoFlow;
import com.ef.engage.domainlayer.execution.flows.GetThirdPartyLoginInfoFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.GetWeeklyResetInfoFlow;
import com.ef.engage.domainlayer.execution.flows.GetWeeklyResetInfoFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.InitialiseFlow;
import com.ef.engage.domainlayer.execution.flows.InitialiseFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LevelZeroCompleteFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroCompleteFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LevelZeroHomePageFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroHomePageFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSetEvaluationFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSetEvaluationFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSetGoalFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSetGoalFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSyncCenterClassFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSyncCenterClassFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LevelZeroUpdateEvaluationFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroUpdateEvaluationFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LikeBuddyFlow;
import com.ef.engage.domainlayer.execution.flows.LikeBuddyFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LoadHimaStatusFlow;
import com.ef.engage.domainlayer.execution.flows.LoadHimaStatusFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LoadLevelFlow;
import com.ef.engage.domainlayer.execution.flows.LoadLevelFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LoadLocalBlurbFlow;
import com.ef.engage.domainlayer.execution.flows.LoadLocalBlurbFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LoadTestResultFlow;
import com.ef.engage.domainlayer.execution.flows.LoadTestResultFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LoginFlow;
import com.ef.engage.domainlayer.execution.flows.LoginFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ModulePrioritizeFlow;
import com.ef.engage.domainlayer.execution.flows.ModulePrioritizeFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.OpenMonthlyReportFlow;
import com.ef.engage.domainlayer.execution.flows.OpenMonthlyReportFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.PersistProgressFlow;
import com.ef.engage.domainlayer.execution.flows.PersistProgressFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.PersistWritingRecordFlow;
import com.ef.engage.domainlayer.execution.flows.PersistWritingRecordFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ResetHimaStatusFlow;
import com.ef.engage.domainlayer.execution.flows.ResetHimaStatusFlow_MembersInjector;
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
import com.ef.engage.domainlayer.execution.flows.StudyPlanProgressFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanProgressFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.StudyPlanRankingFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanRankingFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SubmitEnrollFlow;
import com.ef.engage.domainlayer.execution.flows.SubmitEnrollFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SubmitStudyPlanFlow;
import com.ef.engage.domainlayer.execution.flows.SubmitStudyPlanFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SwitchGeTuiClientTokenFlow;
import com.ef.engage.domainlayer.execution.flows.SwitchGeTuiClientTokenFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SwitchStudyGroupFlow;
import com.ef.engage.domainlayer.execution.flows.SwitchStudyGroupFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SyncEnrollmentFlow;
import com.ef.engage.domainlayer.execution.flows.SyncEnrollmentFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SyncProgressFlow;
import com.ef.engage.domainlayer.execution.flows.SyncProgressFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.UmbracoByKeyFlow;
import com.ef.engage.domainlayer.execution.flows.UmbracoByKeyFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.UnbindPhoneFlow;
import com.ef.engage.domainlayer.execution.flows.UnbindPhoneFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.UpdateMemberSettingFlow;
import com.ef.engage.domainlayer.execution.flows.UpdateMemberSettingFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.UpdateOnboardingStatusFlow;
import com.ef.engage.domainlayer.execution.flows.UpdateOnboardingStatusFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.UpdateUserContextFlow;
import com.ef.engage.domainlayer.execution.flows.UpdateUserContextFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.UploadStudyPlanShareFlow;
import com.ef.engage.domainlayer.execution.flows.UploadStudyPlanShareFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.UploadUserPortraitFlow;
import com.ef.engage.domainlayer.execution.flows.UploadUserPortraitFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.VerifyPasswordFlow;
import com.ef.engage.domainlayer.execution.flows.VerifyPasswordFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.WritingStatusFlow;
import com.ef.engage.domainlayer.execution.flows.WritingStatusFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager_MembersInjector;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesCertificationFactory;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesCoursewareFactory;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesDataProviderFactory;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesDomainFactory;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesDomainListenerFactory;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesUserFactory;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesWorkflowProviderFactory;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesActivityDataProviderFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesContentResourceProviderFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesCoursewareServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesCoursewareUtilitiesFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesDownloadServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesDownloadUtilitiesFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesEnrollmentServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesGraduationEngineFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesLevelZeroServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesLevelZeroUtilitiesFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesLocalizationServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesLocalizationUtilitiesFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesProgressEngineFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesScoreEngineFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesStudyPlanServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesStudyPlanUtilitiesFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesUserServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesUserUtilitiesFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvicesLevelZeroHomePageFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvicesLevelZeroSetGoalFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesAuthenticationFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesBadgesShareFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesBindPhoneFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeEnrollmentLevelFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeEnrollmentLoadLevelFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeEnrollmentLoginFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeLanguageFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeLevelFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesClientLogFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesConfirmLegalDisclaimerFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesDailyCheckInFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesDownloadFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesEnrollStageFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesFetchQuestionnaireFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetAllBadgesFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetCommonTagFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetGoalLevelInfoAndProverbFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetMinAppVersionFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetPassedUnitAchievementFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetProverbFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetResetPasswordFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetScholarBadgeProgressFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetWeeklyResetInfoFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesInitialiseFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLevelZeroCompleteFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLevelZeroSetEvaluationFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLevelZeroSyncCenterClassFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLevelZeroUpdateEvaluationFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLikeBuddyFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLoadHimaStatusFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLoadLevelFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLoadLocalBlurbsFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLoadTestResultFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesOpenMonthlyReportFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesPersistProgressFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesPersistWritingRecordFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesResetHimaStatusFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesResetQuestionnaireStatusFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSaveQuestionnaireFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSendCodeFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSendUserFeedbackFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSetCommonTagFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSetPasswordFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSetWeeklyResetInfoFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSignInFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanCheckInInfoFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanDetailedProgressPhoenixFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanInfoFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanMonthlyReportFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanOverallFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanProgressFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanRankingFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSubmitEnrollFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSubmitStudyPlanFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSwitchGeTuiClientTokenFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSwitchStudyGroupFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSyncEnrollmentFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSyncProgressFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSyncUserPortraitFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUmbracoByKeyFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUnbindPhoneFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUpdateMemberSettingFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUpdateOnboardingStatusFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUpdateUserContextFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUploadStudyPlanShareFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesVerifyPasswordFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesWritingStatusFlowFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvideBadgesShareTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvideGetMarketTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvideGetMinAppVersionTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvideGetResetPasswordTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesAuthenticateUserTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesBindPhoneTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesChangeLanguageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesCheckLoggedinUserTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesCheckPasswordTokenTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesClientLogTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesConfirmLegalDisclaimerTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesDailyCheckInTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesDownloadContentsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesFetchBannerTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesFetchQuestionnaireTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGeneratePasswordTokenTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetAllBadgesTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetCommonTagTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetPassedUnitAchievementTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetProverbTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetStaticBadgeInfoListTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetThirdPartyLoginInfoTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetUserAchievementInfoTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetWeeklyResetInfoTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesInitBlurbTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLegalPageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroLoadCenterClassProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroLoadEvaluationsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroLoadHomePageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroLoadUnitTargetsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroSetEvaluationTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroSetGoalTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLikeBuddyTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadActivitiesTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadHimaStatusTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadLevelTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadTestResultTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadUserContextTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesOnboardingListTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesOpenMonthlyReportTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesPersistProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesPersistWritingRecordTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesPrioritizeContentsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesResetHimaStatusTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesResetQuestionnaireStatusTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSaveQuestionnaireTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSendCodeTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSendUserFeedbackTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSetCommonTagTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSetEnrollmentTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSetPasswordTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSetWeeklyResetInfoTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSignInTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanCheckInInfoTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanInfoTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanMonthlyReportTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanOverallFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanProgressFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanRankingTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSubmitEnrollTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSubmitProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSubmitStudyPlanTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSupportLanguagesFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSwitchStudyGroupTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSyncProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUmbracoByKeyTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUmbracoDownLoadImageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUnbindPhoneTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUpdateOnboardingStatusTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUpdateUserContextTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUploadStudyPlanShareTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUploadUserImageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesVerifyPasswordTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesWritingStatusFactory;
import com.ef.engage.domainlayer.execution.services.CoursewareService;
import com.ef.engage.domainlayer.execution.services.CoursewareService_MembersInjector;
import com.ef.engage.domainlayer.execution.services.DownloadService;
import com.ef.engage.domainlayer.execution.services.EnrollmentService;
import com.ef.engage.domainlayer.execution.services.LevelZeroService;
import com.ef.engage.domainlayer.execution.services.LevelZeroService_MembersInjector;
import com.ef.engage.domainlayer.execution.services.LocalizationService;
import com.ef.engage.domainlayer.execution.services.LocalizationService_MembersInjector;
import com.ef.engage.domainlayer.execution.services.ProgressService;
import com.ef.engage.domainlayer.execution.services.ProgressService_MembersInjector;
import com.ef.engage.domainlayer.execution.services.StudyPlanService;
import com.ef.engage.domainlayer.execution.services.StudyPlanService_MembersInjector;
import com.ef.engage.domainlayer.execution.services.UserService;
import com.ef.engage.domainlayer.execution.services.UserService_MembersInjector;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLevelZeroService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractStudyPlanService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.execution.tasks.AuthenticateUserTask;
import com.ef.engage.domainlayer.execution.tasks.AuthenticateUserTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.BadgesShareTask;
import com.ef.engage.domainlayer.execution.tasks.BadgesShareTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.BindPhoneTask;
import com.ef.engage.domainlayer.execution.tasks.BindPhoneTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.ChangeLanguageTask;
import com.ef.engage.domainlayer.execution.tasks.ChangeLanguageTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.CheckLoggedinUserTask;
import com.ef.engage.domainlayer.execution.tasks.CheckLoggedinUserTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.CheckPasswordTokenTask;
import com.ef.engage.domainlayer.execution.tasks.CheckPasswordTokenTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.ClientLogTask;
import com.ef.engage.domainlayer.execution.tasks.ClientLogTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.ConfirmLegalDisclaimerTask;
import com.ef.engage.domainlayer.execution.tasks.ConfirmLegalDisclaimerTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.DailyCheckInTask;
import com.ef.engage.domainlayer.execution.tasks.DownloadContentTask;
import com.ef.engage.domainlayer.execution.tasks.EnrollStageTask;
import com.ef.engage.domainlayer.execution.tasks.ExchangeThirdPartyTokenTask;
import com.ef.engage.domainlayer.execution.tasks.FetchBannerTask;
import com.ef.engage.domainlayer.execution.tasks.FetchQuestionnaireTask;
import com.ef.engage.domainlayer.execution.tasks.FetchQuestionnaireTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GeneratePasswordTokenTask;
import com.ef.engage.domainlayer.execution.tasks.GeneratePasswordTokenTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GetActionBadgeListTask;
import com.ef.engage.domainlayer.execution.tasks.GetActionBadgeListTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GetCommonTagTask;
import com.ef.engage.domainlayer.execution.tasks.GetCommonTagTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GetLegalDisclaimerTask;
import com.ef.engage.domainlayer.execution.tasks.GetLegalDisclaimerTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GetMarketTask;
import com.ef.engage.domainlayer.execution.tasks.GetMarketTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GetMinAppVersionTask;
import com.ef.engage.domainlayer.execution.tasks.GetMinAppVersionTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GetPassedUnitAchievementTask;
import com.ef.engage.domainlayer.execution.tasks.GetPassedUnitAchievementTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GetProverbTask;
import com.ef.engage.domainlayer.execution.tasks.GetProverbTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GetResetPasswordTask;
import com.ef.engage.domainlayer.execution.tasks.GetResetPasswordTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GetScholarBadgeProgressTask;
import com.ef.engage.domainlayer.execution.tasks.GetScholarBadgeProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GetStaticBadgeInfoListTask;
import com.ef.engage.domainlayer.execution.tasks.GetStaticBadgeInfoListTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GetThirdPartyLoginInfoTask;
import com.ef.engage.domainlayer.execution.tasks.GetThirdPartyLoginInfoTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GetUserAchievementInfoTask;
import com.ef.engage.domainlayer.execution.tasks.GetUserAchievementInfoTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.GetWeeklyResetInfoTask;
import com.ef.engage.domainlayer.execution.tasks.GetWeeklyResetInfoTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.InitStaticBlurbTask;
import com.ef.engage.domainlayer.execution.tasks.InitStaticBlurbTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LegalPageTask;
import com.ef.engage.domainlayer.execution.tasks.LegalPageTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroCenterClassProgressTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroCenterClassProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroEvaluationsTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroEvaluationsTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroHomePageTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroHomePageTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadCenterClassProgressTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadCenterClassProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadEvaluationsTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadEvaluationsTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadHomePageTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadHomePageTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadUnitTargetsTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadUnitTargetsTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroSetEvaluationTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroSetEvaluationTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroSetGoalTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroSetGoalTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroUnitTargetsTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroUnitTargetsTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LikeBuddyTask;
import com.ef.engage.domainlayer.execution.tasks.LikeBuddyTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LoadActivitiesTask;
import com.ef.engage.domainlayer.execution.tasks.LoadActivitiesTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LoadHimaStatusTask;
import com.ef.engage.domainlayer.execution.tasks.LoadHimaStatusTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LoadLevelTask;
import com.ef.engage.domainlayer.execution.tasks.LoadLevelTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LoadProgressTask;
import com.ef.engage.domainlayer.execution.tasks.LoadProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LoadTestResultTask;
import com.ef.engage.domainlayer.execution.tasks.LoadTestResultTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LoadUserContextTask;
import com.ef.engage.domainlayer.execution.tasks.LoadUserContextTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.OnboardingListTask;
import com.ef.engage.domainlayer.execution.tasks.OnboardingListTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.OpenMonthlyReportTask;
import com.ef.engage.domainlayer.execution.tasks.OpenMonthlyReportTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.PersistProgressTask;
import com.ef.engage.domainlayer.execution.tasks.PersistProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.PersistWritingRecordTask;
import com.ef.engage.domainlayer.execution.tasks.PersistWritingRecordTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.PrioritizeContentTask;
import com.ef.engage.domainlayer.execution.tasks.PrioritizeContentTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.ResetHimaStatusTask;
import com.ef.engage.domainlayer.execution.tasks.ResetHimaStatusTask_MembersInjector;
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
import com.ef.engage.domainlayer.execution.tasks.StudyPlanOverallTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanOverallTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanProgressTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanRankingTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanRankingTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SubmitEnrollTask;
import com.ef.engage.domainlayer.execution.tasks.SubmitEnrollTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SubmitProgressTask;
import com.ef.engage.domainlayer.execution.tasks.SubmitProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SubmitStudyPlanTask;
import com.ef.engage.domainlayer.execution.tasks.SubmitStudyPlanTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SupportLanguagesTask;
import com.ef.engage.domainlayer.execution.tasks.SupportLanguagesTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SwitchGeTuiClientTokenTask;
import com.ef.engage.domainlayer.execution.tasks.SwitchGeTuiClientTokenTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SwitchStudyGroupTask;
import com.ef.engage.domainlayer.execution.tasks.SwitchStudyGroupTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SyncProgressTask;
import com.ef.engage.domainlayer.execution.tasks.SyncProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UmbracoByKeyTask;
import com.ef.engage.domainlayer.execution.tasks.UmbracoByKeyTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UmbracoDownLoadImageTask;
import com.ef.engage.domainlayer.execution.tasks.UmbracoDownLoadImageTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UnbindPhoneTask;
import com.ef.engage.domainlayer.execution.tasks.UnbindPhoneTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UpdateMemberSettingTask;
import com.ef.engage.domainlayer.execution.tasks.UpdateMemberSettingTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UpdateOnboardingStatusTask;
import com.ef.engage.domainlayer.execution.tasks.UpdateOnboardingStatusTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UpdateUserContextTask;
import com.ef.engage.domainlayer.execution.tasks.UpdateUserContextTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UploadStudyPlanShareTask;
import com.ef.engage.domainlayer.execution.tasks.UploadStudyPlanShareTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UploadUserImageTask;
import com.ef.engage.domainlayer.execution.tasks.UploadUserImageTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.VerifyPasswordTask;
import com.ef.engage.domainlayer.execution.tasks.VerifyPasswordTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.WritingStatusTask;
import com.ef.engage.domainlayer.execution.tasks.WritingStatusTask_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.CoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.DownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.EnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.LevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.LevelZeroUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.LocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.LocalizationUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.ProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.ProgressUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.StudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.StudyPlanUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.UserUtilities;
import com.ef.engage.domainlayer.execution.utilities.UserUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.graduation.GraduationEngine;
import com.ef.engage.domainlayer.graduation.GraduationEngine_MembersInjector;
import com.ef.engage.domainlayer.graduation.ScoreEngine;
import com.ef.engage.domainlayer.graduation.ScoreEngine_MembersInjector;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.Courseware_MembersInjector;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Implements AppComponent. Its state is the private Provider and module fields, which are assigned
 * only in initialize and initialize2 and never reassigned. One instance therefore holds one set of
 * DoubleCheck caches, so every injection made through it sees the same scoped user, courseware,
 * services and utilities.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Unscoped factory over engageFlowProviderModule, so each get() runs the module method again.
   * injectCouponServices wraps it in DoubleCheck.lazy, so each CouponServices instance builds at
   * most one set-coupons-shown flow.
   */
  private EngageFlowProviderModule_ProvidesSetCouponsShownFlowFactory providesSetCouponsShownFlowProvider;


  /**
   * Unscoped factory, assigned in initialize. injectMigratingService wraps it in a Lazy, so the
   * load-migration-status flow is built on that service's first get(), not at injection time.
   */
  private EngageFlowProviderModule_ProvidesLoadMigrationStatusFlowFactory providesLoadMigrationStatusFlowProvider;


  /**
   * Unscoped factory from the engage flow module. injectEngageUserService wraps it in a Lazy as
   * the submit-and-sync-progress flow. That flow's own tasks are set by
   * injectSubmitAndSyncProgressFlow when the flow is passed to inject.
   */
  private EngageFlowProviderModule_ProvidesSubmitAndSyncProgressFlowFactory
      providesSubmitAndSyncProgressFlowProvider;


  /**
   * Unscoped factory for the content upgrade flow. SmartEnglishService receives it behind a Lazy,
   * so a second SmartEnglishService instance would build its own flow.
   */
  private EngageFlowProviderModule_ProvidesContentUpgradeFlowFactory
      providesContentUpgradeFlowProvider;


  /**
   * Unscoped factory for the remove-local-data flow. It is consumed only by
   * injectEngageUserService, which wraps it in a Lazy.
   */
  private EngageFlowProviderModule_ProvidesRemoveLocalDataFlowFactory providesRemoveLocalDataFlowProvider;


  /**
   * Unscoped factory for the migrating flow. injectMigratingService holds it behind a Lazy
   * alongside the migration-status flow.
   */
  private EngageFlowProviderModule_ProvidesMigratingFlowFactory providesMigratingFlowProvider;


  /**
   * Scoped with DoubleCheck, so every BaseProvider subclass injected here receives the same
   * DomainListener. SmartEnglishSyncEnrollmentTask receives it as well, through its own setter.
   */
  private Provider<DomainListener> providesDomainListenerProvider;


  /**
   * Scoped migrating service from EngageProviderModule. Its only consumer here is
   * injectEngageProvider; the first get() builds the service and later get() calls return that
   * same object.
   */
  private Provider<AbstractMigratingService> providesMigratingServiceProvider;


  /**
   * Despite the name, this is a scoped Provider of BaasConfig from BaseProviderModule. It feeds
   * DomainProvider.injectBaasConfig and GetMinAppVersionTask, so both see one configuration
   * object.
   */
  private Provider<BaasConfig> providesDomainProvider;

    /**
     * Scoped IDataProvider from BaseProviderModule. It goes to every BaseProvider subclass and
     * also directly to OnBoardingTestResultViewModel, ActivityDataProviderImpl and
     * CacheDataManager, so all of them share one data provider.
     */
    private Provider<IDataProvider> providesDataProvider;


  /**
   * Unscoped factory for the check-unit flow. CheckUnitService is its only consumer and wraps it
   * in a Lazy.
   */
  private EngageFlowProviderModule_ProvidesCheckUnitFlowFactory providesCheckUnitFlowProvider;


  /**
   * Scoped check-unit service from EngageProviderModule. EngageProvider receives it; the member
   * wiring for CheckUnitService objects is done by injectCheckUnitService.
   */
  private Provider<AbstractCheckUnitService> providesCheckUnitServiceProvider;


  /**
   * Unscoped factory that CheckUnitService receives as a raw Provider, not a Lazy. Every get() the
   * service makes therefore asks the engage flow module for a create-unit flow again.
   */
  private EngageFlowProviderModule_ProvidesCreateUnitFlowFactory providesCreateUnitFlowProvider;


  /**
   * Unscoped factory for DownloadCheckedUnitFlow, despite the shorter field name. CheckUnitService
   * receives it as a raw Provider, so each get() runs the module method again.
   */
  private EngageFlowProviderModule_ProvidesDownloadUnitFlowFactory
      providesDownloadUnitFlowProvider;


  /**
   * Unscoped factory for the get-coupons flow. CouponServices receives it behind a Lazy under the
   * setter name injectGetCouponsFlow.
   */
  private EngageFlowProviderModule_ProvidesCouponsFlowFactory providesCouponsFlowProvider;


  /**
   * Scoped domain download service. DownloadProgressService and DomainProvider both receive it, so
   * they hold the same AbstractDownloadService.
   */
  private Provider<AbstractDownloadService> providesDownloadServiceProvider;


  /**
   * Scoped courseware service from DomainProviderModule. It is shared by EnrollmentSyncHandler and
   * DomainProvider; injectCoursewareService sets the members of CoursewareService objects passed
   * to inject.
   */
  private Provider<AbstractCoursewareService> providesCoursewareServiceProvider;


  /**
   * Set only in initialize2. injectCoursewareService reads it to build the common-tag flows
   * directly, instead of going through stored factories like the other flows.
   */
  private FlowProviderModule flowProviderModule;


  /**
   * Field name spelled "provices" to match the factory class of the same spelling. It is an
   * unscoped factory that LevelZeroService receives behind a Lazy.
   */
  private FlowProviderModule_ProvicesLevelZeroHomePageFlowFactory
      provicesLevelZeroHomePageFlowProvider;


  /**
   * Unscoped factory with the same "provices" spelling as its factory class. It is used only as
   * LevelZeroService's Lazy set-goal flow.
   */
  private FlowProviderModule_ProvicesLevelZeroSetGoalFlowFactory provicesLevelZeroSetGoalFlowProvider;


  /**
   * Unscoped factory named with "provide" rather than "provides", matching its factory. Both
   * injectEngageUserService and injectUserService wrap it in their own Lazy.
   */
  private FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory
      provideExchangeThirdPartyTokenFlowProvider;

  /**
   * Module for engage-side tasks, set in initialize. Helpers call its provides methods through the
   * static proxy helpers each time they inject, so tasks from it are not cached by this component.
   */
  private EngageTaskProviderModule engageTaskProviderModule;

    /**
     * Unscoped factory for the level-move-on flow. LevelMovingOnService holds it behind a Lazy.
     */
    private EngageFlowProviderModule_ProvideLevelMoveOnFlowFactory provideLevelMoveOnFlowProvider;


  /**
   * Scoped level-moving-on service from EngageProviderModule. Its only consumer here is
   * EngageProvider.
   */
  private Provider<AbstractLevelMovingOnService> provideLevelMovingOnServiceProvider;


  /**
   * Unscoped factory whose field name says "Loading". injectLevelMovingOnService passes it to the
   * setter for the load-level-move-on-status flow.
   */
  private EngageFlowProviderModule_ProvideLoadingLevelMoveOnStatusFlowFactory
      provideLoadingLevelMoveOnStatusFlowProvider;


  /**
   * Unscoped factory for the authentication flow. UserService and EngageUserService receive it
   * through their login-flow setter, each behind its own Lazy.
   */
  private FlowProviderModule_ProvidesAuthenticationFlowFactory
      providesAuthenticationFlowProvider;


  /**
   * Scoped localization service from DomainProviderModule. Its only consumer here is
   * DomainProvider.
   */
  private Provider<AbstractLocalizationService> providesLocalizationServiceProvider;


  /**
   * Scoped localization utilities, handed to many tasks, flows and the LocalizationService. Every
   * holder shares one instance, so language state kept in it is common to all of them.
   */
  private Provider<AbstractLocalizationUtilities> providesLocalizationUtilitiesProvider;


  /**
   * Unscoped factory for the initialise flow. UserService and EngageUserService receive it through
   * the setter spelled injectInitialiseflow.
   */
  private FlowProviderModule_ProvidesInitialiseFlowFactory providesInitialiseFlowProvider;


  /**
   * Unscoped factory for the reset-Hima-status flow, consumed as a Lazy by EnrollmentService.
   */
  private FlowProviderModule_ProvidesResetHimaStatusFlowFactory providesResetHimaStatusFlowProvider;


  /**
   * Unscoped factory consumed as a Lazy by EnrollmentService for resetting questionnaire status.
   */
  private FlowProviderModule_ProvidesResetQuestionnaireStatusFlowFactory providesResetQuestionnaireStatusFlowProvider;


  /**
   * Unscoped factory consumed as a Lazy by EnrollmentService for saving the questionnaire.
   */
  private FlowProviderModule_ProvidesSaveQuestionnaireFlowFactory providesSaveQuestionnaireFlowProvider;


  /**
   * Assigned in initialize2 rather than initialize. CoursewareService holds it behind a Lazy, so
   * the load-level flow is built on the service's first call.
   */
  private FlowProviderModule_ProvidesLoadLevelFlowFactory providesLoadLevelFlowProvider;


  /**
   * Unscoped factory from initialize2 for the change-level flow, consumed by CoursewareService as
   * a Lazy.
   */
  private FlowProviderModule_ProvidesChangeLevelFlowFactory providesChangeLevelFlowProvider;


  /**
   * Unscoped factory from initialize2. StudyPlanService holds it behind a Lazy as the daily
   * check-in flow.
   */
  private FlowProviderModule_ProvidesDailyCheckInFlowFactory providesDailyCheckInFlowProvider;


  /**
   * Unscoped factory for the sign-in flow. It is wrapped in a Lazy by both user service helpers.
   */
  private FlowProviderModule_ProvidesSignInFlowFactory providesSignInFlowProvider;


  /**
   * Unscoped factory for scholar badge progress. StudyPlanService holds it behind a Lazy.
   */
  private FlowProviderModule_ProvidesGetScholarBadgeProgressFlowFactory
      providesGetScholarBadgeProgressFlowProvider;


  /**
   * Scoped activity data provider from DomainProviderModule. EngageUtilities and
   * ContentResourceProviderImpl share this one instance.
   */
  private Provider<ActivityDataProvider> providesActivityDataProvider;


  /**
   * Scoped content resource provider, created last in initialize2. Every Courseware passed to
   * inject receives this same provider.
   */
  private Provider<ContentResourceProvider> providesContentResourceProvider;


  /**
   * Unscoped factory from initialize2, consumed by StudyPlanService as a Lazy.
   */
  private FlowProviderModule_ProvidesGetGoalLevelInfoAndProverbFlowFactory
      providesGetGoalLevelInfoAndProverbFlowProvider;


  /**
   * Scoped DisplayNewContent. CheckContentMigrationPopupTask and EngageProvider both receive this
   * same object.
   */
  private Provider<DisplayNewContent> providesDisplayNewContentProvider;


  /**
   * Unscoped factory for the proverb flow, consumed by StudyPlanService as a Lazy.
   */
  private FlowProviderModule_ProvidesGetProverbFlowFactory providesGetProverbFlowProvider;


  /**
   * Scoped enrollment change handler from EngageProviderModule. Both LessonPresenter variants and
   * SmartEnglishSyncEnrollmentTask share it.
   */
  private Provider<AbstractEnrollmentChangeHandler> providesEnrollmentChangeHandlerProvider;


  /**
   * Unscoped factory for the minimum app version flow, held as a Lazy by both user service
   * helpers.
   */
  private FlowProviderModule_ProvidesGetMinAppVersionFlowFactory
      providesGetMinAppVersionFlowProvider;


    /**
     * Unscoped factory that LocalizationService receives as a Lazy through its language-change
     * setter.
     */
    private FlowProviderModule_ProvidesChangeLanguageFlowFactory providesChangeLanguageFlowProvider;


  /**
   * Scoped progress service typed as the domain AbstractProgressService but built by
   * EngageProviderModule. DomainProvider receives this engage-built object as its progress
   * service.
   */
  private Provider<AbstractProgressService> providesSmartEnglishProgressServiceProvider;


  /**
   * Scoped SmartEnglish service. Both LevelPresenter variants receive this same instance.
   */
  private Provider<AbstractSmartEnglishService> providesSmartEnglishServiceProvider;


  /**
   * Unscoped factory for the change-enrollment-login flow, held as a Lazy by both user service
   * helpers.
   */
  private FlowProviderModule_ProvidesChangeEnrollmentLoginFlowFactory
      providesChangeEnrollmentLoginFlowProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by CoursewareService.
   */
  private FlowProviderModule_ProvidesChangeEnrollmentLevelFlowFactory providesChangeEnrollmentLevelFlowProvider;


  /**
   * Scoped enrollment sync handler. It is shared by the lesson, module and level presenters in
   * both UI packages and by SmartEnglishSyncEnrollmentTask.
   */
  private Provider<AbstractEnrollmentSyncHandler> providesEnrollmentSyncHandlerProvider;


  /**
   * Unscoped factory from initialize2 for the change-enrollment-load-level flow, held as a Lazy by
   * CoursewareService.
   */
  private FlowProviderModule_ProvidesChangeEnrollmentLoadLevelFlowFactory providesChangeEnrollmentLoadLevelFlowProvider;

    /**
     * Scoped courseware utilities from DomainProviderModule. They are given to check-unit,
     * client-log, tag, level, sync and progress consumers alike.
     */
    private Provider<AbstractCoursewareUtilities> providesCoursewareUtilitiesProvider;


  /**
   * Scoped enrollment service. Two view models and DomainProvider share it.
   */
  private Provider<AbstractEnrolmentService> providesEnrollmentServiceProvider;


  /**
   * Scoped and typed by the domain interface, but built by EngageProviderModule. Every domain task
   * that receives enrollment utilities here gets this engage-built object.
   */
  private Provider<AbstractEnrollmentUtilities>
      providesEnrollmentUtilitiesProvider;


    /**
     * Unscoped factory, held as a Lazy by both ProgressService and SmartEnglishProgressService.
     */
    private FlowProviderModule_ProvidesPersistWritingRecordFlowFactory
            providesPersistWritingRecordFlowProvider;


  /**
   * Unscoped factory from initialize2. DownloadService receives it raw, so each get() there runs
   * the module method again.
   */
  private FlowProviderModule_ProvidesDownloadFlowFactory providesDownloadFlowProvider;


  /**
   * Unscoped factory for the set-password flow, held as a Lazy by both user service helpers.
   */
  private FlowProviderModule_ProvidesSetPasswordFlowFactory
      providesSetPasswordFlowProvider;


  /**
   * Unscoped factory for the reset-password lookup flow, held as a Lazy by both user service
   * helpers.
   */
  private FlowProviderModule_ProvidesGetResetPasswordFlowFactory
      providesGetResetPasswordFlowProvider;


  /**
   * Unscoped factory named for all badges. StudyPlanService receives it through its
   * action-badge-list setter.
   */
  private FlowProviderModule_ProvidesGetAllBadgesFlowFactory providesGetAllBadgesFlowProvider;


  /**
   * Unscoped factory for third-party login info, held as a Lazy by both user service helpers.
   */
  private FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory
      providesGetThirdPartyLoginInfoFlowProvider;


  /**
   * Scoped enrollment utilities distinct from providesEnrollmentUtilitiesProvider.
   * EnrollmentChangeHandler is the only consumer.
   */
  private Provider<AbstractSmartEnglishEnrollmentUtilities>
      providesSmartEnglishEnrollmentUtilitiesProvider;


  /**
   * Unscoped factory for the load-Hima-status flow, held as a Lazy by EnrollmentService.
   */
  private FlowProviderModule_ProvidesLoadHimaStatusFlowFactory providesLoadHimaStatusFlowProvider;


  /**
   * Unscoped factory for the persist-progress flow, held as a Lazy by both progress service
   * helpers.
   */
  private FlowProviderModule_ProvidesPersistProgressFlowFactory providesPersistProgressFlowProvider;


  /**
   * Scoped progress utilities distinct from providesProgressUtilitiesProvider.
   * EnrollmentChangeHandler is the only consumer.
   */
  private Provider<AbstractSmartEnglishProgressUtilities>
      providesSmartEnglishProgressUtilitiesProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesGetWeeklyResetInfoFlowFactory
      providesGetWeeklyResetInfoFlowProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesSetWeeklyResetInfoFlowFactory
      providesSetWeeklyResetInfoFlowProvider;


  /**
   * Unscoped factory from initialize2 for the client log flow, held as a Lazy by
   * CoursewareService.
   */
  private FlowProviderModule_ProvidesClientLogFlowFactory providesClientLogFlowProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by CoursewareService.
   */
  private FlowProviderModule_ProvidesGetPassedUnitAchievementFlowFactory providesGetPassedUnitAchievementFlowProvider;


  /**
   * Unscoped factory from initialize2 for study plan info, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesStudyPlanInfoFlowFactory providesStudyPlanInfoFlowProvider;


  /**
   * Unscoped factory from initialize2 for study plan check-in info, held as a Lazy by
   * StudyPlanService.
   */
  private FlowProviderModule_ProvidesStudyPlanCheckInInfoFlowFactory
      providesStudyPlanCheckInInfoFlowProvider;


  /**
   * Unscoped factory for the enroll-stage flow, held as a Lazy by EnrollmentService.
   */
  private FlowProviderModule_ProvidesEnrollStageFlowFactory
      providesEnrollStageFlowProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesStudyPlanProgressFlowFactory
      providesStudyPlanProgressFlowProvider;


  /**
   * Unscoped factory from initialize2 for the detailed progress flow, held as a Lazy by
   * StudyPlanService.
   */
  private FlowProviderModule_ProvidesStudyPlanDetailedProgressPhoenixFlowFactory
      providesStudyPlanDetailedProgressPhoenixFlowProvider;


  /**
   * Unscoped factory for the load-test-result flow, held as a Lazy by EnrollmentService.
   */
  private FlowProviderModule_ProvidesLoadTestResultFlowFactory providesLoadTestResultFlowProvider;


  /**
   * Unscoped factory from initialize2 for the study plan overall flow, held as a Lazy by
   * StudyPlanService.
   */
  private FlowProviderModule_ProvidesStudyPlanOverallFlowFactory
      providesStudyPlanOverallFlowProvider;


  /**
   * Unscoped factory from initialize2 for the ranking flow, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesStudyPlanRankingFlowFactory
      providesStudyPlanRankingFlowProvider;


  /**
   * Unscoped factory that LocalizationService receives through its local-blurb setter, behind a
   * Lazy.
   */
  private FlowProviderModule_ProvidesLoadLocalBlurbsFlowFactory providesLoadLocalBlurbsFlowProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesLikeBuddyFlowFactory providesLikeBuddyFlowProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesBadgesShareFlowFactory providesBadgesShareFlowProvider;


  /**
   * Scoped engage user utilities. The application object and RemoveLocalDataTask receive this
   * instance, which comes from a different provider than providesUserUtilitiesProvider.
   */
  private Provider<AbstractEngageUserUtilities> providesEngageUserUtilitiesProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesStudyPlanMonthlyReportFlowFactory
      providesStudyPlanMonthlyReportFlowProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesOpenMonthlyReportFlowFactory
      providesOpenMonthlyReportFlowProvider;


  /**
   * Scoped engage utilities. They are handed to most engage tasks and to both LessonPresenter
   * variants, and also to LoadMigrationStatusTask under its migrating-utilities setter.
   */
  private Provider<AbstractEngageUtilities> providesEngageUtilitiesProvider;


  /**
   * Unscoped factory for the fetch-questionnaire flow, held as a Lazy by EnrollmentService.
   */
  private FlowProviderModule_ProvidesFetchQuestionnaireFlowFactory
      providesFetchQuestionnaireFlowProvider;


  /**
   * Unscoped factory for the send-code flow, held as a Lazy by both user service helpers.
   */
  private FlowProviderModule_ProvidesSendCodeFlowFactory providesSendCodeFlowProvider;


  /**
   * Unscoped factory for the bind-phone flow, held as a Lazy by both user service helpers.
   */
  private FlowProviderModule_ProvidesBindPhoneFlowFactory
      providesBindPhoneFlowProvider;


  /**
   * Unscoped factory for the send-user-feedback flow, held as a Lazy by both user service helpers.
   */
  private FlowProviderModule_ProvidesSendUserFeedbackFlowFactory
      providesSendUserFeedbackFlowProvider;

  /**
   * Scoped progress utilities typed by the domain interface but built by EngageProviderModule. The
   * progress services and the load, persist, submit, sync and writing-status tasks share them.
   */
  private Provider<AbstractProgressUtilities> providesProgressUtilitiesProvider;


  /**
   * Scoped graduation engine. DomainProvider and ProgressUtilities receive it, and
   * injectScoreEngine passes it as ScoreEngine's progress update listener, so all three refer to
   * one engine.
   */
  private Provider<AbstractGraduationEngine> providesGraduationEngineProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesConfirmLegalDisclaimerFlowFactory
      providesConfirmLegalDisclaimerFlowProvider;


  /**
   * Scoped download utilities. Download, badge, check-in and achievement tasks, both certification
   * list view models and the download service share them.
   */
  private Provider<AbstractDownloadUtilities> providesDownloadUtilitiesProvider;


  /**
   * Scoped progress engine. GraduationEngine and ProgressUtilities both receive this instance.
   */
  private Provider<AbstractProgress> providesProgressEngineProvider;


  /**
   * Scoped score engine. DomainProvider is its only consumer here; its members are set by
   * injectScoreEngine.
   */
  private Provider<AbstractScore> providesScoreEngineProvider;


  /**
   * Scoped download progress service from EngageProviderModule. EngageProvider is its only
   * consumer here.
   */
  private Provider<AbstractDownloadProgressService>
      providesDownloadProgressServiceProvider;


  /**
   * Scoped banner info. EngageProvider and ShowCareerTrackBannerTask share one instance.
   */
  private Provider<CareerTrackBannerInfo> providesCareerTrackBannerInfoProvider;


  /**
   * Scoped Certification from BaseProviderModule. It goes to both user utilities helpers,
   * AuthenticateUserTask, SignInTask and DomainProvider.
   */
  private Provider<Certification> providesCertificationProvider;


  /**
   * Scoped download progress utilities. DownloadProgressService and RemoveLocalDataTask share
   * them.
   */
  private Provider<AbstractDownloadProgressUtilities>
      providesDownloadProgressUtilitiesProvider;


  /**
   * Scoped Courseware model from BaseProviderModule. Most tasks, flows, services and utilities
   * receive this same object.
   */
  private Provider<Courseware> providesCoursewareProvider;


  /**
   * Scoped coupon service. EngageProvider is its only consumer here.
   */
  private Provider<AbstractCouponService> providesCouponServiceProvider;


  /**
   * Scoped level-zero service. DomainProvider is its only consumer here.
   */
  private Provider<AbstractLevelZeroService> providesLevelZeroServiceProvider;


  /**
   * Unscoped factory. CareerTrackService holds it behind a Lazy.
   */
  private EngageFlowProviderModule_ProvidesCloseCareerTrackBannerFlowFactory providesCloseCareerTrackBannerFlowProvider;


  /**
   * Scoped career track service. EngageProvider is its only consumer here.
   */
  private Provider<AbstractCareerTrackService> providesCareerTrackServiceProvider;


  /**
   * Scoped engage user service. EngageProvider is its only consumer here.
   */
  private Provider<AbstractEngageUserService> providesEngageUserServiceProvider;


  /**
   * Scoped level-zero utilities. LevelZeroService and the level-zero tasks share one instance.
   */
  private Provider<AbstractLevelZeroUtilities> providesLevelZeroUtilitiesProvider;


  /**
   * Unscoped factory, held as a Lazy by LevelZeroService.
   */
  private FlowProviderModule_ProvidesLevelZeroUpdateEvaluationFlowFactory providesLevelZeroUpdateEvaluationFlowProvider;


  /**
   * Unscoped factory, held as a Lazy by LevelZeroService.
   */
  private FlowProviderModule_ProvidesLevelZeroCompleteFlowFactory providesLevelZeroCompleteFlowProvider;


  /**
   * Unscoped factory, held as a Lazy by LevelZeroService.
   */
  private FlowProviderModule_ProvidesLevelZeroSyncCenterClassFlowFactory providesLevelZeroSyncCenterClassFlowProvider;


  /**
   * Unscoped factory, held as a Lazy by LevelZeroService.
   */
  private FlowProviderModule_ProvidesLevelZeroSetEvaluationFlowFactory providesLevelZeroSetEvaluationFlowProvider;


  /**
   * Scoped study plan service. DomainProvider is its only consumer here.
   */
  private Provider<AbstractStudyPlanService> providesStudyPlanServiceProvider;


  /**
   * Scoped study plan utilities. Many study plan, badge and onboarding tasks share them.
   */
  private Provider<AbstractStudyPlanUtilities> providesStudyPlanUtilitiesProvider;


  /**
   * Unscoped factory used by UserService and EnrollmentService. Each wraps it in its own Lazy, so
   * the two services end up holding separate check-password-token flows.
   */
  private FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory
      providesCheckPasswordTokenFlowProvider;


  /**
   * Unscoped factory for the generate-password-token flow, held as a Lazy by both user service
   * helpers.
   */
  private FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory
      providesGeneratePasswordTokenFlowProvider;

    /**
     * Unscoped factory for the submit-enroll flow, held as a Lazy by EnrollmentService.
     */
    private FlowProviderModule_ProvidesSubmitEnrollFlowFactory providesSubmitEnrollFlowProvider;


  /**
   * Unscoped factory for the switch-GeTui-client-token flow, held as a Lazy by both user service
   * helpers.
   */
  private FlowProviderModule_ProvidesSwitchGeTuiClientTokenFlowFactory
      providesSwitchGeTuiClientTokenFlowProvider;

    /**
     * Unscoped factory from initialize2, held as a Lazy by StudyPlanService.
     */
    private FlowProviderModule_ProvidesUmbracoByKeyFlowFactory providesUmbracoByKeyFlowProvider;

    /**
     * Unscoped factory for the sync-enrollment flow, held as a Lazy by EnrollmentService.
     */
    private FlowProviderModule_ProvidesSyncEnrollmentFlowFactory providesSyncEnrollmentFlowProvider;


    /**
     * Module for domain tasks, set in initialize. Helpers call its provides methods directly
     * through the proxy helpers, so each injection asks the module again.
     */
    private TaskProviderModule taskProviderModule;

    /**
     * Unscoped factory for the sync-progress flow, held as a Lazy by both progress service
     * helpers.
     */
    private FlowProviderModule_ProvidesSyncProgressFlowFactory providesSyncProgressFlowProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesSubmitStudyPlanFlowFactory
      providesSubmitStudyPlanFlowProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesSwitchStudyGroupFlowFactory
      providesSwitchStudyGroupFlowProvider;


  /**
   * Unscoped factory named for syncing the portrait. The user service helpers pass it to their
   * upload-user-portrait setter.
   */
  private FlowProviderModule_ProvidesSyncUserPortraitFlowFactory
      providesSyncUserPortraitFlowProvider;


  /**
   * Unscoped factory for the unbind-phone flow, held as a Lazy by both user service helpers.
   */
  private FlowProviderModule_ProvidesUnbindPhoneFlowFactory
      providesUnbindPhoneFlowProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesUploadStudyPlanShareFlowFactory
      providesUploadStudyPlanShareFlowProvider;

    /**
     * Scoped workflow executor from BaseProviderModule. Every BaseProvider subclass injected here
     * receives it.
     */
    private Provider<AbstractWorkflowExecutor> providesWorkflowProvider;


    /**
     * Scoped domain user utilities. Many user-related tasks and flows and both user services
     * receive them; the application object gets the engage user utilities instead.
     */
    private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;


  /**
   * Unscoped factory for the verify-password flow, held as a Lazy by both user service helpers.
   */
  private FlowProviderModule_ProvidesVerifyPasswordFlowFactory
      providesVerifyPasswordFlowProvider;


  /**
   * Unscoped factory from initialize2, held as a Lazy by StudyPlanService.
   */
  private FlowProviderModule_ProvidesUpdateOnboardingStatusFlowFactory
      providesUpdateOnboardingStatusFlowProvider;


  /**
   * Unscoped factory for the update-member-setting flow, held as a Lazy by both user service
   * helpers.
   */
  private FlowProviderModule_ProvidesUpdateMemberSettingFlowFactory
      providesUpdateMemberSettingFlowProvider;

    /**
     * Unscoped factory for the writing-status flow, held as a Lazy by both progress service
     * helpers.
     */
    private FlowProviderModule_ProvidesWritingStatusFlowFactory providesWritingStatusFlowProvider;


    /**
     * Scoped User from BaseProviderModule. Nearly every task and flow that knows about the user
     * holds this same instance.
     */
    private Provider<User> providesUserProvider;


  /**
   * Unscoped factory for the update-user-context flow, held as a Lazy by both user service
   * helpers.
   */
  private FlowProviderModule_ProvidesUpdateUserContextFlowFactory
      providesUpdateUserContextFlowProvider;

    /**
     * Scoped domain user service. ThirdPartyIdentityViewModel and DomainProvider share it.
     */
    private Provider<AbstractUserService> providesUserServiceProvider;


    /**
     * Static entry point. The returned builder needs BaseProviderModule and DomainProviderModule
     * set before build(), or build() throws IllegalStateException.
     */
    public static AppComponent.Builder builder() {
        return new DaggerAppComponent.Builder();
    }


  // Builds every provider from the builder's modules; services and utilities are scoped
  // through DoubleCheck, flow factories are stored as they are.
  private void initialize(final Builder builder) {
    // Every create call here takes only a module, so no assignment reads another field and the
    // order inside this method does not matter. What matters is that all of them finish before the
    // first inject call.
    this.providesEnrollmentServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesEnrollmentServiceFactory.create(
                builder.domainProviderModule));
    this.providesDownloadUtilitiesProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesDownloadUtilitiesFactory.create(
                builder.domainProviderModule));
    // The first get() runs the module method and every later get() returns that result, so all
    // BaseProvider objects share one data provider.
    this.providesDataProvider =
        DoubleCheck.provider(
            BaseProviderModule_ProvidesDataProviderFactory.create(
                builder.baseProviderModule));
    // Scoped User. For example, SignInTask and ChangeLevelFlow both receive this one object, so
    // changes made through either are seen by the other.
    this.providesUserProvider =
        DoubleCheck.provider(BaseProviderModule_ProvidesUserFactory.create(builder.baseProviderModule));
    this.providesUserServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesUserServiceFactory.create(builder.domainProviderModule));
    // Engage utilities from EngageProviderModule, one instance per component.
    this.providesEngageUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesEngageUtilitiesFactory.create(builder.engageProviderModule));
    // Both enrollment handlers are scoped, so presenters and the sync task share them.
    this.providesEnrollmentChangeHandlerProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesEnrollmentChangeHandlerFactory.create(
                builder.engageProviderModule));
    this.providesEnrollmentSyncHandlerProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesEnrollmentSyncHandlerFactory.create(
                builder.engageProviderModule));
    this.providesSmartEnglishServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesSmartEnglishServiceFactory.create(
                builder.engageProviderModule));
    // Engage-side download progress service, separate from the domain download service assigned
    // further down.
    this.providesDownloadProgressServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesDownloadProgressServiceFactory.create(
                builder.engageProviderModule));
    this.providesCheckUnitServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesCheckUnitServiceFactory.create(
                builder.engageProviderModule));
    this.providesEngageUserServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesEngageUserServiceFactory.create(
                builder.engageProviderModule));
    this.providesCouponServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesCouponServiceFactory.create(
                builder.engageProviderModule));
    this.provideLevelMovingOnServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvideLevelMovingOnServiceFactory.create(
                builder.engageProviderModule));
    this.providesMigratingServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesMigratingServiceFactory.create(
                builder.engageProviderModule));
    this.providesDisplayNewContentProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesDisplayNewContentFactory.create(
                builder.engageProviderModule));
    this.providesCareerTrackServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesCareerTrackServiceFactory.create(
                builder.engageProviderModule));
    this.providesCareerTrackBannerInfoProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesCareerTrackBannerInfoFactory.create(
                builder.engageProviderModule));
    this.providesEngageUserUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesEngageUserUtilitiesFactory.create(
                builder.engageProviderModule));
    this.providesDownloadProgressUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesDownloadProgressUtilitiesFactory.create(
                builder.engageProviderModule));
    // Courseware utilities come from DomainProviderModule even though this block is mostly engage
    // providers; placement has no effect because nothing here reads another field.
    this.providesCoursewareUtilitiesProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesCoursewareUtilitiesFactory.create(
                builder.domainProviderModule));
    this.providesLocalizationUtilitiesProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesLocalizationUtilitiesFactory.create(
                builder.domainProviderModule));
    // Engage module supplies the enrollment utilities that domain tasks consume.
    this.providesEnrollmentUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesEnrollmentUtilitiesFactory.create(
                builder.engageProviderModule));
    // Domain listener, data provider (above) and workflow executor are the three members every
    // BaseProvider helper sets.
    this.providesDomainListenerProvider =
        DoubleCheck.provider(
            BaseProviderModule_ProvidesDomainListenerFactory.create(
                builder.baseProviderModule));
    this.providesWorkflowProvider =
        DoubleCheck.provider(
            BaseProviderModule_ProvidesWorkflowProviderFactory.create(
                builder.baseProviderModule));
    // The Courseware model and the Certification below are scoped like the services.
    this.providesCoursewareProvider =
        DoubleCheck.provider(
            BaseProviderModule_ProvidesCoursewareFactory.create(
                builder.baseProviderModule));
    this.providesCertificationProvider =
        DoubleCheck.provider(
            BaseProviderModule_ProvidesCertificationFactory.create(
                builder.baseProviderModule));
    this.providesActivityDataProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesActivityDataProviderFactory.create(
                builder.domainProviderModule));
    // Module kept as a field because engage tasks are fetched through proxy helpers at injection
    // time. build() always fills it, so those calls never receive a null module.
    this.engageTaskProviderModule = builder.engageTaskProviderModule;
    // Domain task module, kept for the same reason; build() always creates one when none was set.
    this.taskProviderModule = builder.taskProviderModule;
    // SmartEnglish enrollment and progress utilities are separate scoped objects used only by
    // EnrollmentChangeHandler.
    this.providesSmartEnglishEnrollmentUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesSmartEnglishEnrollmentUtilitiesFactory.create(
                builder.engageProviderModule));
    this.providesSmartEnglishProgressUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesSmartEnglishProgressUtilitiesFactory.create(
                builder.engageProviderModule));
    this.providesCoursewareServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesCoursewareServiceFactory.create(
                builder.domainProviderModule));
    // Engage flow factories begin here. They are not wrapped in DoubleCheck, so each get() calls
    // the module again.
    this.providesCloseCareerTrackBannerFlowProvider =
        EngageFlowProviderModule_ProvidesCloseCareerTrackBannerFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesCouponsFlowProvider =
        EngageFlowProviderModule_ProvidesCouponsFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesSetCouponsShownFlowProvider =
        EngageFlowProviderModule_ProvidesSetCouponsShownFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesContentUpgradeFlowProvider =
        EngageFlowProviderModule_ProvidesContentUpgradeFlowFactory.create(
            builder.engageFlowProviderModule);
    // Scoped domain download service, created among the flow factories; order has no effect here.
    this.providesDownloadServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesDownloadServiceFactory.create(
                builder.domainProviderModule));
    this.provideLevelMoveOnFlowProvider =
        EngageFlowProviderModule_ProvideLevelMoveOnFlowFactory.create(
            builder.engageFlowProviderModule);
    this.provideLoadingLevelMoveOnStatusFlowProvider =
        EngageFlowProviderModule_ProvideLoadingLevelMoveOnStatusFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesCreateUnitFlowProvider =
        EngageFlowProviderModule_ProvidesCreateUnitFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesCheckUnitFlowProvider =
        EngageFlowProviderModule_ProvidesCheckUnitFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesDownloadUnitFlowProvider =
        EngageFlowProviderModule_ProvidesDownloadUnitFlowFactory.create(
            builder.engageFlowProviderModule);
    // Domain flow factories over flowProviderModule, unscoped like the engage ones.
    this.providesAuthenticationFlowProvider =
        FlowProviderModule_ProvidesAuthenticationFlowFactory.create(
            builder.flowProviderModule);
    this.providesInitialiseFlowProvider =
        FlowProviderModule_ProvidesInitialiseFlowFactory.create(
            builder.flowProviderModule);
    this.providesSendUserFeedbackFlowProvider =
        FlowProviderModule_ProvidesSendUserFeedbackFlowFactory.create(
            builder.flowProviderModule);
    this.providesUpdateUserContextFlowProvider =
        FlowProviderModule_ProvidesUpdateUserContextFlowFactory.create(
            builder.flowProviderModule);
    this.providesSyncUserPortraitFlowProvider =
        FlowProviderModule_ProvidesSyncUserPortraitFlowFactory.create(
            builder.flowProviderModule);
    this.providesSwitchGeTuiClientTokenFlowProvider =
        FlowProviderModule_ProvidesSwitchGeTuiClientTokenFlowFactory.create(
            builder.flowProviderModule);
    this.providesChangeEnrollmentLoginFlowProvider =
        FlowProviderModule_ProvidesChangeEnrollmentLoginFlowFactory.create(
            builder.flowProviderModule);
    this.providesUpdateMemberSettingFlowProvider =
        FlowProviderModule_ProvidesUpdateMemberSettingFlowFactory.create(
            builder.flowProviderModule);
    this.providesGetMinAppVersionFlowProvider =
        FlowProviderModule_ProvidesGetMinAppVersionFlowFactory.create(
            builder.flowProviderModule);
    this.providesGetResetPasswordFlowProvider =
        FlowProviderModule_ProvidesGetResetPasswordFlowFactory.create(
            builder.flowProviderModule);
    this.providesSignInFlowProvider =
        FlowProviderModule_ProvidesSignInFlowFactory.create(
            builder.flowProviderModule);
    this.providesSendCodeFlowProvider =
        FlowProviderModule_ProvidesSendCodeFlowFactory.create(
            builder.flowProviderModule);
    this.providesBindPhoneFlowProvider =
        FlowProviderModule_ProvidesBindPhoneFlowFactory.create(
            builder.flowProviderModule);
    this.providesCheckPasswordTokenFlowProvider =
        FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory.create(
            builder.flowProviderModule);
    this.providesGeneratePasswordTokenFlowProvider =
        FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory.create(
            builder.flowProviderModule);
    this.providesGetThirdPartyLoginInfoFlowProvider =
        FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory.create(
            builder.flowProviderModule);
    this.providesSetPasswordFlowProvider =
        FlowProviderModule_ProvidesSetPasswordFlowFactory.create(
            builder.flowProviderModule);
    this.providesUnbindPhoneFlowProvider =
        FlowProviderModule_ProvidesUnbindPhoneFlowFactory.create(
            builder.flowProviderModule);
    this.providesVerifyPasswordFlowProvider =
        FlowProviderModule_ProvidesVerifyPasswordFlowFactory.create(
            builder.flowProviderModule);
    this.provideExchangeThirdPartyTokenFlowProvider =
        FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory.create(
            builder.flowProviderModule);
    // Domain user utilities, scoped and separate from the engage user utilities above.
    this.providesUserUtilitiesProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesUserUtilitiesFactory.create(
                builder.domainProviderModule));
    this.providesRemoveLocalDataFlowProvider =
        EngageFlowProviderModule_ProvidesRemoveLocalDataFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesSubmitAndSyncProgressFlowProvider =
        EngageFlowProviderModule_ProvidesSubmitAndSyncProgressFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesMigratingFlowProvider =
        EngageFlowProviderModule_ProvidesMigratingFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesLoadMigrationStatusFlowProvider =
        EngageFlowProviderModule_ProvidesLoadMigrationStatusFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesSyncProgressFlowProvider =
        FlowProviderModule_ProvidesSyncProgressFlowFactory.create(
            builder.flowProviderModule);
    this.providesPersistWritingRecordFlowProvider =
        FlowProviderModule_ProvidesPersistWritingRecordFlowFactory.create(
            builder.flowProviderModule);
    this.providesPersistProgressFlowProvider =
        FlowProviderModule_ProvidesPersistProgressFlowFactory.create(
            builder.flowProviderModule);
    this.providesWritingStatusFlowProvider =
        FlowProviderModule_ProvidesWritingStatusFlowFactory.create(
            builder.flowProviderModule);
    // Progress utilities come from EngageProviderModule.
    this.providesProgressUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesProgressUtilitiesFactory.create(
                builder.engageProviderModule));
    // BaasConfig is scoped under the field name providesDomainProvider.
    this.providesDomainProvider =
        DoubleCheck.provider(
            BaseProviderModule_ProvidesDomainFactory.create(
                builder.baseProviderModule));
    this.providesLocalizationServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesLocalizationServiceFactory.create(
                builder.domainProviderModule));
    // The domain progress service is built by EngageProviderModule and later handed to
    // DomainProvider.
    this.providesSmartEnglishProgressServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesSmartEnglishProgressServiceFactory.create(
                builder.engageProviderModule));
    this.providesStudyPlanServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesStudyPlanServiceFactory.create(
                builder.domainProviderModule));
    this.providesLevelZeroServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesLevelZeroServiceFactory.create(
                builder.domainProviderModule));
    // Score, graduation and progress engines are all scoped; injectScoreEngine and
    // injectGraduationEngine link them to each other.
    this.providesScoreEngineProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesScoreEngineFactory.create(
                builder.domainProviderModule));
    this.providesGraduationEngineProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesGraduationEngineFactory.create(
                builder.domainProviderModule));
    this.providesProgressEngineProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesProgressEngineFactory.create(
                builder.domainProviderModule));
    this.providesStudyPlanUtilitiesProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesStudyPlanUtilitiesFactory.create(
                builder.domainProviderModule));
    this.providesLevelZeroUtilitiesProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesLevelZeroUtilitiesFactory.create(
                builder.domainProviderModule));
    // Enrollment and questionnaire flow factories that EnrollmentService wraps in Lazy.
    this.providesSyncEnrollmentFlowProvider =
        FlowProviderModule_ProvidesSyncEnrollmentFlowFactory.create(
            builder.flowProviderModule);
    this.providesSubmitEnrollFlowProvider =
        FlowProviderModule_ProvidesSubmitEnrollFlowFactory.create(
            builder.flowProviderModule);
    this.providesEnrollStageFlowProvider =
        FlowProviderModule_ProvidesEnrollStageFlowFactory.create(
            builder.flowProviderModule);
    this.providesFetchQuestionnaireFlowProvider =
        FlowProviderModule_ProvidesFetchQuestionnaireFlowFactory.create(
            builder.flowProviderModule);
    this.providesLoadHimaStatusFlowProvider =
        FlowProviderModule_ProvidesLoadHimaStatusFlowFactory.create(
            builder.flowProviderModule);
    this.providesResetHimaStatusFlowProvider =
        FlowProviderModule_ProvidesResetHimaStatusFlowFactory.create(
            builder.flowProviderModule);
    this.providesLoadTestResultFlowProvider =
        FlowProviderModule_ProvidesLoadTestResultFlowFactory.create(
            builder.flowProviderModule);
    this.providesSaveQuestionnaireFlowProvider =
        FlowProviderModule_ProvidesSaveQuestionnaireFlowFactory.create(
            builder.flowProviderModule);
    this.providesResetQuestionnaireStatusFlowProvider =
        FlowProviderModule_ProvidesResetQuestionnaireStatusFlowFactory.create(
            builder.flowProviderModule);
    // Level-zero flow factories, including the two spelled "provices", which LevelZeroService
    // consumes.
    this.provicesLevelZeroHomePageFlowProvider =
        FlowProviderModule_ProvicesLevelZeroHomePageFlowFactory.create(
            builder.flowProviderModule);
    this.provicesLevelZeroSetGoalFlowProvider =
        FlowProviderModule_ProvicesLevelZeroSetGoalFlowFactory.create(
            builder.flowProviderModule);
    this.providesLevelZeroSetEvaluationFlowProvider =
        FlowProviderModule_ProvidesLevelZeroSetEvaluationFlowFactory.create(
            builder.flowProviderModule);
    this.providesLevelZeroCompleteFlowProvider =
        FlowProviderModule_ProvidesLevelZeroCompleteFlowFactory.create(
            builder.flowProviderModule);
    this.providesLevelZeroSyncCenterClassFlowProvider =
        FlowProviderModule_ProvidesLevelZeroSyncCenterClassFlowFactory.create(
            builder.flowProviderModule);
    this.providesLevelZeroUpdateEvaluationFlowProvider =
        FlowProviderModule_ProvidesLevelZeroUpdateEvaluationFlowFactory.create(
            builder.flowProviderModule);
    // Localization flows for LocalizationService; this is the last assignment in this method.
    this.providesChangeLanguageFlowProvider =
        FlowProviderModule_ProvidesChangeLanguageFlowFactory.create(
            builder.flowProviderModule);
    this.providesLoadLocalBlurbsFlowProvider =
        FlowProviderModule_ProvidesLoadLocalBlurbsFlowFactory.create(
            builder.flowProviderModule);
  }


  /**
   * Second half of the provider setup, run by the constructor right after initialize. It creates
   * the study plan, badge, level and enrollment-level flow factories, stores flowProviderModule
   * for injectCoursewareService, and creates the scoped content resource provider that
   * injectCourseware reads. Like initialize, it reads only the builder.
   */
  private void initialize2(final DaggerAppComponent.Builder builder) {
    // Download flow factory, passed raw to DownloadService rather than behind a Lazy.
    this.providesDownloadFlowProvider = FlowProviderModule_ProvidesDownloadFlowFactory.create(builder.flowProviderModule);
    this.providesSubmitStudyPlanFlowProvider = FlowProviderModule_ProvidesSubmitStudyPlanFlowFactory.create(builder.flowProviderModule);
    // The study plan flows from here to the scholar badge flow all feed StudyPlanService.
    this.providesStudyPlanInfoFlowProvider = FlowProviderModule_ProvidesStudyPlanInfoFlowFactory.create(builder.flowProviderModule);
    this.providesStudyPlanOverallFlowProvider = FlowProviderModule_ProvidesStudyPlanOverallFlowFactory.create(builder.flowProviderModule);
    this.providesStudyPlanProgressFlowProvider = FlowProviderModule_ProvidesStudyPlanProgressFlowFactory.create(builder.flowProviderModule);
    this.providesStudyPlanDetailedProgressPhoenixFlowProvider = FlowProviderModule_ProvidesStudyPlanDetailedProgressPhoenixFlowFactory.create(builder.flowProviderModule);
    this.providesSwitchStudyGroupFlowProvider = FlowProviderModule_ProvidesSwitchStudyGroupFlowFactory.create(builder.flowProviderModule);
    this.providesDailyCheckInFlowProvider = FlowProviderModule_ProvidesDailyCheckInFlowFactory.create(builder.flowProviderModule);
    this.providesStudyPlanRankingFlowProvider = FlowProviderModule_ProvidesStudyPlanRankingFlowFactory.create(builder.flowProviderModule);
    this.providesStudyPlanMonthlyReportFlowProvider = FlowProviderModule_ProvidesStudyPlanMonthlyReportFlowFactory.create(builder.flowProviderModule);
    this.providesGetWeeklyResetInfoFlowProvider = FlowProviderModule_ProvidesGetWeeklyResetInfoFlowFactory.create(builder.flowProviderModule);
    this.providesSetWeeklyResetInfoFlowProvider = FlowProviderModule_ProvidesSetWeeklyResetInfoFlowFactory.create(builder.flowProviderModule);
    this.providesLikeBuddyFlowProvider = FlowProviderModule_ProvidesLikeBuddyFlowFactory.create(builder.flowProviderModule);
    this.providesGetProverbFlowProvider = FlowProviderModule_ProvidesGetProverbFlowFactory.create(builder.flowProviderModule);
    this.providesUploadStudyPlanShareFlowProvider = FlowProviderModule_ProvidesUploadStudyPlanShareFlowFactory.create(builder.flowProviderModule);
    // Named for all badges; StudyPlanService uses it as its action-badge-list flow.
    this.providesGetAllBadgesFlowProvider = FlowProviderModule_ProvidesGetAllBadgesFlowFactory.create(builder.flowProviderModule);
    this.providesStudyPlanCheckInInfoFlowProvider = FlowProviderModule_ProvidesStudyPlanCheckInInfoFlowFactory.create(builder.flowProviderModule);
    this.providesUmbracoByKeyFlowProvider = FlowProviderModule_ProvidesUmbracoByKeyFlowFactory.create(builder.flowProviderModule);
    this.providesOpenMonthlyReportFlowProvider = FlowProviderModule_ProvidesOpenMonthlyReportFlowFactory.create(builder.flowProviderModule);
    this.providesGetGoalLevelInfoAndProverbFlowProvider = FlowProviderModule_ProvidesGetGoalLevelInfoAndProverbFlowFactory.create(builder.flowProviderModule);
    this.providesConfirmLegalDisclaimerFlowProvider = FlowProviderModule_ProvidesConfirmLegalDisclaimerFlowFactory.create(builder.flowProviderModule);
    this.providesGetScholarBadgeProgressFlowProvider = FlowProviderModule_ProvidesGetScholarBadgeProgressFlowFactory.create(builder.flowProviderModule);
    this.providesBadgesShareFlowProvider = FlowProviderModule_ProvidesBadgesShareFlowFactory.create(builder.flowProviderModule);
    this.providesUpdateOnboardingStatusFlowProvider = FlowProviderModule_ProvidesUpdateOnboardingStatusFlowFactory.create(builder.flowProviderModule);
    // Level flows used by CoursewareService.
    this.providesLoadLevelFlowProvider = FlowProviderModule_ProvidesLoadLevelFlowFactory.create(builder.flowProviderModule);
    this.providesChangeLevelFlowProvider = FlowProviderModule_ProvidesChangeLevelFlowFactory.create(builder.flowProviderModule);
    // injectCoursewareService needs this field to build the common-tag flows eagerly.
    this.flowProviderModule = builder.flowProviderModule;
    this.providesClientLogFlowProvider = FlowProviderModule_ProvidesClientLogFlowFactory.create(builder.flowProviderModule);
    // Enrollment-level flows, also for CoursewareService.
    this.providesChangeEnrollmentLevelFlowProvider = FlowProviderModule_ProvidesChangeEnrollmentLevelFlowFactory.create(builder.flowProviderModule);
    this.providesChangeEnrollmentLoadLevelFlowProvider = FlowProviderModule_ProvidesChangeEnrollmentLoadLevelFlowFactory.create(builder.flowProviderModule);
    this.providesGetPassedUnitAchievementFlowProvider = FlowProviderModule_ProvidesGetPassedUnitAchievementFlowFactory.create(builder.flowProviderModule);
    // Scoped content resource provider, shared by every Courseware that is passed to inject.
    this.providesContentResourceProvider = DoubleCheck.provider(DomainProviderModule_ProvidesContentResourceProviderFactory.create(builder.domainProviderModule));
  }


  /**
   * Sets the three BaseProvider members from scoped providers, so this service shares them with
   * every other BaseProvider subclass, then adds a Lazy close-banner flow. The flow is built on
   * the service's first Lazy.get(), not during injection. Each helper returns its argument, but
   * every caller in this class ignores that value.
   */
  @CanIgnoreReturnValue
  private CareerTrackService injectCareerTrackService(CareerTrackService instance) {
    BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
    // DoubleCheck.lazy over an unscoped factory: repeated get() calls on this service's Lazy
    // return one flow, while another CareerTrackService would get its own.
    CareerTrackService_MembersInjector.injectCloseCareerTrackBannerFlow(instance, DoubleCheck.lazy(providesCloseCareerTrackBannerFlowProvider));
    return instance;
  }


  /**
   * Gives the ui view model the scoped download utilities. The deprecated-UI variant below
   * receives the same instance, so both screens work through one object.
   */
  @CanIgnoreReturnValue
  private CertificationListViewModel injectCertificationListViewModel(CertificationListViewModel instance) {
    CertificationListViewModel_MembersInjector.injectDownloadUtilities(instance, providesDownloadUtilitiesProvider.get());
    return instance;
  }


  /**
   * Same wiring as the ui view model but through the deprecatedui injector. The fully qualified
   * names are needed because both classes share the simple name CertificationListViewModel.
   */
  @CanIgnoreReturnValue
  private com.ef.core.engage.deprecatedui.viewmodels.CertificationListViewModel injectCertificationListViewModel2(
      com.ef.core.engage.deprecatedui.viewmodels.CertificationListViewModel instance) {
    com.ef.core.engage.deprecatedui.viewmodels.CertificationListViewModel_MembersInjector.injectDownloadUtilities(instance, providesDownloadUtilitiesProvider.get());
    return instance;
  }


  /**
   * The DisplayNewContent set here is the scoped instance EngageProvider also receives, and the
   * engage utilities are the ones the other engage tasks hold.
   */
  @CanIgnoreReturnValue
  private CheckContentMigrationPopupTask injectCheckContentMigrationPopupTask(
      CheckContentMigrationPopupTask instance) {
    CheckContentMigrationPopupTask_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
    CheckContentMigrationPopupTask_MembersInjector.injectDisplayNewContent(instance, providesDisplayNewContentProvider.get());
    return instance;
  }


  /**
   * The check-unit task comes straight from EngageTaskProviderModule through the proxy helper, so
   * the flow gets whatever the module method returns at this moment; nothing here caches it.
   */
  @CanIgnoreReturnValue
  private CheckUnitFlow injectCheckUnitFlow(CheckUnitFlow instance) {
    CheckUnitFlow_MembersInjector.injectCheckUnitTask(instance, EngageTaskProviderModule_ProvidesCheckUnitTaskFactory.proxyProvidesCheckUnitTask(engageTaskProviderModule));
    return instance;
  }


  /**
   * Uses three ways to hand out flows. The create-unit and download-checked-unit flows arrive as
   * raw factories, so every get() the service makes asks the module again, while the check-unit
   * flow arrives behind a Lazy.
   */
  @CanIgnoreReturnValue
  private CheckUnitService injectCheckUnitService(CheckUnitService instance) {
    BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
    // User comes from a scoped provider, so this service and every task holding a User see the
    // same object.
    CheckUnitService_MembersInjector.injectUser(instance, providesUserProvider.get());
    // Raw factory, not a Lazy. For example, two get() calls yield two separate flow objects unless
    // the module itself returns a shared one.
    CheckUnitService_MembersInjector.injectCreateUnitFlow(instance, providesCreateUnitFlowProvider);
    // The Lazy wrapper caches its first result for this service instance only.
    CheckUnitService_MembersInjector.injectCheckUnitFlow(instance, DoubleCheck.lazy(providesCheckUnitFlowProvider));
    // Raw factory again, read from the field named providesDownloadUnitFlowProvider.
    CheckUnitService_MembersInjector.injectDownloadCheckedUnitFlow(instance, providesDownloadUnitFlowProvider);
    return instance;
  }


  /**
   * All three members are scoped, so the task shares the user, courseware utilities and
   * localization utilities with every other consumer.
   */
  @CanIgnoreReturnValue
  private CheckUnitTask injectCheckUnitTask(CheckUnitTask instance) {
    CheckUnitTask_MembersInjector.injectUser(instance, providesUserProvider.get());
    CheckUnitTask_MembersInjector.injectCoursewareUtilities(instance, providesCoursewareUtilitiesProvider.get());
    CheckUnitTask_MembersInjector.injectLocalizationUtilities(instance, providesLocalizationUtilitiesProvider.get());
    return instance;
  }


  /**
   * Sets the flow's single task from the engage task module. This flow reaches services only
   * through injectCareerTrackService's Lazy.
   */
  @CanIgnoreReturnValue
  private CloseCareerTrackBannerFlow injectCloseCareerTrackBannerFlow(CloseCareerTrackBannerFlow instance) {
    CloseCareerTrackBannerFlow_MembersInjector.injectCloseCareerTrackBannerTask(instance, EngageTaskProviderModule_ProvidesCloseCareerTrackBannerTaskFactory.proxyProvidesCloseCareerTrackBannerTask(engageTaskProviderModule));
    return instance;
  }


  /**
   * Only member is the scoped EngageUtilities that the other engage tasks also hold.
   */
  @CanIgnoreReturnValue
  private CloseCareerTrackBannerTask injectCloseCareerTrackBannerTask(CloseCareerTrackBannerTask instance) {
    CloseCareerTrackBannerTask_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
    return instance;
  }


  /**
   * The single task comes straight from the engage task module. SmartEnglishService holds this
   * flow behind a Lazy.
   */
  @CanIgnoreReturnValue
  private ContentUpgradeFlow injectContentUpgradeFlow(ContentUpgradeFlow instance) {
    ContentUpgradeFlow_MembersInjector.injectContentUpgradeTask(instance, EngageTaskProviderModule_ProvidesContentUpgradeTaskFactory.proxyProvidesContentUpgradeTask(engageTaskProviderModule));
    return instance;
  }


  /**
   * Same scoped EngageUtilities as the other engage tasks.
   */
  @CanIgnoreReturnValue
  private ContentUpgradeTask injectContentUpgradeTask(ContentUpgradeTask instance) {
    ContentUpgradeTask_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
    return instance;
  }


  /**
   * Sets the base members, then two coupon flows each behind its own Lazy, then the scoped User.
   * Neither flow is built until the service first calls get() on it.
   */
  @CanIgnoreReturnValue
  private CouponServices injectCouponServices(CouponServices instance) {
    BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
    CouponServices_MembersInjector.injectGetCouponsFlow(instance, DoubleCheck.lazy(providesCouponsFlowProvider));
    CouponServices_MembersInjector.injectSetCouponsShownFlow(instance, DoubleCheck.lazy(providesSetCouponsShownFlowProvider));
    CouponServices_MembersInjector.injectUser(instance, providesUserProvider.get());
    return instance;
  }


  /**
   * Both tasks are fetched from EngageTaskProviderModule. The check-unit task here comes from a
   * separate proxy call from the one made in injectCheckUnitFlow, so the two flows share a task
   * only if the module returns one.
   */
  @CanIgnoreReturnValue
  private CreateUnitFlow injectCreateUnitFlow(CreateUnitFlow instance) {
    CreateUnitFlow_MembersInjector.injectCreateUnitTask(instance, EngageTaskProviderModule_ProvidesCreateUnitTaskFactory.proxyProvidesCreateUnitTask(engageTaskProviderModule));
    CreateUnitFlow_MembersInjector.injectCheckUnitTask(instance, EngageTaskProviderModule_ProvidesCheckUnitTaskFactory.proxyProvidesCheckUnitTask(engageTaskProviderModule));
    return instance;
  }


  /**
   * The enrollment utilities are the engage-built, domain-typed scoped instance that domain tasks
   * such as SyncProgressTask also get.
   */
  @CanIgnoreReturnValue
  private CreateUnitTask injectCreateUnitTask(CreateUnitTask instance) {
    CreateUnitTask_MembersInjector.injectEnrollmentUtilities(
        instance, providesEnrollmentUtilitiesProvider.get());
    return instance;
  }


  /**
   * Runs the CreateUnitFlow injector on this flow first, setting the create and check tasks that
   * flow type handles, then adds load-activities and download tasks. Removing the first two calls
   * would leave those members unset on DownloadCheckedUnitFlow.
   */
  @CanIgnoreReturnValue
  private DownloadCheckedUnitFlow injectDownloadCheckedUnitFlow(
      DownloadCheckedUnitFlow instance) {
    CreateUnitFlow_MembersInjector.injectCreateUnitTask(
        instance,
        EngageTaskProviderModule_ProvidesCreateUnitTaskFactory.proxyProvidesCreateUnitTask(
            engageTaskProviderModule));
    CreateUnitFlow_MembersInjector.injectCheckUnitTask(
        instance,
        EngageTaskProviderModule_ProvidesCheckUnitTaskFactory.proxyProvidesCheckUnitTask(
            engageTaskProviderModule));
    // These two tasks come from the domain TaskProviderModule, so this helper needs both module
    // fields; initialize sets both before any inject call.
    DownloadCheckedUnitFlow_MembersInjector.injectLoadActivities(
        instance,
        TaskProviderModule_ProvidesLoadActivitiesTaskFactory.proxyProvidesLoadActivitiesTask(
            taskProviderModule));
    DownloadCheckedUnitFlow_MembersInjector.injectDownload(
        instance,
        TaskProviderModule_ProvidesDownloadContentsTaskFactory
            .proxyProvidesDownloadContentsTask(taskProviderModule));
    return instance;
  }


  /**
   * Not injected as a BaseProvider here; it gets only the download progress utilities and the
   * scoped domain download service, which it shares with DomainProvider.
   */
  @CanIgnoreReturnValue
  private DownloadProgressService injectDownloadProgressService(
      DownloadProgressService instance) {
    DownloadProgressService_MembersInjector.injectDownloadProgressUtilities(
        instance, providesDownloadProgressUtilitiesProvider.get());
    DownloadProgressService_MembersInjector.injectDownloadService(
        instance, providesDownloadServiceProvider.get());
    return instance;
  }


  /**
   * Only the three BaseProvider members; nothing specific to download progress is set.
   */
  @CanIgnoreReturnValue
  private DownloadProgressUtilities injectDownloadProgressUtilities(
      DownloadProgressUtilities instance) {
    BaseProvider_MembersInjector.injectDomainListener(
        instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(
        instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(
        instance, providesWorkflowProvider.get());
    return instance;
  }


  /**
   * The application object receives the engage user utilities, not the domain ones in
   * providesUserUtilitiesProvider; the two come from different providers.
   */
  @CanIgnoreReturnValue
  private EFDroidApp injectEFDroidApp(EFDroidApp instance) {
    EFDroidApp_MembersInjector.injectUserUtilities(
        instance, providesEngageUserUtilitiesProvider.get());
    return instance;
  }


  /**
   * Collects nine scoped engage objects. Each provider is a DoubleCheck, so if nothing asked for
   * an object earlier it is built on this get() and later injections reuse it.
   */
  @CanIgnoreReturnValue
  private EngageProvider injectEngageProvider(EngageProvider instance) {
    EngageProvider_MembersInjector.injectDownloadProgressService(
        instance, providesDownloadProgressServiceProvider.get());
    EngageProvider_MembersInjector.injectCheckUnitService(
        instance, providesCheckUnitServiceProvider.get());
    EngageProvider_MembersInjector.injectEngageUserService(
        instance, providesEngageUserServiceProvider.get());
    EngageProvider_MembersInjector.injectCouponService(
        instance, providesCouponServiceProvider.get());
    EngageProvider_MembersInjector.injectLevelMovingOnService(
        instance, provideLevelMovingOnServiceProvider.get());
    EngageProvider_MembersInjector.injectMigratingService(
        instance, providesMigratingServiceProvider.get());
    EngageProvider_MembersInjector.injectDisplayNewContent(
        instance, providesDisplayNewContentProvider.get());
    EngageProvider_MembersInjector.injectCareerTrackService(
        instance, providesCareerTrackServiceProvider.get());
    EngageProvider_MembersInjector.injectCareerTrackBannerInfo(
        instance, providesCareerTrackBannerInfoProvider.get());
    return instance;
  }


  /**
   * Layers three injectors from the most general type down: BaseProvider members, then every
   * UserService member as injectUserService sets them, then the two engage-only flows. A change to
   * injectUserService needs the same change here, or engage and domain user services will be wired
   * differently.
   */
  @CanIgnoreReturnValue
  private EngageUserService injectEngageUserService(
      EngageUserService instance) {
    BaseProvider_MembersInjector.injectDomainListener(
        instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(
        instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(
        instance, providesWorkflowProvider.get());
    // User and all the UserService flows below mirror injectUserService. Each flow gets its own
    // Lazy, so this service builds each one at most once.
    UserService_MembersInjector.injectUser(instance, providesUserProvider.get());
    // The login-flow setter receives the authentication flow factory.
    UserService_MembersInjector.injectLoginFlow(
        instance, DoubleCheck.lazy(providesAuthenticationFlowProvider));
    UserService_MembersInjector.injectInitialiseflow(
        instance, DoubleCheck.lazy(providesInitialiseFlowProvider));
    UserService_MembersInjector.injectSendUserFeedbackFlow(
        instance, DoubleCheck.lazy(providesSendUserFeedbackFlowProvider));
    UserService_MembersInjector.injectUpdateUserContextFlow(
        instance, DoubleCheck.lazy(providesUpdateUserContextFlowProvider));
    // The upload-portrait setter receives the sync-user-portrait factory.
    UserService_MembersInjector.injectUploadUserPortraitFlow(
        instance, DoubleCheck.lazy(providesSyncUserPortraitFlowProvider));
    UserService_MembersInjector.injectSwitchGeTuiClientTokenFlow(
        instance, DoubleCheck.lazy(providesSwitchGeTuiClientTokenFlowProvider));
    UserService_MembersInjector.injectChangeEnrollmentLoginFlow(
        instance, DoubleCheck.lazy(providesChangeEnrollmentLoginFlowProvider));
    UserService_MembersInjector.injectUpdateMemberSettingFlow(
        instance, DoubleCheck.lazy(providesUpdateMemberSettingFlowProvider));
    UserService_MembersInjector.injectGetMinAppVersionFlow(
        instance, DoubleCheck.lazy(providesGetMinAppVersionFlowProvider));
    UserService_MembersInjector.injectGetResetPasswordFlow(
        instance, DoubleCheck.lazy(providesGetResetPasswordFlowProvider));
    UserService_MembersInjector.injectSignInFlow(
        instance, DoubleCheck.lazy(providesSignInFlowProvider));
    UserService_MembersInjector.injectSendCodeFlow(
        instance, DoubleCheck.lazy(providesSendCodeFlowProvider));
    UserService_MembersInjector.injectBindPhoneFlow(
        instance, DoubleCheck.lazy(providesBindPhoneFlowProvider));
    UserService_MembersInjector.injectCheckPasswordTokenFlow(
        instance, DoubleCheck.lazy(providesCheckPasswordTokenFlowProvider));
    UserService_MembersInjector.injectGeneratePasswordTokenFlow(
        instance, DoubleCheck.lazy(providesGeneratePasswordTokenFlowProvider));
    UserService_MembersInjector.injectGetThirdPartyLoginInfoFlow(
        instance, DoubleCheck.lazy(providesGetThirdPartyLoginInfoFlowProvider));
    UserService_MembersInjector.injectSetPasswordFlow(
        instance, DoubleCheck.lazy(providesSetPasswordFlowProvider));
    UserService_MembersInjector.injectUnbindPhoneFlow(
        instance, DoubleCheck.lazy(providesUnbindPhoneFlowProvider));
    UserService_MembersInjector.injectVerifyPasswordFlow(
        instance, DoubleCheck.lazy(providesVerifyPasswordFlowProvider));
    // The exchange-token factory's field name begins with "provide", matching its factory class.
    UserService_MembersInjector.injectExchangeThirdPartyTokenFlow(
        instance, DoubleCheck.lazy(provideExchangeThirdPartyTokenFlowProvider));
    // Domain user utilities, not the engage ones the application object receives.
    UserService_MembersInjector.injectUserUtilities(
        instance, providesUserUtilitiesProvider.get());
    // The engage-only flows follow the inherited ones and are also Lazy.
    EngageUserService_MembersInjector.injectRemoveLocalDataFlow(
        instance, DoubleCheck.lazy(providesRemoveLocalDataFlowProvider));
    EngageUserService_MembersInjector.injectSubmitAndSyncProgressFlow(
        instance, DoubleCheck.lazy(providesSubmitAndSyncProgressFlowProvider));
    return instance;
  }


  /**
   * After the base members, the UserUtilities injector sets user, courseware and certification,
   * the same members injectUserUtilities sets on the domain UserUtilities.
   */
  @CanIgnoreReturnValue
  private EngageUserUtilities injectEngageUserUtilities(
      EngageUserUtilities instance) {
    BaseProvider_MembersInjector.injectDomainListener(
        instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(
        instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(
        instance, providesWorkflowProvider.get());
    UserUtilities_MembersInjector.injectUser(
        instance, providesUserProvider.get());
    UserUtilities_MembersInjector.injectCourseware(
        instance, providesCoursewareProvider.get());
    UserUtilities_MembersInjector.injectCertification(
        instance, providesCertificationProvider.get());
    return instance;
  }


  /**
   * Base members plus the scoped activity data provider, the same one ContentResourceProviderImpl
   * receives.
   */
  @CanIgnoreReturnValue
  private EngageUtilities injectEngageUtilities(EngageUtilities instance) {
    BaseProvider_MembersInjector.injectDomainListener(
        instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(
        instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(
        instance, providesWorkflowProvider.get());
    EngageUtilities_MembersInjector.injectActivityDataProvider(
        instance, providesActivityDataProvider.get());
    return instance;
  }


  /**
   * The handler's enrollment and progress utilities come from the SmartEnglish providers, not from
   * providesEnrollmentUtilitiesProvider or providesProgressUtilitiesProvider.
   */
  @CanIgnoreReturnValue
  private EnrollmentChangeHandler injectEnrollmentChangeHandler(
      EnrollmentChangeHandler instance) {
    EnrollmentChangeHandler_MembersInjector.injectUser(
        instance, providesUserProvider.get());
    EnrollmentChangeHandler_MembersInjector.injectEnrollmentUtilities(
        instance, providesSmartEnglishEnrollmentUtilitiesProvider.get());
    EnrollmentChangeHandler_MembersInjector.injectProgressUtilities(
        instance, providesSmartEnglishProgressUtilitiesProvider.get());
    return instance;
  }


  /**
   * Receives the scoped courseware service; DomainProvider gets the same object, so both act on
   * one service.
   */
  @CanIgnoreReturnValue
  private EnrollmentSyncHandler injectEnrollmentSyncHandler(
      EnrollmentSyncHandler instance) {
    EnrollmentSyncHandler_MembersInjector.injectUser(
        instance, providesUserProvider.get());
    EnrollmentSyncHandler_MembersInjector.injectCourseware(
        instance, providesCoursewareProvider.get());
    EnrollmentSyncHandler_MembersInjector.injectCoursewareService(
        instance, providesCoursewareServiceProvider.get());
    return instance;
  }


  /**
   * The coupons task is fetched from the engage task module at injection time.
   */
  @CanIgnoreReturnValue
  private GetCouponsFlow injectGetCouponsFlow(GetCouponsFlow instance) {
    GetCouponsFlow_MembersInjector.injectGetCouponsTask(
        instance,
        EngageTaskProviderModule_ProvidesGetCouponsTaskFactory
            .proxyProvidesGetCouponsTask(engageTaskProviderModule));
    return instance;
  }


  /**
   * Scoped EngageUtilities, as in the other engage tasks.
   */
  @CanIgnoreReturnValue
  private GetCouponsTask injectGetCouponsTask(GetCouponsTask instance) {
    GetCouponsTask_MembersInjector.injectEngageUtilities(
        instance, providesEngageUtilitiesProvider.get());
    return instance;
  }


    /**
     * Sets the same three scoped members as the deprecated presenter below, so both presenters
     * share the engage utilities and the two enrollment handlers.
     */
    @CanIgnoreReturnValue
    private LessonPresenter injectLessonPresenter(LessonPresenter instance) {
        LessonPresenter_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
        LessonPresenter_MembersInjector.injectEnrollmentChangeHandler(instance, providesEnrollmentChangeHandlerProvider.get());
        LessonPresenter_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        return instance;
    }


    /**
     * Fully qualified names keep this deprecatedui presenter apart from the ui one of the same
     * simple name; the wiring is identical.
     */
    @CanIgnoreReturnValue
    private com.ef.core.engage.deprecatedui.presenters.LessonPresenter injectLessonPresenter2(
            com.ef.core.engage.deprecatedui.presenters.LessonPresenter instance) {
        com.ef.core.engage.deprecatedui.presenters.LessonPresenter_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
        com.ef.core.engage.deprecatedui.presenters.LessonPresenter_MembersInjector.injectEnrollmentChangeHandler(instance, providesEnrollmentChangeHandlerProvider.get());
        com.ef.core.engage.deprecatedui.presenters.LessonPresenter_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        return instance;
    }


    /**
     * Combines a task from the engage module, the scoped User and an update-user-context task from
     * TaskProviderModule. That last task is its own object unless the module hands out a shared
     * one.
     */
    @CanIgnoreReturnValue
    private LevelMoveOnFlow injectLevelMoveOnFlow(LevelMoveOnFlow instance) {
        LevelMoveOnFlow_MembersInjector.injectLevelMovingOnTask(instance, EngageTaskProviderModule_ProvidesLevelMovingOnTaskFactory.proxyProvidesLevelMovingOnTask(engageTaskProviderModule));
        LevelMoveOnFlow_MembersInjector.injectUser(instance, providesUserProvider.get());
        LevelMoveOnFlow_MembersInjector.injectUpdateUserContextTask(instance, TaskProviderModule_ProvidesUpdateUserContextTaskFactory.proxyProvidesUpdateUserContextTask(taskProviderModule));
        return instance;
    }


    /**
     * Scoped EngageUtilities shared with the other engage tasks.
     */
    @CanIgnoreReturnValue
    private LevelMoveOnTask injectLevelMoveOnTask(LevelMoveOnTask instance) {
        LevelMoveOnTask_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
        return instance;
    }


    /**
     * Sets the base members, the scoped courseware and two Lazy flows. The status flow comes from
     * the field spelled provideLoadingLevelMoveOnStatusFlowProvider.
     */
    @CanIgnoreReturnValue
    private LevelMovingOnService injectLevelMovingOnService(LevelMovingOnService instance) {
        BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
        BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
        BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
        LevelMovingOnService_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
        LevelMovingOnService_MembersInjector.injectLevelMoveOnFlow(instance, DoubleCheck.lazy(provideLevelMoveOnFlowProvider));
        LevelMovingOnService_MembersInjector.injectLoadLevelMoveOnStatusFlow(instance, DoubleCheck.lazy(provideLoadingLevelMoveOnStatusFlowProvider));
        return instance;
    }


    /**
     * Receives the scoped SmartEnglish service and sync handler; the deprecated variant below
     * receives the same two instances.
     */
    @CanIgnoreReturnValue
    private LevelPresenter injectLevelPresenter(LevelPresenter instance) {
        LevelPresenter_MembersInjector.injectSmartEnglishService(instance, providesSmartEnglishServiceProvider.get());
        LevelPresenter_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        return instance;
    }


    /**
     * The deprecatedui LevelPresenter needs fully qualified names; its wiring matches the ui one.
     */
    @CanIgnoreReturnValue
    private com.ef.core.engage.deprecatedui.presenters.LevelPresenter injectLevelPresenter2(
            com.ef.core.engage.deprecatedui.presenters.LevelPresenter instance) {
        com.ef.core.engage.deprecatedui.presenters.LevelPresenter_MembersInjector.injectSmartEnglishService(instance, providesSmartEnglishServiceProvider.get());
        com.ef.core.engage.deprecatedui.presenters.LevelPresenter_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        return instance;
    }


    /**
     * The status task comes straight from EngageTaskProviderModule.
     */
    @CanIgnoreReturnValue
    private LoadLevelMoveOnStatusFlow injectLoadLevelMoveOnStatusFlow(
            LoadLevelMoveOnStatusFlow instance) {
        LoadLevelMoveOnStatusFlow_MembersInjector.injectLoadLevelMoveOnStatusTask(instance, EngageTaskProviderModule_ProvidesLoadLevelMoveOnStatusTaskFactory.proxyProvidesLoadLevelMoveOnStatusTask(engageTaskProviderModule));
        return instance;
    }


    /**
     * Scoped EngageUtilities.
     */
    @CanIgnoreReturnValue
    private LoadLevelMoveOnStatusTask injectLoadLevelMoveOnStatusTask(LoadLevelMoveOnStatusTask instance) {
        LoadLevelMoveOnStatusTask_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
        return instance;
    }


    /**
     * The setter is named for a migrating-status task and is fed by the matching engage task
     * factory.
     */
    @CanIgnoreReturnValue
    private LoadMigrationStatusFlow injectLoadMigrationStatusFlow(LoadMigrationStatusFlow instance) {
        LoadMigrationStatusFlow_MembersInjector.injectLoadMigratingStatusTask(instance, EngageTaskProviderModule_ProvidesLoadMigratingStatusTaskFactory.proxyProvidesLoadMigratingStatusTask(engageTaskProviderModule));
        return instance;
    }


    /**
     * The setter named for migrating utilities receives the scoped EngageUtilities, the same
     * object the other engage tasks hold.
     */
    @CanIgnoreReturnValue
    private LoadMigrationStatusTask injectLoadMigrationStatusTask(LoadMigrationStatusTask instance) {
        LoadMigrationStatusTask_MembersInjector.injectMigratingUtilities(instance, providesEngageUtilitiesProvider.get());
        return instance;
    }


    /**
     * The migrating task comes from EngageTaskProviderModule. inject(MigratingTask) further down
     * sets nothing, so this task carries only what the module gave it.
     */
    @CanIgnoreReturnValue
    private MigratingFlow injectMigratingFlow(MigratingFlow instance) {
        MigratingFlow_MembersInjector.injectMigratingTask(instance, EngageTaskProviderModule_ProvidesMigratingTaskFactory.proxyProvidesMigratingTask(engageTaskProviderModule));
        return instance;
    }


    /**
     * Base members and two Lazy flows; neither flow is built until the service first asks for it.
     */
    @CanIgnoreReturnValue
    private MigratingService injectMigratingService(MigratingService instance) {
        BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
        BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
        BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
        MigratingService_MembersInjector.injectMigratingFlow(instance, DoubleCheck.lazy(providesMigratingFlowProvider));
        MigratingService_MembersInjector.injectLoadMigrationStatusFlow(instance, DoubleCheck.lazy(providesLoadMigrationStatusFlowProvider));
        return instance;
    }


    /**
     * Only the scoped sync handler, shared with the lesson and level presenters.
     */
    @CanIgnoreReturnValue
    private ModulePresenter injectModulePresenter(ModulePresenter instance) {
        ModulePresenter_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        return instance;
    }


    /**
     * The deprecatedui ModulePresenter gets the same sync handler instance.
     */
    @CanIgnoreReturnValue
    private com.ef.core.engage.deprecatedui.presenters.ModulePresenter injectModulePresenter2(
            com.ef.core.engage.deprecatedui.presenters.ModulePresenter instance) {
        com.ef.core.engage.deprecatedui.presenters.ModulePresenter_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        return instance;
    }


    /**
     * Reads the scoped data provider directly plus the scoped enrollment service; both are the
     * instances the BaseProvider objects and DomainProvider receive.
     */
    @CanIgnoreReturnValue
    private OnBoardingTestResultViewModel injectOnBoardingTestResultViewModel(
            OnBoardingTestResultViewModel instance) {
        OnBoardingTestResultViewModel_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
        OnBoardingTestResultViewModel_MembersInjector.injectEnrollmentService(instance, providesEnrollmentServiceProvider.get());
        return instance;
    }


    /**
     * Shares the scoped enrollment service with OnBoardingTestResultViewModel and DomainProvider.
     */
    @CanIgnoreReturnValue
    private QuestionnaireStatusViewModel injectQuestionnaireStatusViewModel(
            QuestionnaireStatusViewModel instance) {
        QuestionnaireStatusViewModel_MembersInjector.injectEnrollmentService(instance, providesEnrollmentServiceProvider.get());
        return instance;
    }


    /**
     * Both tasks come from EngageTaskProviderModule. The load-progress task here is the engage
     * one, not the TaskProviderModule task that LoadLevelFlow uses.
     */
    @CanIgnoreReturnValue
    private RemoveLocalDataFlow injectRemoveLocalDataFlow(RemoveLocalDataFlow instance) {
        RemoveLocalDataFlow_MembersInjector.injectRemoveLocalData(instance, EngageTaskProviderModule_ProvidesRemoveLocalDataTaskFactory.proxyProvidesRemoveLocalDataTask(engageTaskProviderModule));
        RemoveLocalDataFlow_MembersInjector.injectLoadProgressTask(instance, EngageTaskProviderModule_ProvidesLoadProgressTaskFactory.proxyProvidesLoadProgressTask(engageTaskProviderModule));
        return instance;
    }


    /**
     * Engage user utilities and download progress utilities, both scoped.
     */
    @CanIgnoreReturnValue
    private RemoveLocalDataTask injectRemoveLocalDataTask(RemoveLocalDataTask instance) {
        RemoveLocalDataTask_MembersInjector.injectEngageUserUtilities(instance, providesEngageUserUtilitiesProvider.get());
        RemoveLocalDataTask_MembersInjector.injectDownloadProgressUtilities(instance, providesDownloadProgressUtilitiesProvider.get());
        return instance;
    }


    /**
     * The set-coupons-shown setter is fed by the engage factory named ProvidesSetCouponsTask.
     */
    @CanIgnoreReturnValue
    private SetCouponsShownFlow injectSetCouponsShownFlow(SetCouponsShownFlow instance) {
        SetCouponsShownFlow_MembersInjector.injectSetCouponsShownTask(instance, EngageTaskProviderModule_ProvidesSetCouponsTaskFactory.proxyProvidesSetCouponsTask(engageTaskProviderModule));
        return instance;
    }


    /**
     * Scoped EngageUtilities.
     */
    @CanIgnoreReturnValue
    private SetCouponsShownTask injectSetCouponsShownTask(SetCouponsShownTask instance) {
        SetCouponsShownTask_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
        return instance;
    }


    /**
     * Receives the scoped banner info that EngageProvider also holds.
     */
    @CanIgnoreReturnValue
    private ShowCareerTrackBannerTask injectShowCareerTrackBannerTask(
            ShowCareerTrackBannerTask instance) {
        ShowCareerTrackBannerTask_MembersInjector.injectCareerTrackBannerInfo(instance, providesCareerTrackBannerInfoProvider.get());
        return instance;
    }


    /**
     * Mirrors injectProgressService member for member, then adds the enrollment utilities of this
     * subclass. A change to the ProgressService wiring has to be made in both helpers.
     */
    @CanIgnoreReturnValue
    private SmartEnglishProgressService injectSmartEnglishProgressService(
            SmartEnglishProgressService instance) {
        BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
        BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
        BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
        ProgressService_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
        ProgressService_MembersInjector.injectSyncProgressFlow(instance, DoubleCheck.lazy(providesSyncProgressFlowProvider));
        ProgressService_MembersInjector.injectPersistWritingRecordFlow(instance, DoubleCheck.lazy(providesPersistWritingRecordFlowProvider));
        ProgressService_MembersInjector.injectPersistProgressFlow(instance, DoubleCheck.lazy(providesPersistProgressFlowProvider));
        ProgressService_MembersInjector.injectWritingStatusFlow(instance, DoubleCheck.lazy(providesWritingStatusFlowProvider));
        ProgressService_MembersInjector.injectCoursewareUtilities(instance, providesCoursewareUtilitiesProvider.get());
        ProgressService_MembersInjector.injectProgressUtilities(instance, providesProgressUtilitiesProvider.get());
        // The only member beyond the ProgressService set; it is the engage-built scoped enrollment
        // utilities.
        SmartEnglishProgressService_MembersInjector.injectEnrollmentUtilities(instance, providesEnrollmentUtilitiesProvider.get());
        return instance;
    }


    /**
     * Base members plus a Lazy content upgrade flow.
     */
    @CanIgnoreReturnValue
    private SmartEnglishService injectSmartEnglishService(SmartEnglishService instance) {
        BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
        BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
        BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
        SmartEnglishService_MembersInjector.injectContentUpgradeFlow(instance, DoubleCheck.lazy(providesContentUpgradeFlowProvider));
        return instance;
    }


    /**
     * First sets every SyncEnrollmentTask member in the same order as injectSyncEnrollmentTask,
     * then its two enrollment handlers and the domain listener.
     */
    @CanIgnoreReturnValue
    private SmartEnglishSyncEnrollmentTask injectSmartEnglishSyncEnrollmentTask(
            SmartEnglishSyncEnrollmentTask instance) {
        SyncEnrollmentTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
        SyncEnrollmentTask_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
        SyncEnrollmentTask_MembersInjector.injectUser(instance, providesUserProvider.get());
        SyncEnrollmentTask_MembersInjector.injectEnrollmentUtilities(instance, providesEnrollmentUtilitiesProvider.get());
        SyncEnrollmentTask_MembersInjector.injectCoursewareUtilities(instance, providesCoursewareUtilitiesProvider.get());
        SyncEnrollmentTask_MembersInjector.injectLocalizationUtilities(instance, providesLocalizationUtilitiesProvider.get());
        // Handlers and listener specific to this subclass, all scoped.
        SmartEnglishSyncEnrollmentTask_MembersInjector.injectEnrollmentChangeHandler(instance, providesEnrollmentChangeHandlerProvider.get());
        SmartEnglishSyncEnrollmentTask_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        SmartEnglishSyncEnrollmentTask_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
        return instance;
    }


  /**
   * Private, so instances come only from Builder.build(), which has already checked the required
   * modules. Both initialization steps read only the builder, and both finish before the component
   * is returned, so every field is set before the first inject call.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }


  /**
   * Public entry points forward to the private helpers and drop the returned instance; the caller
   * keeps its own reference.
   */
  @Override
  public void inject(SubmitAndSyncProgressFlow instance) {
    injectSubmitAndSyncProgressFlow(instance);
  }


  @Override
  public void inject(ThirdPartyIdentityViewModel instance) {
    injectThirdPartyIdentityViewModel(instance);
  }


  /**
   * Sets eight tasks, seven from TaskProviderModule and the sync-enrollment task from
   * EngageTaskProviderModule, then the scoped User. Each task is fetched anew at injection time.
   */
  @CanIgnoreReturnValue
  private SubmitAndSyncProgressFlow injectSubmitAndSyncProgressFlow(
      SubmitAndSyncProgressFlow instance) {
    SubmitAndSyncProgressFlow_MembersInjector.injectPersistProgressTask(
        instance,
        TaskProviderModule_ProvidesPersistProgressTaskFactory
            .proxyProvidesPersistProgressTask(taskProviderModule));
    SubmitAndSyncProgressFlow_MembersInjector.injectSubmitProgressTask(
        instance,
        TaskProviderModule_ProvidesSubmitProgressTaskFactory.proxyProvidesSubmitProgressTask(
            taskProviderModule));
    SubmitAndSyncProgressFlow_MembersInjector.injectUpdateUserContextTask(
        instance,
        TaskProviderModule_ProvidesUpdateUserContextTaskFactory
            .proxyProvidesUpdateUserContextTask(taskProviderModule));
    SubmitAndSyncProgressFlow_MembersInjector.injectSyncEnrollmentTask(
        instance,
        EngageTaskProviderModule_ProvidesSyncEnrollmentTaskFactory.proxyProvidesSyncEnrollmentTask(
            engageTaskProviderModule));
    SubmitAndSyncProgressFlow_MembersInjector.injectSyncProgressTask(
        instance,
        TaskProviderModule_ProvidesSyncProgressTaskFactory.proxyProvidesSyncProgressTask(
            taskProviderModule));
    SubmitAndSyncProgressFlow_MembersInjector.injectStudyPlanOverallTask(
        instance,
        TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(
            taskProviderModule));
    SubmitAndSyncProgressFlow_MembersInjector.injectStudyPlanDetailedProgressPhoenixTask(
        instance,
        TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory
            .proxyProvidesStudyDetailedPlanProgressPhoenix(taskProviderModule));
    SubmitAndSyncProgressFlow_MembersInjector.injectLevelZeroHomePageTask(
        instance,
        TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory.proxyProvidesLevelZeroHomePageTask(
            taskProviderModule));
    // Scoped User, shared with the tasks above through their own injections.
    SubmitAndSyncProgressFlow_MembersInjector.injectUser(instance, providesUserProvider.get());
    return instance;
  }


  /**
   * Sets the User and the scoped domain user service, the same AbstractUserService that
   * DomainProvider receives.
   */
  @CanIgnoreReturnValue
  private ThirdPartyIdentityViewModel injectThirdPartyIdentityViewModel(
      ThirdPartyIdentityViewModel instance) {
    ThirdPartyIdentityViewModel_MembersInjector.injectUser(instance, providesUserProvider.get());
    ThirdPartyIdentityViewModel_MembersInjector.injectUserService(
        instance, providesUserServiceProvider.get());
    return instance;
  }


  /**
   * Returns a new DomainComponentImpl on each call. The inner class has no fields, so every
   * instance reads this component's providers; two calls give two objects, yet a User injected
   * through either is the same instance.
   */
  @Override
  public DomainComponent plus() {
    return new DomainComponentImpl();
  }


  /**
   * Java overload resolution picks the matching inject by the argument's static type; each one
   * simply forwards.
   */
  @Override
  public void inject(QuestionnaireStatusViewModel instance) {
    injectQuestionnaireStatusViewModel(instance);
  }


  /**
   * The ui CertificationListViewModel; the deprecatedui one has its own overload further down.
   */
  @Override
  public void inject(CertificationListViewModel instance) {
    injectCertificationListViewModel(instance);
  }


  @Override
  public void inject(OnBoardingTestResultViewModel instance) {
    injectOnBoardingTestResultViewModel(instance);
  }


  @Override
  public void inject(LessonPresenter instance) {
    injectLessonPresenter(instance);
  }


  @Override
  public void inject(ModulePresenter instance) {
    injectModulePresenter(instance);
  }


  @Override
  public void inject(LevelPresenter instance) {
    injectLevelPresenter(instance);
  }


  /**
   * Overload for the deprecatedui LessonPresenter; the ui LessonPresenter goes through
   * inject(LessonPresenter) above.
   */
  @Override
  public void inject(com.ef.core.engage.deprecatedui.presenters.LessonPresenter instance) {
    injectLessonPresenter2(instance);
  }


  @Override
  public void inject(com.ef.core.engage.deprecatedui.presenters.ModulePresenter instance) {
    injectModulePresenter2(instance);
  }


  @Override
  public void inject(com.ef.core.engage.deprecatedui.presenters.LevelPresenter instance) {
    injectLevelPresenter2(instance);
  }


  /**
   * Injecting an EngageProvider can build up to nine scoped engage objects on first use.
   */
  @Override
  public void inject(EngageProvider instance) {
    injectEngageProvider(instance);
  }


  /**
   * Overload for the deprecatedui view model, routed to injectCertificationListViewModel2.
   */
  @Override
  public void inject(
      com.ef.core.engage.deprecatedui.viewmodels.CertificationListViewModel instance) {
    injectCertificationListViewModel2(instance);
  }


  @Override
  public void inject(LevelMoveOnTask instance) {
    injectLevelMoveOnTask(instance);
  }


  @Override
  public void inject(ContentUpgradeTask instance) {
    injectContentUpgradeTask(instance);
  }


  @Override
  public void inject(SetCouponsShownTask instance) {
    injectSetCouponsShownTask(instance);
  }


  @Override
  public void inject(LoadLevelMoveOnStatusTask instance) {
    injectLoadLevelMoveOnStatusTask(instance);
  }


  @Override
  public void inject(ShowCareerTrackBannerTask instance) {
    injectShowCareerTrackBannerTask(instance);
  }


  @Override
  public void inject(RemoveLocalDataTask instance) {
    injectRemoveLocalDataTask(instance);
  }


  @Override
  public void inject(GetCouponsTask instance) {
    injectGetCouponsTask(instance);
  }


  @Override
  public void inject(LoadMigrationStatusTask instance) {
    injectLoadMigrationStatusTask(instance);
  }


  @Override
  public void inject(CloseCareerTrackBannerTask instance) {
    injectCloseCareerTrackBannerTask(instance);
  }


  /**
   * Entry for the engage CheckUnitTask, which gets user and two utilities.
   */
  @Override
  public void inject(CheckUnitTask instance) {
    injectCheckUnitTask(instance);
  }


  @Override
  public void inject(CheckContentMigrationPopupTask instance) {
    injectCheckContentMigrationPopupTask(instance);
  }


  @Override
  public void inject(CreateUnitTask instance) {
    injectCreateUnitTask(instance);
  }


  @Override
  public void inject(EngageUserUtilities instance) {
    injectEngageUserUtilities(instance);
  }


  @Override
  public void inject(DownloadProgressUtilities instance) {
    injectDownloadProgressUtilities(instance);
  }


  @Override
  public void inject(EngageUtilities instance) {
    injectEngageUtilities(instance);
  }


  /**
   * Entry for the engage close-banner flow; its task comes from the engage task module.
   */
  @Override
  public void inject(CloseCareerTrackBannerFlow instance) {
    injectCloseCareerTrackBannerFlow(instance);
  }


  @Override
  public void inject(CheckUnitFlow instance) {
    injectCheckUnitFlow(instance);
  }


  @Override
  public void inject(CreateUnitFlow instance) {
    injectCreateUnitFlow(instance);
  }


  @Override
  public void inject(GetCouponsFlow instance) {
    injectGetCouponsFlow(instance);
  }


  @Override
  public void inject(LoadMigrationStatusFlow instance) {
    injectLoadMigrationStatusFlow(instance);
  }


  @Override
  public void inject(RemoveLocalDataFlow instance) {
    injectRemoveLocalDataFlow(instance);
  }


  /**
   * Routes to the helper that runs both the CreateUnitFlow and DownloadCheckedUnitFlow injectors.
   */
  @Override
  public void inject(DownloadCheckedUnitFlow instance) {
    injectDownloadCheckedUnitFlow(instance);
  }


  @Override
  public void inject(LevelMoveOnFlow instance) {
    injectLevelMoveOnFlow(instance);
  }


  @Override
  public void inject(LoadLevelMoveOnStatusFlow instance) {
    injectLoadLevelMoveOnStatusFlow(instance);
  }


  @Override
  public void inject(SetCouponsShownFlow instance) {
    injectSetCouponsShownFlow(instance);
  }


  @Override
  public void inject(ContentUpgradeFlow instance) {
    injectContentUpgradeFlow(instance);
  }


  @Override
  public void inject(MigratingFlow instance) {
    injectMigratingFlow(instance);
  }


  /**
   * The handler receives the SmartEnglish-specific utilities rather than the general ones.
   */
  @Override
  public void inject(EnrollmentChangeHandler instance) {
    injectEnrollmentChangeHandler(instance);
  }


  @Override
  public void inject(EnrollmentSyncHandler instance) {
    injectEnrollmentSyncHandler(instance);
  }


  @Override
  public void inject(CareerTrackService instance) {
    injectCareerTrackService(instance);
  }


  @Override
  public void inject(CouponServices instance) {
    injectCouponServices(instance);
  }


  @Override
  public void inject(SmartEnglishService instance) {
    injectSmartEnglishService(instance);
  }


  @Override
  public void inject(DownloadProgressService instance) {
    injectDownloadProgressService(instance);
  }


  @Override
  public void inject(LevelMovingOnService instance) {
    injectLevelMovingOnService(instance);
  }


  @Override
  public void inject(CheckUnitService instance) {
    injectCheckUnitService(instance);
  }


  /**
   * Entry for EngageUserService, which receives all UserService members plus the engage flows.
   */
  @Override
  public void inject(EngageUserService instance) {
    injectEngageUserService(instance);
  }


  @Override
  public void inject(MigratingService instance) {
    injectMigratingService(instance);
  }


  /**
   * Entry for the application object; only its user utilities are set.
   */
  @Override
  public void inject(EFDroidApp instance) {
    injectEFDroidApp(instance);
  }


  @Override
  public void inject(SmartEnglishSyncEnrollmentTask instance) {
    injectSmartEnglishSyncEnrollmentTask(instance);
  }


  /**
   * Entry for SmartEnglishProgressService, which gets all ProgressService members plus enrollment
   * utilities.
   */
  @Override
  public void inject(SmartEnglishProgressService instance) {
    injectSmartEnglishProgressService(instance);
  }


  // The following targets have no injected members.
  @Override
  public void inject(HelpAndFeedbackActivity instance) {}


  /**
   * No members set; calling it is harmless and leaves the activity unchanged.
   */
  @Override
  public void inject(SendFeedbackActivity instance) {}


  @Override
  public void inject(SendFeedbackSuccessActivity instance) {}


  /**
   * No members set for this adapter.
   */
  @Override
  public void inject(LessonRecyclerAdapter instance) {}


  @Override
  public void inject(UnitPagerAdapter instance) {}


  /**
   * No members set for this view model.
   */
  @Override
  public void inject(ModuleViewModel instance) {}


  /**
   * No members set; any dependencies this task needs come from EngageTaskProviderModule when
   * MigratingFlow is injected.
   */
  @Override
  public void inject(MigratingTask instance) {}


  /**
   * Overloads from here on take the ui package classes by full name, since the deprecatedui
   * classes with the same simple names are imported; none sets any member.
   */
  @Override
  public void inject(com.ef.core.engage.ui.screens.activity.HelpAndFeedbackActivity instance) {}


  @Override
  public void inject(com.ef.core.engage.ui.screens.activity.SendFeedbackActivity instance) {}


  @Override
  public void inject(
      com.ef.core.engage.ui.screens.activity.SendFeedbackSuccessActivity instance) {}


  @Override
  public void inject(com.ef.core.engage.ui.screens.adapter.LessonRecyclerAdapter instance) {}


  @Override
  public void inject(com.ef.core.engage.ui.screens.adapter.UnitPagerAdapter instance) {}


  /**
   * Last no-op overload of the outer component.
   */
  @Override
  public void inject(com.ef.core.engage.ui.viewmodels.ModuleViewModel instance) {}


    /**
     * Non-static inner class with no fields of its own. It reaches every provider and module
     * through the enclosing DaggerAppComponent, whether a line writes
     * DaggerAppComponent.this.field or just the field name.
     */
    private final class DomainComponentImpl implements DomainComponent {
    /**
     * Base members plus scoped user and courseware.
     */
    @CanIgnoreReturnValue
    private CoursewareUtilities injectCoursewareUtilities(CoursewareUtilities instance) {
      BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
      CoursewareUtilities_MembersInjector.injectUser(instance, providesUserProvider.get());
      CoursewareUtilities_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
      return instance;
    }

    /**
     * The daily check-in task comes from TaskProviderModule at injection time.
     */
    @CanIgnoreReturnValue
    private DailyCheckInFlow injectDailyCheckInFlow(DailyCheckInFlow instance) {
      DailyCheckInFlow_MembersInjector.injectDailyCheckInTask(instance, TaskProviderModule_ProvidesDailyCheckInTaskFactory.proxyProvidesDailyCheckInTask(taskProviderModule));
      return instance;
    }

    /**
     * Study plan utilities, user and download utilities, all scoped.
     */
    @CanIgnoreReturnValue
    private DailyCheckInTask injectDailyCheckInTask(DailyCheckInTask instance) {
      DailyCheckInTask_MembersInjector.injectStudyPlanUtilities(instance, providesStudyPlanUtilitiesProvider.get());
      DailyCheckInTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      DailyCheckInTask_MembersInjector.injectDownloadUtilities(instance, providesDownloadUtilitiesProvider.get());
      return instance;
    }

    /**
     * The widest injection here: base members, three models, BaasConfig, eight scoped services and
     * two engines. Each get() builds its object on first use, so injecting a DomainProvider can
     * build much of the domain graph in one call.
     */
    @CanIgnoreReturnValue
    private DomainProvider injectDomainProvider(DomainProvider instance) {
      BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
      DomainProvider_MembersInjector.injectCertification(instance, providesCertificationProvider.get());
      DomainProvider_MembersInjector.injectUser(instance, providesUserProvider.get());
      DomainProvider_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
      // BaasConfig comes from the field named providesDomainProvider.
      DomainProvider_MembersInjector.injectBaasConfig(instance, providesDomainProvider.get());
      DomainProvider_MembersInjector.injectLocalizationService(instance, providesLocalizationServiceProvider.get());
      DomainProvider_MembersInjector.injectCoursewareService(instance, providesCoursewareServiceProvider.get());
      DomainProvider_MembersInjector.injectUserService(instance, providesUserServiceProvider.get());
      DomainProvider_MembersInjector.injectDownloadService(instance, providesDownloadServiceProvider.get());
      // The progress service is the engage-built one held under the SmartEnglish name.
      DomainProvider_MembersInjector.injectProgressService(instance, providesSmartEnglishProgressServiceProvider.get());
      DomainProvider_MembersInjector.injectEnrollmentService(instance, providesEnrollmentServiceProvider.get());
      DomainProvider_MembersInjector.injectStudyPlanService(instance, providesStudyPlanServiceProvider.get());
      DomainProvider_MembersInjector.injectLevelZeroService(instance, providesLevelZeroServiceProvider.get());
      // Both engines are scoped; once injected, this ScoreEngine's listener is the same
      // GraduationEngine that ProgressUtilities receives.
      DomainProvider_MembersInjector.injectScoreEngine(instance, providesScoreEngineProvider.get());
      DomainProvider_MembersInjector.injectGraduationEngine(instance, providesGraduationEngineProvider.get());
      return instance;
    }

    /**
     * Scoped download utilities and courseware.
     */
    @CanIgnoreReturnValue
    private DownloadContentTask injectDownloadContentTask(DownloadContentTask instance) {
      DownloadContentTask_MembersInjector.injectDownloadUtilities(instance, providesDownloadUtilitiesProvider.get());
      DownloadContentTask_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
      return instance;
    }

    /**
     * Download and load-activities tasks from TaskProviderModule, the same pair
     * DownloadCheckedUnitFlow receives, fetched separately.
     */
    @CanIgnoreReturnValue
    private DownloadFlow injectDownloadFlow(DownloadFlow instance) {
      DownloadFlow_MembersInjector.injectDownload(instance, TaskProviderModule_ProvidesDownloadContentsTaskFactory.proxyProvidesDownloadContentsTask(taskProviderModule));
      DownloadFlow_MembersInjector.injectLoadActivities(instance, TaskProviderModule_ProvidesLoadActivitiesTaskFactory.proxyProvidesLoadActivitiesTask(taskProviderModule));
      return instance;
    }

    /**
     * Receives the raw download flow factory, not a Lazy, so each get() the service makes builds a
     * fresh DownloadFlow unless the module reuses one.
     */
    @CanIgnoreReturnValue
    private DownloadService injectDownloadService(DownloadService instance) {
      BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
      DownloadService_MembersInjector.injectDownloadUtilities(instance, providesDownloadUtilitiesProvider.get());
      DownloadService_MembersInjector.injectDownloadFlow(instance, providesDownloadFlowProvider);
      return instance;
    }

    /**
     * Only the three BaseProvider members.
     */
    @CanIgnoreReturnValue
    private DownloadUtilities injectDownloadUtilities(DownloadUtilities instance) {
      BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
      return instance;
    }

    /**
     * The enroll-stage task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private EnrollStageFlow injectEnrollStageFlow(EnrollStageFlow instance) {
      EnrollStageFlow_MembersInjector.injectEnrollStageTask(instance, TaskProviderModule_ProvidesEnrollStageTaskFactory.proxyProvidesEnrollStageTask(taskProviderModule));
      return instance;
    }

    /**
     * Scoped enrollment utilities.
     */
    @CanIgnoreReturnValue
    private EnrollStageTask injectEnrollStageTask(EnrollStageTask instance) {
      EnrollStageTask_MembersInjector.injectEnrollmentUtilities(instance, providesEnrollmentUtilitiesProvider.get());
      return instance;
    }

    /**
     * Base members, then ten Lazy flows. The check-password-token Lazy here is separate from
     * UserService's, so the two services hold different flow objects.
     */
    @CanIgnoreReturnValue
    private EnrollmentService injectEnrollmentService(EnrollmentService instance) {
      BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
      EnrollmentService_MembersInjector.injectSyncEnrollmentFlow(instance, DoubleCheck.lazy(providesSyncEnrollmentFlowProvider));
      EnrollmentService_MembersInjector.injectSubmitEnrollFlow(instance, DoubleCheck.lazy(providesSubmitEnrollFlowProvider));
      EnrollmentService_MembersInjector.injectCheckPasswordTokenFlow(instance, DoubleCheck.lazy(providesCheckPasswordTokenFlowProvider));
      EnrollmentService_MembersInjector.injectEnrollStageFlow(instance, DoubleCheck.lazy(providesEnrollStageFlowProvider));
      EnrollmentService_MembersInjector.injectFetchQuestionnaireFlow(instance, DoubleCheck.lazy(providesFetchQuestionnaireFlowProvider));
      EnrollmentService_MembersInjector.injectLoadHimaStatusFlow(instance, DoubleCheck.lazy(providesLoadHimaStatusFlowProvider));
      EnrollmentService_MembersInjector.injectResetHimaStatusFlow(instance, DoubleCheck.lazy(providesResetHimaStatusFlowProvider));
      EnrollmentService_MembersInjector.injectLoadTestResultFlow(instance, DoubleCheck.lazy(providesLoadTestResultFlowProvider));
      EnrollmentService_MembersInjector.injectSaveQuestionnaireFlow(instance, DoubleCheck.lazy(providesSaveQuestionnaireFlowProvider));
      EnrollmentService_MembersInjector.injectResetQuestionnaireStatusFlow(instance, DoubleCheck.lazy(providesResetQuestionnaireStatusFlowProvider));
      return instance;
    }

    /**
     * Base members plus scoped courseware and user.
     */
    @CanIgnoreReturnValue
    private EnrollmentUtilities injectEnrollmentUtilities(EnrollmentUtilities instance) {
      BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
      EnrollmentUtilities_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
      EnrollmentUtilities_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    /**
     * The task factory is named Provide rather than Provides.
     */
    @CanIgnoreReturnValue
    private ExchangeThirdPartyTokenFlow injectExchangeThirdPartyTokenFlow(ExchangeThirdPartyTokenFlow instance) {
      ExchangeThirdPartyTokenFlow_MembersInjector.injectExchangeThirdPartyTokenTask(instance, TaskProviderModule_ProvideExchangeThirdPartyTokenTaskFactory.proxyProvideExchangeThirdPartyTokenTask(taskProviderModule));
      return instance;
    }

    /**
     * Scoped domain user utilities and user.
     */
    @CanIgnoreReturnValue
    private ExchangeThirdPartyTokenTask injectExchangeThirdPartyTokenTask(ExchangeThirdPartyTokenTask instance) {
      ExchangeThirdPartyTokenTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      ExchangeThirdPartyTokenTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    /**
     * The banner task passed to inject gets user utilities and user. LoginFlow, InitialiseFlow and
     * UpdateUserContextFlow each fetch their own banner task from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private FetchBannerTask injectFetchBannerTask(FetchBannerTask instance) {
      FetchBannerTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      FetchBannerTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    /**
     * Only the scoped data provider. DaggerAppComponent.this makes it plain that the field belongs
     * to the outer component.
     */
    @CanIgnoreReturnValue
    private ActivityDataProviderImpl injectActivityDataProviderImpl(
        ActivityDataProviderImpl instance) {
      ActivityDataProviderImpl_MembersInjector.injectDataProvider(
          instance, DaggerAppComponent.this.providesDataProvider.get());
      return instance;
    }

    /**
     * Domain user utilities and the scoped Certification.
     */
    @CanIgnoreReturnValue
    private AuthenticateUserTask injectAuthenticateUserTask(AuthenticateUserTask instance) {
      AuthenticateUserTask_MembersInjector.injectUserUtilities(
          instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
      AuthenticateUserTask_MembersInjector.injectCertification(
          instance, DaggerAppComponent.this.providesCertificationProvider.get());
      return instance;
    }

    /**
     * Four tasks from TaskProviderModule, the same four kinds ChangeEnrollmentLoadLevelFlow
     * receives, each fetched separately.
     */
    @CanIgnoreReturnValue
    private ChangeEnrollmentLevelFlow injectChangeEnrollmentLevelFlow(
        ChangeEnrollmentLevelFlow instance) {
      ChangeEnrollmentLevelFlow_MembersInjector.injectSetEnrollmentTask(
          instance,
          TaskProviderModule_ProvidesSetEnrollmentTaskFactory.proxyProvidesSetEnrollmentTask(
              taskProviderModule));
      ChangeEnrollmentLevelFlow_MembersInjector.injectLoadLevelTask(
          instance,
          TaskProviderModule_ProvidesLoadLevelTaskFactory.proxyProvidesLoadLevelTask(
              taskProviderModule));
      ChangeEnrollmentLevelFlow_MembersInjector.injectUpdateUserContextTask(
          instance,
          TaskProviderModule_ProvidesUpdateUserContextTaskFactory
              .proxyProvidesUpdateUserContextTask(taskProviderModule));
      ChangeEnrollmentLevelFlow_MembersInjector.injectLoadProgressTask(
          instance,
          TaskProviderModule_ProvidesLoadProgressTaskFactory.proxyProvidesLoadProgressTask(
              taskProviderModule));
      return instance;
    }

    /**
     * The task factory is named ProvideBadgesShareTask.
     */
    @CanIgnoreReturnValue
    private BadgesShareFlow injectBadgesShareFlow(BadgesShareFlow instance) {
      BadgesShareFlow_MembersInjector.injectBadgesShareTask(
          instance,
          TaskProviderModule_ProvideBadgesShareTaskFactory.proxyProvideBadgesShareTask(
              taskProviderModule));
      return instance;
    }

    /**
     * Study plan and download utilities, both scoped.
     */
    @CanIgnoreReturnValue
    private BadgesShareTask injectBadgesShareTask(BadgesShareTask instance) {
      BadgesShareTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      BadgesShareTask_MembersInjector.injectDownloadUtilities(
          instance, DaggerAppComponent.this.providesDownloadUtilitiesProvider.get());
      return instance;
    }

    /**
     * The bind-phone task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private BindPhoneFlow injectBindPhoneFlow(BindPhoneFlow instance) {
      BindPhoneFlow_MembersInjector.injectBindPhoneTask(
          instance,
          TaskProviderModule_ProvidesBindPhoneTaskFactory.proxyProvidesBindPhoneTask(
              taskProviderModule));
      return instance;
    }

    /**
     * Scoped domain user utilities.
     */
    @CanIgnoreReturnValue
    private BindPhoneTask injectBindPhoneTask(BindPhoneTask instance) {
      BindPhoneTask_MembersInjector.injectUserUtilities(
          instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
      return instance;
    }

    /**
     * Only the scoped data provider, shared with the BaseProvider objects.
     */
    @CanIgnoreReturnValue
    private CacheDataManager injectCacheDataManager(CacheDataManager instance) {
      CacheDataManager_MembersInjector.injectDataProvider(
          instance, DaggerAppComponent.this.providesDataProvider.get());
      return instance;
    }

    /**
     * Sets scoped utilities and models first, then eight flows. Six flows are Lazy, but the
     * common-tag get and set flows are built immediately by calling FlowProviderModule, which is
     * why flowProviderModule is kept as a field.
     */
    @CanIgnoreReturnValue
    private CoursewareService injectCoursewareService(CoursewareService instance) {
      BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
      CoursewareService_MembersInjector.injectEnrollmentUtilities(instance, providesEnrollmentUtilitiesProvider.get());
      CoursewareService_MembersInjector.injectCoursewareUtilities(instance, providesCoursewareUtilitiesProvider.get());
      CoursewareService_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
      CoursewareService_MembersInjector.injectUser(instance, providesUserProvider.get());
      CoursewareService_MembersInjector.injectLoadLevelFlow(instance, DoubleCheck.lazy(providesLoadLevelFlowProvider));
      CoursewareService_MembersInjector.injectChangeLevelFlow(instance, DoubleCheck.lazy(providesChangeLevelFlowProvider));
      // Eager: the flow is created during this injection. It needs flowProviderModule, which
      // initialize2 sets before any inject can run.
      CoursewareService_MembersInjector.injectGetCommonTagFlow(instance, FlowProviderModule_ProvidesGetCommonTagFlowFactory.proxyProvidesGetCommonTagFlow(flowProviderModule));
      CoursewareService_MembersInjector.injectSetCommonTagFlow(instance, FlowProviderModule_ProvidesSetCommonTagFlowFactory.proxyProvidesSetCommonTagFlow(flowProviderModule));
      CoursewareService_MembersInjector.injectClientLogFlow(instance, DoubleCheck.lazy(providesClientLogFlowProvider));
      CoursewareService_MembersInjector.injectChangeEnrollmentLevelFlow(instance, DoubleCheck.lazy(providesChangeEnrollmentLevelFlowProvider));
      CoursewareService_MembersInjector.injectChangeEnrollmentLoadLevelFlow(instance, DoubleCheck.lazy(providesChangeEnrollmentLoadLevelFlowProvider));
      CoursewareService_MembersInjector.injectGetPassedUnitAchievementFlow(instance, DoubleCheck.lazy(providesGetPassedUnitAchievementFlowProvider));
      return instance;
    }

    /**
     * Seven tasks, one of them the sync-enrollment task from the engage module, plus the scoped
     * user and courseware.
     */
    @CanIgnoreReturnValue
    private ChangeLevelFlow injectChangeLevelFlow(ChangeLevelFlow instance) {
      ChangeLevelFlow_MembersInjector.injectLoadLevelTask(instance, TaskProviderModule_ProvidesLoadLevelTaskFactory.proxyProvidesLoadLevelTask(taskProviderModule));
      // The only engage-module task in this flow.
      ChangeLevelFlow_MembersInjector.injectSyncEnrollmentTask(instance, EngageTaskProviderModule_ProvidesSyncEnrollmentTaskFactory.proxyProvidesSyncEnrollmentTask(engageTaskProviderModule));
      ChangeLevelFlow_MembersInjector.injectSyncProgressTask(instance, TaskProviderModule_ProvidesSyncProgressTaskFactory.proxyProvidesSyncProgressTask(taskProviderModule));
      ChangeLevelFlow_MembersInjector.injectLevelZeroLoadUnitTargetsTask(instance, TaskProviderModule_ProvidesLevelZeroLoadUnitTargetsTaskFactory.proxyProvidesLevelZeroLoadUnitTargetsTask(taskProviderModule));
      ChangeLevelFlow_MembersInjector.injectLevelZeroLoadCenterClassProgressTask(instance, TaskProviderModule_ProvidesLevelZeroLoadCenterClassProgressTaskFactory.proxyProvidesLevelZeroLoadCenterClassProgressTask(taskProviderModule));
      ChangeLevelFlow_MembersInjector.injectLevelZeroLoadHomePageTask(instance, TaskProviderModule_ProvidesLevelZeroLoadHomePageTaskFactory.proxyProvidesLevelZeroLoadHomePageTask(taskProviderModule));
      ChangeLevelFlow_MembersInjector.injectLevelZeroLoadEvaluationsTask(instance, TaskProviderModule_ProvidesLevelZeroLoadEvaluationsTaskFactory.proxyProvidesLevelZeroLoadEvaluationsTask(taskProviderModule));
      ChangeLevelFlow_MembersInjector.injectUser(instance, providesUserProvider.get());
      ChangeLevelFlow_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
      return instance;
    }

    /**
     * The client log task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private ClientLogFlow injectClientLogFlow(ClientLogFlow instance) {
      ClientLogFlow_MembersInjector.injectClientLogTask(instance, TaskProviderModule_ProvidesClientLogTaskFactory.proxyProvidesClientLogTask(taskProviderModule));
      return instance;
    }

    /**
     * Scoped courseware utilities.
     */
    @CanIgnoreReturnValue
    private ClientLogTask injectClientLogTask(ClientLogTask instance) {
      ClientLogTask_MembersInjector.injectCoursewareUtilities(instance, providesCoursewareUtilitiesProvider.get());
      return instance;
    }

    /**
     * Same four task kinds as ChangeEnrollmentLevelFlow, fetched with separate proxy calls.
     */
    @CanIgnoreReturnValue
    private ChangeEnrollmentLoadLevelFlow injectChangeEnrollmentLoadLevelFlow(
        ChangeEnrollmentLoadLevelFlow instance) {
      ChangeEnrollmentLoadLevelFlow_MembersInjector.injectSetEnrollmentTask(instance, TaskProviderModule_ProvidesSetEnrollmentTaskFactory.proxyProvidesSetEnrollmentTask(taskProviderModule));
      ChangeEnrollmentLoadLevelFlow_MembersInjector.injectLoadLevelTask(instance, TaskProviderModule_ProvidesLoadLevelTaskFactory.proxyProvidesLoadLevelTask(taskProviderModule));
      ChangeEnrollmentLoadLevelFlow_MembersInjector.injectUpdateUserContextTask(instance, TaskProviderModule_ProvidesUpdateUserContextTaskFactory.proxyProvidesUpdateUserContextTask(taskProviderModule));
      ChangeEnrollmentLoadLevelFlow_MembersInjector.injectLoadProgressTask(instance, TaskProviderModule_ProvidesLoadProgressTaskFactory.proxyProvidesLoadProgressTask(taskProviderModule));
      return instance;
    }

    /**
     * Change-language task, static badge list task and the scoped user.
     */
    @CanIgnoreReturnValue
    private ChangeLanguageFlow injectChangeLanguageFlow(ChangeLanguageFlow instance) {
      ChangeLanguageFlow_MembersInjector.injectChangeLanguageTask(instance, TaskProviderModule_ProvidesChangeLanguageTaskFactory.proxyProvidesChangeLanguageTask(taskProviderModule));
      ChangeLanguageFlow_MembersInjector.injectGetStaticBadgeInfoListTask(instance, TaskProviderModule_ProvidesGetStaticBadgeInfoListTaskFactory.proxyProvidesGetStaticBadgeInfoListTask(taskProviderModule));
      ChangeLanguageFlow_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    /**
     * The confirm task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private ConfirmLegalDisclaimerFlow injectConfirmLegalDisclaimerFlow(
        ConfirmLegalDisclaimerFlow instance) {
      ConfirmLegalDisclaimerFlow_MembersInjector.injectConfirmLegalDisclaimerTask(instance, TaskProviderModule_ProvidesConfirmLegalDisclaimerTaskFactory.proxyProvidesConfirmLegalDisclaimerTask(taskProviderModule));
      return instance;
    }

    /**
     * The check-password-token task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private CheckPasswordTokenFlow injectCheckPasswordTokenFlow(CheckPasswordTokenFlow instance) {
      CheckPasswordTokenFlow_MembersInjector.injectCheckPasswordTokenTask(instance, TaskProviderModule_ProvidesCheckPasswordTokenTaskFactory.proxyProvidesCheckPasswordTokenTask(taskProviderModule));
      return instance;
    }

    /**
     * Five tasks from TaskProviderModule: set enrollment, load user context, study plan overall,
     * GeTui token switch and legal disclaimer.
     */
    @CanIgnoreReturnValue
    private ChangeEnrollmentLoginFlow injectChangeEnrollmentLoginFlow(
        ChangeEnrollmentLoginFlow instance) {
      ChangeEnrollmentLoginFlow_MembersInjector.injectSetEnrollmentTask(instance, TaskProviderModule_ProvidesSetEnrollmentTaskFactory.proxyProvidesSetEnrollmentTask(taskProviderModule));
      ChangeEnrollmentLoginFlow_MembersInjector.injectLoadUserContextTask(instance, TaskProviderModule_ProvidesLoadUserContextTaskFactory.proxyProvidesLoadUserContextTask(taskProviderModule));
      ChangeEnrollmentLoginFlow_MembersInjector.injectStudyPlanOverallTask(instance, TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(taskProviderModule));
      ChangeEnrollmentLoginFlow_MembersInjector.injectSwitchGeTuiClientTokenTask(instance, TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory.proxyProvidesSwitchGeTuiClientTokenTask(taskProviderModule));
      ChangeEnrollmentLoginFlow_MembersInjector.injectGetLegalDisclaimerTask(instance, TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory.proxyProvidesGetLegalDisclaimerTask(taskProviderModule));
      return instance;
    }

    /**
     * Scoped domain user utilities.
     */
    @CanIgnoreReturnValue
    private CheckPasswordTokenTask injectCheckPasswordTokenTask(CheckPasswordTokenTask instance) {
      CheckPasswordTokenTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      return instance;
    }

    /**
     * Scoped localization utilities.
     */
    @CanIgnoreReturnValue
    private ChangeLanguageTask injectChangeLanguageTask(ChangeLanguageTask instance) {
      ChangeLanguageTask_MembersInjector.injectLocalizationUtilities(instance, providesLocalizationUtilitiesProvider.get());
      return instance;
    }

    /**
     * Scoped domain user utilities.
     */
    @CanIgnoreReturnValue
    private CheckLoggedinUserTask injectCheckLoggedinUserTask(CheckLoggedinUserTask instance) {
      CheckLoggedinUserTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      return instance;
    }

    /**
     * Study plan utilities and user.
     */
    @CanIgnoreReturnValue
    private ConfirmLegalDisclaimerTask injectConfirmLegalDisclaimerTask(
        ConfirmLegalDisclaimerTask instance) {
      ConfirmLegalDisclaimerTask_MembersInjector.injectStudyPlanUtilities(instance, providesStudyPlanUtilitiesProvider.get());
      ConfirmLegalDisclaimerTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    /**
     * The content resource provider is the last field initialize2 sets; because it is a
     * DoubleCheck, every Courseware passed here shares one provider.
     */
    @CanIgnoreReturnValue
    private Courseware injectCourseware(Courseware instance) {
      Courseware_MembersInjector.injectContentResourceProvider(instance, providesContentResourceProvider.get());
      return instance;
    }

    /**
     * Scoped activity data provider, shared with EngageUtilities.
     */
    @CanIgnoreReturnValue
    private ContentResourceProviderImpl injectContentResourceProviderImpl(
        ContentResourceProviderImpl instance) {
      ContentResourceProviderImpl_MembersInjector.injectActivityDataProvider(instance, providesActivityDataProvider.get());
      return instance;
    }

        /**
         * The fetch-questionnaire task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private FetchQuestionnaireFlow injectFetchQuestionnaireFlow(
                FetchQuestionnaireFlow instance) {
            FetchQuestionnaireFlow_MembersInjector.injectFetchQuestionnaireTask(
                    instance,
                    TaskProviderModule_ProvidesFetchQuestionnaireTaskFactory
                            .proxyProvidesFetchQuestionnaireTask(taskProviderModule));
            return instance;
        }

        /**
         * Scoped enrollment utilities.
         */
        @CanIgnoreReturnValue
        private FetchQuestionnaireTask injectFetchQuestionnaireTask(
                FetchQuestionnaireTask instance) {
            FetchQuestionnaireTask_MembersInjector.injectEnrollmentUtilities(
                    instance, providesEnrollmentUtilitiesProvider.get());
            return instance;
        }

        /**
         * The generate-token task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private GeneratePasswordTokenFlow injectGeneratePasswordTokenFlow(
                GeneratePasswordTokenFlow instance) {
            GeneratePasswordTokenFlow_MembersInjector.injectGeneratePasswordTokenTask(
                    instance,
                    TaskProviderModule_ProvidesGeneratePasswordTokenTaskFactory
                            .proxyProvidesGeneratePasswordTokenTask(
                                    taskProviderModule));
            return instance;
        }

        /**
         * Scoped domain user utilities.
         */
        @CanIgnoreReturnValue
        private GeneratePasswordTokenTask injectGeneratePasswordTokenTask(
                GeneratePasswordTokenTask instance) {
            GeneratePasswordTokenTask_MembersInjector.injectUserUtilities(
                    instance, providesUserUtilitiesProvider.get());
            return instance;
        }

        /**
         * The action-badge task comes from the GetAllBadges factory, the same factory
         * StudyPlanCheckInInfoFlow draws from; a user-achievement task is added too.
         */
        @CanIgnoreReturnValue
        private GetActionBadgeListFlow injectGetActionBadgeListFlow(
                GetActionBadgeListFlow instance) {
            GetActionBadgeListFlow_MembersInjector.injectGetActionBadgeListTask(
                    instance,
                    TaskProviderModule_ProvidesGetAllBadgesTaskFactory
                            .proxyProvidesGetAllBadgesTask(taskProviderModule));
            GetActionBadgeListFlow_MembersInjector.injectGetUserAchievementInfoTask(
                    instance,
                    TaskProviderModule_ProvidesGetUserAchievementInfoTaskFactory
                            .proxyProvidesGetUserAchievementInfoTask(
                                    taskProviderModule));
            return instance;
        }

        /**
         * User plus study plan, localization and download utilities.
         */
        @CanIgnoreReturnValue
        private GetActionBadgeListTask injectGetActionBadgeListTask(
                GetActionBadgeListTask instance) {
            GetActionBadgeListTask_MembersInjector.injectUser(instance, providesUserProvider.get());
            GetActionBadgeListTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            GetActionBadgeListTask_MembersInjector.injectLocalizationUtilities(
                    instance, providesLocalizationUtilitiesProvider.get());
            GetActionBadgeListTask_MembersInjector.injectDownloadUtilities(
                    instance, providesDownloadUtilitiesProvider.get());
            return instance;
        }

        /**
         * The get-common-tag task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private GetCommonTagFlow injectGetCommonTagFlow(GetCommonTagFlow instance) {
            GetCommonTagFlow_MembersInjector.injectGetCommonTagTask(
                    instance,
                    TaskProviderModule_ProvidesGetCommonTagTaskFactory
                            .proxyProvidesGetCommonTagTask(taskProviderModule));
            return instance;
        }

        /**
         * Scoped courseware utilities.
         */
        @CanIgnoreReturnValue
        private GetCommonTagTask injectGetCommonTagTask(GetCommonTagTask instance) {
            GetCommonTagTask_MembersInjector.injectCoursewareUtilities(
                    instance, providesCoursewareUtilitiesProvider.get());
            return instance;
        }

        /**
         * Study plan info task and proverb task, both from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private GetGoalLevelInfoAndProverbFlow injectGetGoalLevelInfoAndProverbFlow(
                GetGoalLevelInfoAndProverbFlow instance) {
            GetGoalLevelInfoAndProverbFlow_MembersInjector.injectStudyPlanInfoTask(
                    instance,
                    TaskProviderModule_ProvidesStudyPlanInfoTaskFactory
                            .proxyProvidesStudyPlanInfoTask(taskProviderModule));
            GetGoalLevelInfoAndProverbFlow_MembersInjector.injectGetProverbTask(
                    instance,
                    TaskProviderModule_ProvidesGetProverbTaskFactory
                            .proxyProvidesGetProverbTask(taskProviderModule));
            return instance;
        }

        /**
         * Study plan utilities and user.
         */
        @CanIgnoreReturnValue
        private GetLegalDisclaimerTask injectGetLegalDisclaimerTask(
                GetLegalDisclaimerTask instance) {
            GetLegalDisclaimerTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            GetLegalDisclaimerTask_MembersInjector.injectUser(instance, providesUserProvider.get());
            return instance;
        }

        /**
         * Scoped domain user utilities.
         */
        @CanIgnoreReturnValue
        private GetMarketTask injectGetMarketTask(GetMarketTask instance) {
            GetMarketTask_MembersInjector.injectUserUtilities(
                    instance, providesUserUtilitiesProvider.get());
            return instance;
        }

        /**
         * The task factory is named ProvideGetMinAppVersionTask.
         */
        @CanIgnoreReturnValue
        private GetMinAppVersionFlow injectGetMinAppVersionFlow(
                GetMinAppVersionFlow instance) {
            GetMinAppVersionFlow_MembersInjector.injectGetMinAppVersionTask(
                    instance,
                    TaskProviderModule_ProvideGetMinAppVersionTaskFactory
                            .proxyProvideGetMinAppVersionTask(taskProviderModule));
            return instance;
        }

        /**
         * User utilities, the BaasConfig from providesDomainProvider, and the user.
         */
        @CanIgnoreReturnValue
        private GetMinAppVersionTask injectGetMinAppVersionTask(
                GetMinAppVersionTask instance) {
            GetMinAppVersionTask_MembersInjector.injectUserUtilities(
                    instance, providesUserUtilitiesProvider.get());
            GetMinAppVersionTask_MembersInjector.injectBaasConfig(instance, providesDomainProvider.get());
            GetMinAppVersionTask_MembersInjector.injectUser(instance, providesUserProvider.get());
            return instance;
        }

        /**
         * The passed-unit achievement task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private GetPassedUnitAchievementFlow injectGetPassedUnitAchievementFlow(
                GetPassedUnitAchievementFlow instance) {
            GetPassedUnitAchievementFlow_MembersInjector.injectGetPassedUnitAchievementTask(
                    instance,
                    TaskProviderModule_ProvidesGetPassedUnitAchievementTaskFactory
                            .proxyProvidesGetPassedUnitAchievementTask(
                                    taskProviderModule));
            return instance;
        }

        /**
         * User plus courseware, localization and download utilities.
         */
        @CanIgnoreReturnValue
        private GetPassedUnitAchievementTask injectGetPassedUnitAchievementTask(
                GetPassedUnitAchievementTask instance) {
            GetPassedUnitAchievementTask_MembersInjector.injectUser(
                    instance, providesUserProvider.get());
            GetPassedUnitAchievementTask_MembersInjector.injectCoursewareUtilities(
                    instance, providesCoursewareUtilitiesProvider.get());
            GetPassedUnitAchievementTask_MembersInjector.injectLocalizationUtilities(
                    instance, providesLocalizationUtilitiesProvider.get());
            GetPassedUnitAchievementTask_MembersInjector.injectDownloadUtilities(
                    instance, providesDownloadUtilitiesProvider.get());
            return instance;
        }

        /**
         * The proverb task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private GetProverbFlow injectGetProverbFlow(GetProverbFlow instance) {
            GetProverbFlow_MembersInjector.injectGetProverbTask(
                    instance,
                    TaskProviderModule_ProvidesGetProverbTaskFactory
                            .proxyProvidesGetProverbTask(taskProviderModule));
            return instance;
        }

        /**
         * Scoped study plan utilities.
         */
        @CanIgnoreReturnValue
        private GetProverbTask injectGetProverbTask(GetProverbTask instance) {
            GetProverbTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            return instance;
        }

        /**
         * The task factory is named ProvideGetResetPasswordTask.
         */
        @CanIgnoreReturnValue
        private GetResetPasswordFlow injectGetResetPasswordFlow(
                GetResetPasswordFlow instance) {
            GetResetPasswordFlow_MembersInjector.injectGetResetPasswordTask(
                    instance,
                    TaskProviderModule_ProvideGetResetPasswordTaskFactory
                            .proxyProvideGetResetPasswordTask(taskProviderModule));
            return instance;
        }

        /**
         * Domain user utilities and user.
         */
        @CanIgnoreReturnValue
        private GetResetPasswordTask injectGetResetPasswordTask(
                GetResetPasswordTask instance) {
            GetResetPasswordTask_MembersInjector.injectUserUtilities(
                    instance, providesUserUtilitiesProvider.get());
            GetResetPasswordTask_MembersInjector.injectUser(instance, providesUserProvider.get());
            return instance;
        }

        /**
         * The scholar badge task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private GetScholarBadgeProgressFlow injectGetScholarBadgeProgressFlow(
                GetScholarBadgeProgressFlow instance) {
            GetScholarBadgeProgressFlow_MembersInjector.injectGetScholarBadgeProgressTask(
                    instance,
                    TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory
                            .proxyProvidesGetScholarBadgeProgressTask(
                                    taskProviderModule));
            return instance;
        }

        /**
         * Study plan utilities, user and download utilities.
         */
        @CanIgnoreReturnValue
        private GetScholarBadgeProgressTask injectGetScholarBadgeProgressTask(
                GetScholarBadgeProgressTask instance) {
            GetScholarBadgeProgressTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            GetScholarBadgeProgressTask_MembersInjector.injectUser(
                    instance, providesUserProvider.get());
            GetScholarBadgeProgressTask_MembersInjector.injectDownloadUtilities(
                    instance, providesDownloadUtilitiesProvider.get());
            return instance;
        }

        /**
         * User and study plan utilities.
         */
        @CanIgnoreReturnValue
        private GetStaticBadgeInfoListTask injectGetStaticBadgeInfoListTask(
                GetStaticBadgeInfoListTask instance) {
            GetStaticBadgeInfoListTask_MembersInjector.injectUser(
                    instance, providesUserProvider.get());
            GetStaticBadgeInfoListTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            return instance;
        }

        /**
         * The third-party login info task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private GetThirdPartyLoginInfoFlow injectGetThirdPartyLoginInfoFlow(
                GetThirdPartyLoginInfoFlow instance) {
            GetThirdPartyLoginInfoFlow_MembersInjector.injectGetThirdPartyLoginInfoTask(
                    instance,
                    TaskProviderModule_ProvidesGetThirdPartyLoginInfoTaskFactory
                            .proxyProvidesGetThirdPartyLoginInfoTask(
                                    taskProviderModule));
            return instance;
        }

        /**
         * Scoped domain user utilities.
         */
        @CanIgnoreReturnValue
        private GetThirdPartyLoginInfoTask injectGetThirdPartyLoginInfoTask(
                GetThirdPartyLoginInfoTask instance) {
            GetThirdPartyLoginInfoTask_MembersInjector.injectUserUtilities(
                    instance, providesUserUtilitiesProvider.get());
            return instance;
        }

        /**
         * Scoped study plan utilities.
         */
        @CanIgnoreReturnValue
        private GetUserAchievementInfoTask injectGetUserAchievementInfoTask(
                GetUserAchievementInfoTask instance) {
            GetUserAchievementInfoTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            return instance;
        }

        /**
         * The weekly reset info task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private GetWeeklyResetInfoFlow injectGetWeeklyResetInfoFlow(
                GetWeeklyResetInfoFlow instance) {
            GetWeeklyResetInfoFlow_MembersInjector.injectGetWeeklyResetInfoTask(
                    instance,
                    TaskProviderModule_ProvidesGetWeeklyResetInfoTaskFactory
                            .proxyProvidesGetWeeklyResetInfoTask(taskProviderModule));
            return instance;
        }

        /**
         * Scoped study plan utilities.
         */
        @CanIgnoreReturnValue
        private GetWeeklyResetInfoTask injectGetWeeklyResetInfoTask(
                GetWeeklyResetInfoTask instance) {
            GetWeeklyResetInfoTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            return instance;
        }

        /**
         * Receives the scoped progress engine that ProgressUtilities also holds.
         */
        @CanIgnoreReturnValue
        private GraduationEngine injectGraduationEngine(GraduationEngine instance) {
            GraduationEngine_MembersInjector.injectProgressEngine(
                    instance, providesProgressEngineProvider.get());
            return instance;
        }
        /**
         * User and localization utilities, through the explicit outer reference.
         */
        @CanIgnoreReturnValue
        private InitStaticBlurbTask injectInitStaticBlurbTask(InitStaticBlurbTask instance) {
            InitStaticBlurbTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            InitStaticBlurbTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            return instance;
        }

        /**
         * Eleven tasks from TaskProviderModule plus the domain user utilities; no engage-module
         * task is involved.
         */
        @CanIgnoreReturnValue
        private InitialiseFlow injectInitialiseFlow(InitialiseFlow instance) {
            InitialiseFlow_MembersInjector.injectSupportLanguagesTask(instance, TaskProviderModule_ProvidesSupportLanguagesFactory.proxyProvidesSupportLanguages(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectCheckLoggedinUserTask(instance, TaskProviderModule_ProvidesCheckLoggedinUserTaskFactory.proxyProvidesCheckLoggedinUserTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectUpdateUserContextTask(instance, TaskProviderModule_ProvidesUpdateUserContextTaskFactory.proxyProvidesUpdateUserContextTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectInitStaticBlurbTask(instance, TaskProviderModule_ProvidesInitBlurbTaskFactory.proxyProvidesInitBlurbTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectStudyPlanOverallTask(instance, TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectSwitchGeTuiClientTokenTask(instance, TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory.proxyProvidesSwitchGeTuiClientTokenTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectGetMarketTask(instance, TaskProviderModule_ProvideGetMarketTaskFactory.proxyProvideGetMarketTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectGetLegalDisclaimerTask(instance, TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory.proxyProvidesGetLegalDisclaimerTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectGetMinAppVersionTask(instance, TaskProviderModule_ProvideGetMinAppVersionTaskFactory.proxyProvideGetMinAppVersionTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectLegalPageTask(instance, TaskProviderModule_ProvidesLegalPageTaskFactory.proxyProvidesLegalPageTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectFetchBannerTask(instance, TaskProviderModule_ProvidesFetchBannerTaskFactory.proxyProvidesFetchBannerTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectUserUtilities(instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
            return instance;
        }

        /**
         * Scoped domain user utilities.
         */
        @CanIgnoreReturnValue
        private LegalPageTask injectLegalPageTask(LegalPageTask instance) {
            LegalPageTask_MembersInjector.injectUserUtilities(instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
            return instance;
        }

        /**
         * Level-zero utilities, user, localization utilities and courseware, all scoped.
         */
        @CanIgnoreReturnValue
        private LevelZeroCenterClassProgressTask injectLevelZeroCenterClassProgressTask(LevelZeroCenterClassProgressTask instance) {
            LevelZeroCenterClassProgressTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroCenterClassProgressTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroCenterClassProgressTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LevelZeroCenterClassProgressTask_MembersInjector.injectCourseware(instance, DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        /**
         * Update-member-setting and update-user-context tasks from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private LevelZeroCompleteFlow injectLevelZeroCompleteFlow(LevelZeroCompleteFlow instance) {
            LevelZeroCompleteFlow_MembersInjector.injectUpdateMemberSettingTask(instance, TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory.proxyProvidesUpdateMemberSettingTask(DaggerAppComponent.this.taskProviderModule));
            LevelZeroCompleteFlow_MembersInjector.injectUpdateUserContextTask(instance, TaskProviderModule_ProvidesUpdateUserContextTaskFactory.proxyProvidesUpdateUserContextTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        /**
         * Same four scoped members as the other level-zero load tasks.
         */
        @CanIgnoreReturnValue
        private LevelZeroEvaluationsTask injectLevelZeroEvaluationsTask(LevelZeroEvaluationsTask instance) {
            LevelZeroEvaluationsTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroEvaluationsTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroEvaluationsTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LevelZeroEvaluationsTask_MembersInjector.injectCourseware(instance, DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        /**
         * Home page and evaluations tasks from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private LevelZeroHomePageFlow injectLevelZeroHomePageFlow(LevelZeroHomePageFlow instance) {
            LevelZeroHomePageFlow_MembersInjector.injectLevelZeroHomePageTask(instance, TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory.proxyProvidesLevelZeroHomePageTask(DaggerAppComponent.this.taskProviderModule));
            LevelZeroHomePageFlow_MembersInjector.injectLevelZeroEvaluationsTask(instance, TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory.proxyProvidesLevelZeroEvaluationsTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        /**
         * Level-zero utilities, user and localization utilities, without courseware.
         */
        @CanIgnoreReturnValue
        private LevelZeroHomePageTask injectLevelZeroHomePageTask(LevelZeroHomePageTask instance) {
            LevelZeroHomePageTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroHomePageTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroHomePageTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            return instance;
        }

        /**
         * Level-zero utilities, user, localization utilities and courseware.
         */
        @CanIgnoreReturnValue
        private LevelZeroLoadCenterClassProgressTask injectLevelZeroLoadCenterClassProgressTask(LevelZeroLoadCenterClassProgressTask instance) {
            LevelZeroLoadCenterClassProgressTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroLoadCenterClassProgressTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroLoadCenterClassProgressTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LevelZeroLoadCenterClassProgressTask_MembersInjector.injectCourseware(instance, DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        /**
         * Same four scoped members as the load center-class task.
         */
        @CanIgnoreReturnValue
        private LevelZeroLoadEvaluationsTask injectLevelZeroLoadEvaluationsTask(LevelZeroLoadEvaluationsTask instance) {
            LevelZeroLoadEvaluationsTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroLoadEvaluationsTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroLoadEvaluationsTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LevelZeroLoadEvaluationsTask_MembersInjector.injectCourseware(instance, DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        /**
         * Level-zero utilities, user and localization utilities.
         */
        @CanIgnoreReturnValue
        private LevelZeroLoadHomePageTask injectLevelZeroLoadHomePageTask(LevelZeroLoadHomePageTask instance) {
            LevelZeroLoadHomePageTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroLoadHomePageTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroLoadHomePageTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            return instance;
        }

        /**
         * Level-zero utilities, user, localization utilities and courseware.
         */
        @CanIgnoreReturnValue
        private LevelZeroLoadUnitTargetsTask injectLevelZeroLoadUnitTargetsTask(LevelZeroLoadUnitTargetsTask instance) {
            LevelZeroLoadUnitTargetsTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroLoadUnitTargetsTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroLoadUnitTargetsTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LevelZeroLoadUnitTargetsTask_MembersInjector.injectCourseware(instance, DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        /**
         * Base members, courseware, level-zero utilities and six Lazy flows. The two fields
         * spelled "provices" are the home page and set-goal factories.
         */
        @CanIgnoreReturnValue
        private LevelZeroService injectLevelZeroService(LevelZeroService instance) {
            BaseProvider_MembersInjector.injectDomainListener(instance, DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(instance, DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(instance, DaggerAppComponent.this.providesWorkflowProvider.get());
            LevelZeroService_MembersInjector.injectCourseware(instance, DaggerAppComponent.this.providesCoursewareProvider.get());
            LevelZeroService_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroService_MembersInjector.injectLevelZeroHomePageFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.provicesLevelZeroHomePageFlowProvider));
            LevelZeroService_MembersInjector.injectLevelZeroSetGoalFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.provicesLevelZeroSetGoalFlowProvider));
            LevelZeroService_MembersInjector.injectLevelZeroSetEvaluationFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesLevelZeroSetEvaluationFlowProvider));
            LevelZeroService_MembersInjector.injectLevelZeroCompleteFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesLevelZeroCompleteFlowProvider));
            LevelZeroService_MembersInjector.injectLevelZeroSyncCenterClassFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesLevelZeroSyncCenterClassFlowProvider));
            LevelZeroService_MembersInjector.injectLevelZeroUpdateEvaluationFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesLevelZeroUpdateEvaluationFlowProvider));
            return instance;
        }

        /**
         * Set-evaluation, evaluations and home page tasks from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private LevelZeroSetEvaluationFlow injectLevelZeroSetEvaluationFlow(LevelZeroSetEvaluationFlow instance) {
            LevelZeroSetEvaluationFlow_MembersInjector.injectLevelZeroSetEvaluationTask(instance, TaskProviderModule_ProvidesLevelZeroSetEvaluationTaskFactory.proxyProvidesLevelZeroSetEvaluationTask(DaggerAppComponent.this.taskProviderModule));
            LevelZeroSetEvaluationFlow_MembersInjector.injectLevelZeroEvaluationsTask(instance, TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory.proxyProvidesLevelZeroEvaluationsTask(DaggerAppComponent.this.taskProviderModule));
            LevelZeroSetEvaluationFlow_MembersInjector.injectLevelZeroHomePageTask(instance, TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory.proxyProvidesLevelZeroHomePageTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        /**
         * Base members plus user and courseware; the parameter is named utilities here.
         */
        @CanIgnoreReturnValue
        private LevelZeroUtilities injectLevelZeroUtilities(LevelZeroUtilities utilities) {
            BaseProvider_MembersInjector.injectDomainListener(utilities, DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(utilities, DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(utilities, DaggerAppComponent.this.providesWorkflowProvider.get());
            LevelZeroUtilities_MembersInjector.injectUser(utilities, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroUtilities_MembersInjector.injectCourseware(utilities, DaggerAppComponent.this.providesCoursewareProvider.get());
            return utilities;
        }

        /**
         * Courseware utilities, download utilities and courseware.
         */
        @CanIgnoreReturnValue
        private LoadActivitiesTask injectLoadActivitiesTask(LoadActivitiesTask task) {
            LoadActivitiesTask_MembersInjector.injectCoursewareUtilities(task, DaggerAppComponent.this.providesCoursewareUtilitiesProvider.get());
            LoadActivitiesTask_MembersInjector.injectDownloadUtilities(task, DaggerAppComponent.this.providesDownloadUtilitiesProvider.get());
            LoadActivitiesTask_MembersInjector.injectCourseware(task, DaggerAppComponent.this.providesCoursewareProvider.get());
            return task;
        }

        /**
         * Scoped enrollment utilities.
         */
        @CanIgnoreReturnValue
        private LoadHimaStatusTask injectLoadHimaStatusTask(LoadHimaStatusTask task) {
            LoadHimaStatusTask_MembersInjector.injectEnrollmentUtilities(task, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
            return task;
        }

        /**
         * Reads taskProviderModule without the DaggerAppComponent.this prefix; both forms reach
         * the same outer field.
         */
        @CanIgnoreReturnValue
        private LoadLocalBlurbFlow injectLoadLocalBlurbFlow(LoadLocalBlurbFlow flow) {
            LoadLocalBlurbFlow_MembersInjector.injectInitStaticBlurbTask(flow, TaskProviderModule_ProvidesInitBlurbTaskFactory.proxyProvidesInitBlurbTask(taskProviderModule));
            return flow;
        }

        /**
         * Authenticate-user and load-test-result tasks from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private LoadTestResultFlow injectLoadTestResultFlow(LoadTestResultFlow flow) {
            LoadTestResultFlow_MembersInjector.injectAuthenticateUserTask(flow, TaskProviderModule_ProvidesAuthenticateUserTaskFactory.proxyProvidesAuthenticateUserTask(taskProviderModule));
            LoadTestResultFlow_MembersInjector.injectLoadTestResultTask(flow, TaskProviderModule_ProvidesLoadTestResultTaskFactory.proxyProvidesLoadTestResultTask(taskProviderModule));
            return flow;
        }

        /**
         * Scoped enrollment utilities.
         */
        @CanIgnoreReturnValue
        private LoadTestResultTask injectLoadTestResultTask(LoadTestResultTask task) {
            LoadTestResultTask_MembersInjector.injectEnrollmentUtilities(task, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
            return task;
        }

        /**
         * The Hima status task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private LoadHimaStatusFlow injectLoadHimaStatusFlow(LoadHimaStatusFlow flow) {
            LoadHimaStatusFlow_MembersInjector.injectLoadHimaStatusTask(flow, TaskProviderModule_ProvidesLoadHimaStatusTaskFactory.proxyProvidesLoadHimaStatusTask(taskProviderModule));
            return flow;
        }

        /**
         * Seven tasks from TaskProviderModule, including four level-zero load tasks and the static
         * badge list, plus the scoped user and courseware.
         */
        @CanIgnoreReturnValue
        private LoadLevelFlow injectLoadLevelFlow(LoadLevelFlow flow) {
            LoadLevelFlow_MembersInjector.injectLoadLevelTask(flow, TaskProviderModule_ProvidesLoadLevelTaskFactory.proxyProvidesLoadLevelTask(taskProviderModule));
            LoadLevelFlow_MembersInjector.injectLoadProgressTask(flow, TaskProviderModule_ProvidesLoadProgressTaskFactory.proxyProvidesLoadProgressTask(taskProviderModule));
            LoadLevelFlow_MembersInjector.injectLevelZeroLoadUnitTargetsTask(flow,
                    TaskProviderModule_ProvidesLevelZeroLoadUnitTargetsTaskFactory.proxyProvidesLevelZeroLoadUnitTargetsTask(taskProviderModule));
            LoadLevelFlow_MembersInjector.injectLevelZeroLoadCenterClassProgressTask(flow,
                    TaskProviderModule_ProvidesLevelZeroLoadCenterClassProgressTaskFactory.proxyProvidesLevelZeroLoadCenterClassProgressTask(taskProviderModule));
            LoadLevelFlow_MembersInjector.injectLevelZeroLoadHomePageTask(flow, TaskProviderModule_ProvidesLevelZeroLoadHomePageTaskFactory.proxyProvidesLevelZeroLoadHomePageTask(taskProviderModule));
            LoadLevelFlow_MembersInjector.injectLevelZeroLoadEvaluationsTask(flow,
                    TaskProviderModule_ProvidesLevelZeroLoadEvaluationsTaskFactory.proxyProvidesLevelZeroLoadEvaluationsTask(taskProviderModule));
            LoadLevelFlow_MembersInjector.injectUser(flow, DaggerAppComponent.this.providesUserProvider.get());
            LoadLevelFlow_MembersInjector.injectGetStaticBadgeInfoListTask(flow, TaskProviderModule_ProvidesGetStaticBadgeInfoListTaskFactory.proxyProvidesGetStaticBadgeInfoListTask(taskProviderModule));
            LoadLevelFlow_MembersInjector.injectCourseware(flow, DaggerAppComponent.this.providesCoursewareProvider.get());
            return flow;
        }

        /**
         * User, courseware and four utilities, all scoped.
         */
        @CanIgnoreReturnValue
        private LoadLevelTask injectLoadLevelTask(LoadLevelTask task) {
            LoadLevelTask_MembersInjector.injectUser(task, DaggerAppComponent.this.providesUserProvider.get());
            LoadLevelTask_MembersInjector.injectCourseware(task, DaggerAppComponent.this.providesCoursewareProvider.get());
            LoadLevelTask_MembersInjector.injectLocalizationUtilities(task, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LoadLevelTask_MembersInjector.injectCoursewareUtilities(task, DaggerAppComponent.this.providesCoursewareUtilitiesProvider.get());
            LoadLevelTask_MembersInjector.injectProgressUtilities(task, DaggerAppComponent.this.providesProgressUtilitiesProvider.get());
            LoadLevelTask_MembersInjector.injectEnrollmentUtilities(task, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
            return task;
        }

        /**
         * User, courseware, progress utilities and enrollment utilities.
         */
        @CanIgnoreReturnValue
        private LoadProgressTask injectLoadProgressTask(LoadProgressTask task) {
            LoadProgressTask_MembersInjector.injectUser(task, DaggerAppComponent.this.providesUserProvider.get());
            LoadProgressTask_MembersInjector.injectCourseware(task, DaggerAppComponent.this.providesCoursewareProvider.get());
            LoadProgressTask_MembersInjector.injectProgressUtilities(task, DaggerAppComponent.this.providesProgressUtilitiesProvider.get());
            LoadProgressTask_MembersInjector.injectEnrollmentUtilities(task, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
            return task;
        }

        /**
         * Level-zero utilities, user and courseware.
         */
        @CanIgnoreReturnValue
        private LevelZeroSetEvaluationTask injectLevelZeroSetEvaluationTask(LevelZeroSetEvaluationTask task) {
            LevelZeroSetEvaluationTask_MembersInjector.injectLevelZeroUtilities(task, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroSetEvaluationTask_MembersInjector.injectUser(task, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroSetEvaluationTask_MembersInjector.injectCourseware(task, DaggerAppComponent.this.providesCoursewareProvider.get());
            return task;
        }

        /**
         * Scoped study plan utilities.
         */
        @CanIgnoreReturnValue
        private LikeBuddyTask injectLikeBuddyTask(LikeBuddyTask task) {
            LikeBuddyTask_MembersInjector.injectStudyPlanUtilities(task, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
            return task;
        }

        /**
         * Set-goal and unit-targets tasks from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private LevelZeroSetGoalFlow injectLevelZeroSetGoalFlow(LevelZeroSetGoalFlow flow) {
            LevelZeroSetGoalFlow_MembersInjector.injectLevelZeroSetGoalTask(flow, TaskProviderModule_ProvidesLevelZeroSetGoalTaskFactory.proxyProvidesLevelZeroSetGoalTask(taskProviderModule));
            LevelZeroSetGoalFlow_MembersInjector.injectLevelZeroUnitTargetsTask(flow,
                    TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory.proxyProvidesLevelZeroUnitTargetsTask(taskProviderModule));
            return flow;
        }

        /**
         * Level-zero utilities and courseware, without the user.
         */
        @CanIgnoreReturnValue
        private LevelZeroSetGoalTask injectLevelZeroSetGoalTask(LevelZeroSetGoalTask task) {
            LevelZeroSetGoalTask_MembersInjector.injectLevelZeroUtilities(task, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroSetGoalTask_MembersInjector.injectCourseware(task, DaggerAppComponent.this.providesCoursewareProvider.get());
            return task;
        }

        /**
         * Center-class progress and sync-progress tasks from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private LevelZeroSyncCenterClassFlow injectLevelZeroSyncCenterClassFlow(LevelZeroSyncCenterClassFlow flow) {
            LevelZeroSyncCenterClassFlow_MembersInjector.injectLevelZeroCenterClassProgressTask(flow,
                    TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory.proxyProvidesLevelZeroCenterClassProgressTask(taskProviderModule));
            LevelZeroSyncCenterClassFlow_MembersInjector.injectSyncProgressTask(flow, TaskProviderModule_ProvidesSyncProgressTaskFactory.proxyProvidesSyncProgressTask(taskProviderModule));
            return flow;
        }

        /**
         * Level-zero utilities, user, localization utilities and courseware.
         */
        @CanIgnoreReturnValue
        private LevelZeroUnitTargetsTask injectLevelZeroUnitTargetsTask(LevelZeroUnitTargetsTask task) {
            LevelZeroUnitTargetsTask_MembersInjector.injectLevelZeroUtilities(task, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroUnitTargetsTask_MembersInjector.injectUser(task, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroUnitTargetsTask_MembersInjector.injectLocalizationUtilities(task, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LevelZeroUnitTargetsTask_MembersInjector.injectCourseware(task, DaggerAppComponent.this.providesCoursewareProvider.get());
            return task;
        }

        /**
         * Update-member-setting and evaluations tasks from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private LevelZeroUpdateEvaluationFlow injectLevelZeroUpdateEvaluationFlow(LevelZeroUpdateEvaluationFlow flow) {
            LevelZeroUpdateEvaluationFlow_MembersInjector.injectUpdateMemberSettingTask(flow,
                    TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory.proxyProvidesUpdateMemberSettingTask(taskProviderModule));
            LevelZeroUpdateEvaluationFlow_MembersInjector.injectLevelZeroEvaluationsTask(flow,
                    TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory.proxyProvidesLevelZeroEvaluationsTask(taskProviderModule));
            return flow;
        }

        /**
         * The like-buddy task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private LikeBuddyFlow injectLikeBuddyFlow(LikeBuddyFlow flow) {
            LikeBuddyFlow_MembersInjector.injectLikeBuddyTask(flow, TaskProviderModule_ProvidesLikeBuddyTaskFactory.proxyProvidesLikeBuddyTask(taskProviderModule));
            return flow;
        }

        /**
         * User, three utilities and courseware, each read from the outer scoped providers.
         */
        @CanIgnoreReturnValue
        private LoadUserContextTask injectLoadUserContextTask(LoadUserContextTask instance) {
            LoadUserContextTask_MembersInjector.injectUser(
                    instance, (User) DaggerAppComponent.this.providesUserProvider.get());
            LoadUserContextTask_MembersInjector.injectUserUtilities(
                    instance,
                    (AbstractUserUtilities) DaggerAppComponent.this.providesUserUtilitiesProvider
                            .get());
            LoadUserContextTask_MembersInjector.injectEnrollmentUtilities(
                    instance,
                    (AbstractEnrollmentUtilities)
                            DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
            LoadUserContextTask_MembersInjector.injectLocalizationUtilities(
                    instance,
                    (AbstractLocalizationUtilities)
                            DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LoadUserContextTask_MembersInjector.injectCourseware(
                    instance, (Courseware) DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        /**
         * Base members, localization utilities, two Lazy flows and the user. The language-change
         * and local-blurb flows are built only on the service's first use.
         */
        @CanIgnoreReturnValue
        private LocalizationService injectLocalizationService(LocalizationService instance) {
            BaseProvider_MembersInjector.injectDomainListener(
                    instance,
                    (DomainListener) DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(
                    instance, (IDataProvider) DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(
                    instance,
                    (AbstractWorkflowExecutor) DaggerAppComponent.this.providesWorkflowProvider.get());
            LocalizationService_MembersInjector.injectLocalizationUtilities(
                    instance,
                    (AbstractLocalizationUtilities)
                            DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LocalizationService_MembersInjector.injectLanguageChangeFlow(
                    instance, DoubleCheck.lazy(DaggerAppComponent.this.providesChangeLanguageFlowProvider));
            LocalizationService_MembersInjector.injectGetLocalBlurbFlow(
                    instance,
                    DoubleCheck.lazy(DaggerAppComponent.this.providesLoadLocalBlurbsFlowProvider));
            LocalizationService_MembersInjector.injectUser(
                    instance, (User) DaggerAppComponent.this.providesUserProvider.get());
            return instance;
        }

        /**
         * Base members plus user and courseware.
         */
        @CanIgnoreReturnValue
        private LocalizationUtilities injectLocalizationUtilities(LocalizationUtilities instance) {
            BaseProvider_MembersInjector.injectDomainListener(
                    instance,
                    (DomainListener) DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(
                    instance, (IDataProvider) DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(
                    instance,
                    (AbstractWorkflowExecutor) DaggerAppComponent.this.providesWorkflowProvider.get());
            LocalizationUtilities_MembersInjector.injectUser(
                    instance, (User) DaggerAppComponent.this.providesUserProvider.get());
            LocalizationUtilities_MembersInjector.injectCourseware(
                    instance, (Courseware) DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        /**
         * Nine tasks from TaskProviderModule plus the domain user utilities. This flow is not
         * among the factories stored in initialize; UserService's login flow comes from the
         * authentication flow factory instead.
         */
        @CanIgnoreReturnValue
        private LoginFlow injectLoginFlow(LoginFlow instance) {
            LoginFlow_MembersInjector.injectAuthenticateUserTask(
                    instance,
                    TaskProviderModule_ProvidesAuthenticateUserTaskFactory
                            .proxyProvidesAuthenticateUserTask(DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectGetResetPasswordTask(
                    instance,
                    TaskProviderModule_ProvideGetResetPasswordTaskFactory
                            .proxyProvideGetResetPasswordTask(DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectLoadUserContextTask(
                    instance,
                    TaskProviderModule_ProvidesLoadUserContextTaskFactory
                            .proxyProvidesLoadUserContextTask(DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectStudyPlanOverallTask(
                    instance,
                    TaskProviderModule_ProvidesStudyPlanOverallFactory
                            .proxyProvidesStudyPlanOverall(DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectSwitchGeTuiClientTokenTask(
                    instance,
                    TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory
                            .proxyProvidesSwitchGeTuiClientTokenTask(
                                    DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectGetLegalDisclaimerTask(
                    instance,
                    TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory
                            .proxyProvidesGetLegalDisclaimerTask(DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectLegalPageTask(
                    instance,
                    TaskProviderModule_ProvidesLegalPageTaskFactory.proxyProvidesLegalPageTask(
                            DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectFetchBannerTask(
                    instance,
                    TaskProviderModule_ProvidesFetchBannerTaskFactory.proxyProvidesFetchBannerTask(
                            DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectGetThirdPartyLoginInfoTask(
                    instance,
                    TaskProviderModule_ProvidesGetThirdPartyLoginInfoTaskFactory
                            .proxyProvidesGetThirdPartyLoginInfoTask(DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectUserUtilities(
                    instance,
                    (AbstractUserUtilities) DaggerAppComponent.this.providesUserUtilitiesProvider
                            .get());
            return instance;
        }

        /**
         * The prioritize task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private ModulePrioritizeFlow injectModulePrioritizeFlow(ModulePrioritizeFlow instance) {
            ModulePrioritizeFlow_MembersInjector.injectPrioritizeTask(
                    instance,
                    TaskProviderModule_ProvidesPrioritizeContentsTaskFactory
                            .proxyProvidesPrioritizeContentsTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        /**
         * Study plan utilities, user and localization utilities.
         */
        @CanIgnoreReturnValue
        private OnboardingListTask injectOnboardingListTask(OnboardingListTask instance) {
            OnboardingListTask_MembersInjector.injectStudyPlanUtilities(
                    instance,
                    (AbstractStudyPlanUtilities)
                            DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
            OnboardingListTask_MembersInjector.injectUser(
                    instance, (User) DaggerAppComponent.this.providesUserProvider.get());
            OnboardingListTask_MembersInjector.injectLocalizationUtilities(
                    instance,
                    (AbstractLocalizationUtilities)
                            DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            return instance;
        }

        /**
         * The open-monthly-report task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private OpenMonthlyReportFlow injectOpenMonthlyReportFlow(OpenMonthlyReportFlow instance) {
            OpenMonthlyReportFlow_MembersInjector.injectOpenMonthlyReportTask(
                    instance,
                    TaskProviderModule_ProvidesOpenMonthlyReportTaskFactory
                            .proxyProvidesOpenMonthlyReportTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        /**
         * Scoped study plan utilities.
         */
        @CanIgnoreReturnValue
        private OpenMonthlyReportTask injectOpenMonthlyReportTask(OpenMonthlyReportTask instance) {
            OpenMonthlyReportTask_MembersInjector.injectStudyPlanUtilities(
                    instance,
                    (AbstractStudyPlanUtilities)
                            DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
            return instance;
        }

        /**
         * The persist-progress task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private PersistProgressFlow injectPersistProgressFlow(PersistProgressFlow instance) {
            PersistProgressFlow_MembersInjector.injectPersistProgressTask(
                    instance,
                    TaskProviderModule_ProvidesPersistProgressTaskFactory
                            .proxyProvidesPersistProgressTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        /**
         * Scoped progress utilities.
         */
        @CanIgnoreReturnValue
        private PersistProgressTask injectPersistProgressTask(PersistProgressTask instance) {
            PersistProgressTask_MembersInjector.injectProgressUtilities(
                    instance,
                    (AbstractProgressUtilities) DaggerAppComponent.this.providesProgressUtilitiesProvider
                            .get());
            return instance;
        }

        /**
         * The persist-writing-record task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private PersistWritingRecordFlow injectPersistWritingRecordFlow(
                PersistWritingRecordFlow instance) {
            PersistWritingRecordFlow_MembersInjector.injectPersistWritingRecordTask(
                    instance,
                    TaskProviderModule_ProvidesPersistWritingRecordTaskFactory
                            .proxyProvidesPersistWritingRecordTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        /**
         * Scoped progress utilities.
         */
        @CanIgnoreReturnValue
        private PersistWritingRecordTask injectPersistWritingRecordTask(
                PersistWritingRecordTask instance) {
            PersistWritingRecordTask_MembersInjector.injectProgressUtilities(
                    instance,
                    (AbstractProgressUtilities) DaggerAppComponent.this.providesProgressUtilitiesProvider
                            .get());
            return instance;
        }

        /**
         * Scoped download utilities.
         */
        @CanIgnoreReturnValue
        private PrioritizeContentTask injectPrioritizeContentTask(PrioritizeContentTask instance) {
            PrioritizeContentTask_MembersInjector.injectDownloadUtilities(
                    instance,
                    (AbstractDownloadUtilities)
                            DaggerAppComponent.this.providesDownloadUtilitiesProvider.get());
            return instance;
        }

        /**
         * Base members, courseware, four Lazy flows and two utilities.
         * injectSmartEnglishProgressService repeats this list and adds one more member.
         */
        @CanIgnoreReturnValue
        private ProgressService injectProgressService(ProgressService instance) {
            BaseProvider_MembersInjector.injectDomainListener(
                    instance,
                    (DomainListener) DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(
                    instance, (IDataProvider) DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(
                    instance,
                    (AbstractWorkflowExecutor) DaggerAppComponent.this.providesWorkflowProvider.get());
            ProgressService_MembersInjector.injectCourseware(
                    instance, (Courseware) DaggerAppComponent.this.providesCoursewareProvider.get());
            ProgressService_MembersInjector.injectSyncProgressFlow(
                    instance, DoubleCheck.lazy(DaggerAppComponent.this.providesSyncProgressFlowProvider));
            ProgressService_MembersInjector.injectPersistWritingRecordFlow(
                    instance,
                    DoubleCheck.lazy(DaggerAppComponent.this.providesPersistWritingRecordFlowProvider));
            ProgressService_MembersInjector.injectPersistProgressFlow(
                    instance,
                    DoubleCheck.lazy(DaggerAppComponent.this.providesPersistProgressFlowProvider));
            ProgressService_MembersInjector.injectWritingStatusFlow(
                    instance,
                    DoubleCheck.lazy(DaggerAppComponent.this.providesWritingStatusFlowProvider));
            ProgressService_MembersInjector.injectCoursewareUtilities(
                    instance,
                    (AbstractCoursewareUtilities)
                            DaggerAppComponent.this.providesCoursewareUtilitiesProvider.get());
            ProgressService_MembersInjector.injectProgressUtilities(
                    instance,
                    (AbstractProgressUtilities) DaggerAppComponent.this.providesProgressUtilitiesProvider
                            .get());
            return instance;
        }

        /**
         * Base members, user, courseware and both engines. The engines are the same scoped objects
         * DomainProvider and GraduationEngine use.
         */
        @CanIgnoreReturnValue
        private ProgressUtilities injectProgressUtilities(ProgressUtilities instance) {
            BaseProvider_MembersInjector.injectDomainListener(
                    instance,
                    (DomainListener) DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(
                    instance, (IDataProvider) DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(
                    instance,
                    (AbstractWorkflowExecutor) DaggerAppComponent.this.providesWorkflowProvider.get());
            ProgressUtilities_MembersInjector.injectUser(
                    instance, (User) DaggerAppComponent.this.providesUserProvider.get());
            ProgressUtilities_MembersInjector.injectCourseware(
                    instance, (Courseware) DaggerAppComponent.this.providesCoursewareProvider.get());
            ProgressUtilities_MembersInjector.injectProgressEngine(
                    instance,
                    (AbstractProgress) DaggerAppComponent.this.providesProgressEngineProvider.get());
            ProgressUtilities_MembersInjector.injectGraduationEngine(
                    instance,
                    (AbstractGraduationEngine)
                            DaggerAppComponent.this.providesGraduationEngineProvider.get());
            return instance;
        }

        /**
         * The setter named injectHimaTask receives the reset-Hima-status task.
         */
        @CanIgnoreReturnValue
        private ResetHimaStatusFlow injectResetHimaStatusFlow(ResetHimaStatusFlow instance) {
            ResetHimaStatusFlow_MembersInjector.injectHimaTask(
                    instance,
                    TaskProviderModule_ProvidesResetHimaStatusTaskFactory
                            .proxyProvidesResetHimaStatusTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        /**
         * Scoped enrollment utilities.
         */
        @CanIgnoreReturnValue
        private ResetHimaStatusTask injectResetHimaStatusTask(ResetHimaStatusTask instance) {
            ResetHimaStatusTask_MembersInjector.injectEnrollmentUtilities(
                    instance,
                    (AbstractEnrollmentUtilities)
                            DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
            return instance;
        }

    /**
     * The sign-in task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private SignInFlow injectSignInFlow(SignInFlow instance) {
      SignInFlow_MembersInjector.injectSignInTask(instance, TaskProviderModule_ProvidesSignInTaskFactory.proxyProvidesSignInTask(taskProviderModule));
      return instance;
    }

    /**
     * Study plan info task, legal disclaimer task and the scoped user.
     */
    @CanIgnoreReturnValue
    private StudyPlanInfoFlow injectStudyPlanInfoFlow(StudyPlanInfoFlow instance) {
      StudyPlanInfoFlow_MembersInjector.injectStudyPlanInfoTask(instance, TaskProviderModule_ProvidesStudyPlanInfoTaskFactory.proxyProvidesStudyPlanInfoTask(taskProviderModule));
      StudyPlanInfoFlow_MembersInjector.injectGetLegalDisclaimerTask(instance, TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory.proxyProvidesGetLegalDisclaimerTask(taskProviderModule));
      StudyPlanInfoFlow_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    /**
     * The overall task comes from the factory named ProvidesStudyPlanOverall, without a Task
     * suffix.
     */
    @CanIgnoreReturnValue
    private StudyPlanOverallFlow injectStudyPlanOverallFlow(StudyPlanOverallFlow instance) {
      StudyPlanOverallFlow_MembersInjector.injectStudyPlanOverallTask(instance, TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(taskProviderModule));
      return instance;
    }

    /**
     * The monthly report task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private StudyPlanMonthlyReportFlow injectStudyPlanMonthlyReportFlow(
        StudyPlanMonthlyReportFlow instance) {
      StudyPlanMonthlyReportFlow_MembersInjector.injectStudyPlanMonthlyReportTask(instance, TaskProviderModule_ProvidesStudyPlanMonthlyReportTaskFactory.proxyProvidesStudyPlanMonthlyReportTask(taskProviderModule));
      return instance;
    }

    /**
     * The factory spells the words as StudyDetailedPlanProgressPhoenix, in a different order from
     * the flow's name.
     */
    @CanIgnoreReturnValue
    private StudyPlanDetailedProgressPhoenixFlow injectStudyPlanDetailedProgressPhoenixFlow(
        StudyPlanDetailedProgressPhoenixFlow instance) {
      StudyPlanDetailedProgressPhoenixFlow_MembersInjector.injectStudyPlanDetailedProgressPhoenixTask(instance, TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory.proxyProvidesStudyDetailedPlanProgressPhoenix(taskProviderModule));
      return instance;
    }

    /**
     * The check-in info task plus an action-badge task from the GetAllBadges factory.
     */
    @CanIgnoreReturnValue
    private StudyPlanCheckInInfoFlow injectStudyPlanCheckInInfoFlow(
        StudyPlanCheckInInfoFlow instance) {
      StudyPlanCheckInInfoFlow_MembersInjector.injectStudyPlanCheckInInfoTask(instance, TaskProviderModule_ProvidesStudyPlanCheckInInfoTaskFactory.proxyProvidesStudyPlanCheckInInfoTask(taskProviderModule));
      StudyPlanCheckInInfoFlow_MembersInjector.injectGetActionBadgeListTask(instance, TaskProviderModule_ProvidesGetAllBadgesTaskFactory.proxyProvidesGetAllBadgesTask(taskProviderModule));
      return instance;
    }

    /**
     * The set-weekly-reset task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private SetWeeklyResetInfoFlow injectSetWeeklyResetInfoFlow(SetWeeklyResetInfoFlow instance) {
      SetWeeklyResetInfoFlow_MembersInjector.injectSetWeeklyResetInfoTask(instance, TaskProviderModule_ProvidesSetWeeklyResetInfoTaskFactory.proxyProvidesSetWeeklyResetInfoTask(taskProviderModule));
      return instance;
    }

    /**
     * The set-password task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private SetPasswordFlow injectSetPasswordFlow(SetPasswordFlow instance) {
      SetPasswordFlow_MembersInjector.injectSetPasswordTask(instance, TaskProviderModule_ProvidesSetPasswordTaskFactory.proxyProvidesSetPasswordTask(taskProviderModule));
      return instance;
    }

    /**
     * The set-common-tag task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private SetCommonTagFlow injectSetCommonTagFlow(SetCommonTagFlow instance) {
      SetCommonTagFlow_MembersInjector.injectSetCommonTagTask(instance, TaskProviderModule_ProvidesSetCommonTagTaskFactory.proxyProvidesSetCommonTagTask(taskProviderModule));
      return instance;
    }

    /**
     * The send-feedback task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private SendUserFeedbackFlow injectSendUserFeedbackFlow(SendUserFeedbackFlow instance) {
      SendUserFeedbackFlow_MembersInjector.injectSendUserFeedbackTask(instance, TaskProviderModule_ProvidesSendUserFeedbackTaskFactory.proxyProvidesSendUserFeedbackTask(taskProviderModule));
      return instance;
    }

    /**
     * The send-code task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private SendCodeFlow injectSendCodeFlow(SendCodeFlow instance) {
      SendCodeFlow_MembersInjector.injectSendCodeTask(instance, TaskProviderModule_ProvidesSendCodeTaskFactory.proxyProvidesSendCodeTask(taskProviderModule));
      return instance;
    }

    /**
     * The save-questionnaire task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private SaveQuestionnaireFlow injectSaveQuestionnaireFlow(SaveQuestionnaireFlow instance) {
      SaveQuestionnaireFlow_MembersInjector.injectSaveQuestionnaireTask(instance, TaskProviderModule_ProvidesSaveQuestionnaireTaskFactory.proxyProvidesSaveQuestionnaireTask(taskProviderModule));
      return instance;
    }

    /**
     * The setter is named just injectTask.
     */
    @CanIgnoreReturnValue
    private ResetQuestionnaireStatusFlow injectResetQuestionnaireStatusFlow(
        ResetQuestionnaireStatusFlow instance) {
      ResetQuestionnaireStatusFlow_MembersInjector.injectTask(instance, TaskProviderModule_ProvidesResetQuestionnaireStatusTaskFactory.proxyProvidesResetQuestionnaireStatusTask(taskProviderModule));
      return instance;
    }

    /**
     * Domain user utilities, user and Certification.
     */
    @CanIgnoreReturnValue
    private SignInTask injectSignInTask(SignInTask instance) {
      SignInTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      SignInTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      SignInTask_MembersInjector.injectCertification(instance, providesCertificationProvider.get());
      return instance;
    }

    /**
     * Study plan utilities and user.
     */
    @CanIgnoreReturnValue
    private StudyPlanInfoTask injectStudyPlanInfoTask(StudyPlanInfoTask instance) {
      StudyPlanInfoTask_MembersInjector.injectStudyPlanUtilities(instance, providesStudyPlanUtilitiesProvider.get());
      StudyPlanInfoTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    /**
     * User plus study plan and localization utilities.
     */
    @CanIgnoreReturnValue
    private StudyPlanDetailedProgressPhoenixTask injectStudyPlanDetailedProgressPhoenixTask(
        StudyPlanDetailedProgressPhoenixTask instance) {
      StudyPlanDetailedProgressPhoenixTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      StudyPlanDetailedProgressPhoenixTask_MembersInjector.injectStudyPlanUtilities(instance, providesStudyPlanUtilitiesProvider.get());
      StudyPlanDetailedProgressPhoenixTask_MembersInjector.injectLocalizationUtilities(instance, providesLocalizationUtilitiesProvider.get());
      return instance;
    }

    /**
     * Scoped study plan utilities.
     */
    @CanIgnoreReturnValue
    private StudyPlanMonthlyReportTask injectStudyPlanMonthlyReportTask(
        StudyPlanMonthlyReportTask instance) {
      StudyPlanMonthlyReportTask_MembersInjector.injectStudyPlanUtilities(instance, providesStudyPlanUtilitiesProvider.get());
      return instance;
    }

    /**
     * Scoped study plan utilities.
     */
    @CanIgnoreReturnValue
    private SetWeeklyResetInfoTask injectSetWeeklyResetInfoTask(SetWeeklyResetInfoTask instance) {
      SetWeeklyResetInfoTask_MembersInjector.injectStudyPlanUtilities(instance, providesStudyPlanUtilitiesProvider.get());
      return instance;
    }

    /**
     * Study plan utilities, download utilities and user.
     */
    @CanIgnoreReturnValue
    private StudyPlanCheckInInfoTask injectStudyPlanCheckInInfoTask(
        StudyPlanCheckInInfoTask instance) {
      StudyPlanCheckInInfoTask_MembersInjector.injectStudyPlanUtilities(instance, providesStudyPlanUtilitiesProvider.get());
      StudyPlanCheckInInfoTask_MembersInjector.injectDownloadUtilities(instance, providesDownloadUtilitiesProvider.get());
      StudyPlanCheckInInfoTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    /**
     * Scoped domain user utilities.
     */
    @CanIgnoreReturnValue
    private SetPasswordTask injectSetPasswordTask(SetPasswordTask instance) {
      SetPasswordTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      return instance;
    }

    /**
     * Scoped enrollment utilities.
     */
    @CanIgnoreReturnValue
    private ResetQuestionnaireStatusTask injectResetQuestionnaireStatusTask(
        ResetQuestionnaireStatusTask instance) {
      ResetQuestionnaireStatusTask_MembersInjector.injectEnrollmentUtilities(instance, providesEnrollmentUtilitiesProvider.get());
      return instance;
    }

    /**
     * Scoped courseware utilities.
     */
    @CanIgnoreReturnValue
    private SetCommonTagTask injectSetCommonTagTask(SetCommonTagTask instance) {
      SetCommonTagTask_MembersInjector.injectCoursewareUtilities(instance, providesCoursewareUtilitiesProvider.get());
      return instance;
    }

    /**
     * Enrollment utilities, user, localization utilities and courseware.
     */
    @CanIgnoreReturnValue
    private SetEnrollmentTask injectSetEnrollmentTask(SetEnrollmentTask instance) {
      SetEnrollmentTask_MembersInjector.injectEnrollmentUtilities(instance, providesEnrollmentUtilitiesProvider.get());
      SetEnrollmentTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      SetEnrollmentTask_MembersInjector.injectLocalizationUtilities(instance, providesLocalizationUtilitiesProvider.get());
      SetEnrollmentTask_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
      return instance;
    }

    /**
     * Scoped domain user utilities.
     */
    @CanIgnoreReturnValue
    private SendUserFeedbackTask injectSendUserFeedbackTask(SendUserFeedbackTask instance) {
      SendUserFeedbackTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      return instance;
    }

    /**
     * Domain user utilities and user.
     */
    @CanIgnoreReturnValue
    private SendCodeTask injectSendCodeTask(SendCodeTask instance) {
      SendCodeTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      SendCodeTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    /**
     * Scoped enrollment utilities.
     */
    @CanIgnoreReturnValue
    private SaveQuestionnaireTask injectSaveQuestionnaireTask(SaveQuestionnaireTask instance) {
      SaveQuestionnaireTask_MembersInjector.injectEnrollmentUtilities(instance, providesEnrollmentUtilitiesProvider.get());
      return instance;
    }

    /**
     * Makes the scoped GraduationEngine this engine's progress update listener.
     */
    @CanIgnoreReturnValue
    private ScoreEngine injectScoreEngine(ScoreEngine instance) {
      ScoreEngine_MembersInjector.injectProgressUpdateListener(instance, providesGraduationEngineProvider.get());
      return instance;
    }
    /**
     * User plus study plan and localization utilities.
     */
    @CanIgnoreReturnValue
    private StudyPlanOverallTask injectStudyPlanOverallTask(StudyPlanOverallTask instance) {
      StudyPlanOverallTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      StudyPlanOverallTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      StudyPlanOverallTask_MembersInjector.injectLocalizationUtilities(
          instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
      return instance;
    }

    /**
     * The factory is named ProvidesStudyPlanProgress, without a Task suffix.
     */
    @CanIgnoreReturnValue
    private StudyPlanProgressFlow injectStudyPlanProgressFlow(StudyPlanProgressFlow instance) {
      StudyPlanProgressFlow_MembersInjector.injectStudyPlanProgress(
          instance, TaskProviderModule_ProvidesStudyPlanProgressFactory.proxyProvidesStudyPlanProgress(taskProviderModule));
      return instance;
    }

    /**
     * User plus study plan and localization utilities.
     */
    @CanIgnoreReturnValue
    private StudyPlanProgressTask injectStudyPlanProgressTask(StudyPlanProgressTask instance) {
      StudyPlanProgressTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      StudyPlanProgressTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      StudyPlanProgressTask_MembersInjector.injectLocalizationUtilities(
          instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
      return instance;
    }

    /**
     * The ranking task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private StudyPlanRankingFlow injectStudyPlanRankingFlow(StudyPlanRankingFlow instance) {
      StudyPlanRankingFlow_MembersInjector.injectStudyPlanRankingTask(
          instance,
          TaskProviderModule_ProvidesStudyPlanRankingTaskFactory.proxyProvidesStudyPlanRankingTask(taskProviderModule));
      return instance;
    }

    /**
     * Scoped study plan utilities.
     */
    @CanIgnoreReturnValue
    private StudyPlanRankingTask injectStudyPlanRankingTask(StudyPlanRankingTask instance) {
      StudyPlanRankingTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      return instance;
    }

    /**
     * Base members, courseware, study plan utilities and twenty-three Lazy flows. No flow is built
     * at injection; each is built on its first get() and then kept by this service.
     */
    @CanIgnoreReturnValue
    private StudyPlanService injectStudyPlanService(StudyPlanService instance) {
      BaseProvider_MembersInjector.injectDomainListener(
          instance, DaggerAppComponent.this.providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(
          instance, DaggerAppComponent.this.providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(
          instance, DaggerAppComponent.this.providesWorkflowProvider.get());
      StudyPlanService_MembersInjector.injectCourseware(
          instance, DaggerAppComponent.this.providesCoursewareProvider.get());
      StudyPlanService_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      StudyPlanService_MembersInjector.injectSubmitStudyPlanFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesSubmitStudyPlanFlowProvider));
      StudyPlanService_MembersInjector.injectStudyPlanInfoFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesStudyPlanInfoFlowProvider));
      StudyPlanService_MembersInjector.injectStudyPlanOverallFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesStudyPlanOverallFlowProvider));
      StudyPlanService_MembersInjector.injectStudyPlanProgressFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesStudyPlanProgressFlowProvider));
      StudyPlanService_MembersInjector.injectStudyPlanDetailedProgressPhoenixFlow(
          instance,
          DoubleCheck.lazy(
              DaggerAppComponent.this.providesStudyPlanDetailedProgressPhoenixFlowProvider));
      StudyPlanService_MembersInjector.injectSwitchStudyGroupFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesSwitchStudyGroupFlowProvider));
      StudyPlanService_MembersInjector.injectDailyCheckInFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesDailyCheckInFlowProvider));
      StudyPlanService_MembersInjector.injectStudyPlanRankingFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesStudyPlanRankingFlowProvider));
      StudyPlanService_MembersInjector
          .injectStudyPlanMonthlyReportFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesStudyPlanMonthlyReportFlowProvider));
      StudyPlanService_MembersInjector.injectGetWeeklyResetInfoFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesGetWeeklyResetInfoFlowProvider));
      StudyPlanService_MembersInjector.injectSetWeeklyResetInfoFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesSetWeeklyResetInfoFlowProvider));
      StudyPlanService_MembersInjector.injectLikeBuddyFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesLikeBuddyFlowProvider));
      StudyPlanService_MembersInjector.injectGetProverbFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesGetProverbFlowProvider));
      StudyPlanService_MembersInjector.injectUploadStudyPlanShareFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesUploadStudyPlanShareFlowProvider));
      // The action-badge-list setter receives the all-badges factory.
      StudyPlanService_MembersInjector.injectGetActionBadgeListFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesGetAllBadgesFlowProvider));
      StudyPlanService_MembersInjector.injectStudyPlanCheckInInfoFlow(
          instance,
          DoubleCheck.lazy(DaggerAppComponent.this.providesStudyPlanCheckInInfoFlowProvider));
      StudyPlanService_MembersInjector.injectUmbracoByKeyFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesUmbracoByKeyFlowProvider));
      StudyPlanService_MembersInjector.injectOpenMonthlyReportFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesOpenMonthlyReportFlowProvider));
      StudyPlanService_MembersInjector
          .injectGetGoalLevelInfoAndProverbFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesGetGoalLevelInfoAndProverbFlowProvider));
      StudyPlanService_MembersInjector
          .injectConfirmLegalDisclaimerFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesConfirmLegalDisclaimerFlowProvider));
      StudyPlanService_MembersInjector
          .injectGetScholarBadgeProgressFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesGetScholarBadgeProgressFlowProvider));
      StudyPlanService_MembersInjector
          .injectBadgesShareFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesBadgesShareFlowProvider));
      StudyPlanService_MembersInjector
          .injectUpdateOnboardingStatusFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesUpdateOnboardingStatusFlowProvider));
      return instance;
    }

    /**
     * Base members plus the user.
     */
    @CanIgnoreReturnValue
    private StudyPlanUtilities injectStudyPlanUtilities(StudyPlanUtilities instance) {
      BaseProvider_MembersInjector.injectDomainListener(
          instance, DaggerAppComponent.this.providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(
          instance, DaggerAppComponent.this.providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(
          instance, DaggerAppComponent.this.providesWorkflowProvider.get());
      StudyPlanUtilities_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      return instance;
    }

    /**
     * The submit-enroll task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private SubmitEnrollFlow injectSubmitEnrollFlow(SubmitEnrollFlow instance) {
      SubmitEnrollFlow_MembersInjector.injectSubmitEnrollTask(
          instance, TaskProviderModule_ProvidesSubmitEnrollTaskFactory.proxyProvidesSubmitEnrollTask(taskProviderModule));
      return instance;
    }

    /**
     * Scoped enrollment utilities.
     */
    @CanIgnoreReturnValue
    private SubmitEnrollTask injectSubmitEnrollTask(SubmitEnrollTask instance) {
      SubmitEnrollTask_MembersInjector.injectEnrollmentUtilities(
          instance, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
      return instance;
    }

    /**
     * Progress utilities and user.
     */
    @CanIgnoreReturnValue
    private SubmitProgressTask injectSubmitProgressTask(SubmitProgressTask instance) {
      SubmitProgressTask_MembersInjector.injectProgressUtilities(
          instance, DaggerAppComponent.this.providesProgressUtilitiesProvider.get());
      SubmitProgressTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      return instance;
    }

    /**
     * Submit task and study plan overall task from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private SubmitStudyPlanFlow injectSubmitStudyPlanFlow(SubmitStudyPlanFlow instance) {
      SubmitStudyPlanFlow_MembersInjector.injectSubmitStudyPlanTask(
          instance, TaskProviderModule_ProvidesSubmitStudyPlanTaskFactory.proxyProvidesSubmitStudyPlanTask(taskProviderModule));
      SubmitStudyPlanFlow_MembersInjector.injectStudyPlanOverallTask(
          instance, TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(taskProviderModule));
      return instance;
    }

    /**
     * Study plan utilities and user.
     */
    @CanIgnoreReturnValue
    private SubmitStudyPlanTask injectSubmitStudyPlanTask(SubmitStudyPlanTask instance) {
      SubmitStudyPlanTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      SubmitStudyPlanTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      return instance;
    }

    /**
     * Localization utilities and domain user utilities.
     */
    @CanIgnoreReturnValue
    private SupportLanguagesTask injectSupportLanguagesTask(SupportLanguagesTask instance) {
      SupportLanguagesTask_MembersInjector.injectLocalizationUtilities(
          instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
      SupportLanguagesTask_MembersInjector.injectUserUtilities(
          instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
      return instance;
    }
    /**
     * Scoped study plan utilities.
     */
    @CanIgnoreReturnValue
    private SwitchGeTuiClientTokenTask injectSwitchGeTuiClientTokenTask(
        SwitchGeTuiClientTokenTask instance) {
      SwitchGeTuiClientTokenTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      return instance;
    }

    /**
     * The GeTui token task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private SwitchGeTuiClientTokenFlow injectSwitchGeTuiClientTokenFlow(
        SwitchGeTuiClientTokenFlow instance) {
      SwitchGeTuiClientTokenFlow_MembersInjector.injectSwitchGeTuiClientTokenTask(
          instance,
          TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory.proxyProvidesSwitchGeTuiClientTokenTask(
              DaggerAppComponent.this.taskProviderModule));
      return instance;
    }

    /**
     * Switch-study-group and overall tasks from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private SwitchStudyGroupFlow injectSwitchStudyGroupFlow(SwitchStudyGroupFlow instance) {
      SwitchStudyGroupFlow_MembersInjector.injectSwitchStudyGroup(
          instance,
          TaskProviderModule_ProvidesSwitchStudyGroupTaskFactory.proxyProvidesSwitchStudyGroupTask(
              DaggerAppComponent.this.taskProviderModule));
      SwitchStudyGroupFlow_MembersInjector.injectStudyPlanOverallTask(
          instance,
          TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(
              DaggerAppComponent.this.taskProviderModule));
      return instance;
    }

    /**
     * Scoped study plan utilities.
     */
    @CanIgnoreReturnValue
    private SwitchStudyGroupTask injectSwitchStudyGroupTask(SwitchStudyGroupTask instance) {
      SwitchStudyGroupTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      return instance;
    }

    /**
     * Six scoped members; injectSmartEnglishSyncEnrollmentTask sets the same six before adding its
     * own.
     */
    @CanIgnoreReturnValue
    private SyncEnrollmentTask injectSyncEnrollmentTask(SyncEnrollmentTask instance) {
      SyncEnrollmentTask_MembersInjector.injectUserUtilities(
          instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
      SyncEnrollmentTask_MembersInjector.injectCourseware(
          instance, DaggerAppComponent.this.providesCoursewareProvider.get());
      SyncEnrollmentTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      SyncEnrollmentTask_MembersInjector.injectEnrollmentUtilities(
          instance, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
      SyncEnrollmentTask_MembersInjector.injectCoursewareUtilities(
          instance, DaggerAppComponent.this.providesCoursewareUtilitiesProvider.get());
      SyncEnrollmentTask_MembersInjector.injectLocalizationUtilities(
          instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
      return instance;
    }

    /**
     * Thirteen tasks, with sync-enrollment the only one from EngageTaskProviderModule, then the
     * scoped user and courseware.
     */
    @CanIgnoreReturnValue
    private SyncEnrollmentFlow injectSyncEnrollmentFlow(SyncEnrollmentFlow instance) {
      SyncEnrollmentFlow_MembersInjector.injectSubmitProgressTask(
          instance,
          TaskProviderModule_ProvidesSubmitProgressTaskFactory.proxyProvidesSubmitProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectSyncEnrollmentTask(
          instance,
          EngageTaskProviderModule_ProvidesSyncEnrollmentTaskFactory.proxyProvidesSyncEnrollmentTask(
              DaggerAppComponent.this.engageTaskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectSyncProgressTask(
          instance,
          TaskProviderModule_ProvidesSyncProgressTaskFactory.proxyProvidesSyncProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectStudyPlanOverallTask(
          instance,
          TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectStudyPlanDetailedProgressPhoenixTask(
          instance,
          TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory.proxyProvidesStudyDetailedPlanProgressPhoenix(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectDailyCheckInTask(
          instance,
          TaskProviderModule_ProvidesDailyCheckInTaskFactory.proxyProvidesDailyCheckInTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectGetScholarBadgeProgressTask(
          instance,
          TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory.proxyProvidesGetScholarBadgeProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectLevelZeroCenterClassProgressTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory.proxyProvidesLevelZeroCenterClassProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectLevelZeroUnitTargetsTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory.proxyProvidesLevelZeroUnitTargetsTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectLevelZeroEvaluationsTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory.proxyProvidesLevelZeroEvaluationsTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectUmbracoDownLoadImageTask(
          instance,
          TaskProviderModule_ProvidesUmbracoDownLoadImageTaskFactory.proxyProvidesUmbracoDownLoadImageTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectLevelZeroHomePageTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory.proxyProvidesLevelZeroHomePageTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectOnboardingListTask(
          instance,
          TaskProviderModule_ProvidesOnboardingListTaskFactory.proxyProvidesOnboardingListTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      SyncEnrollmentFlow_MembersInjector.injectCourseware(
          instance, DaggerAppComponent.this.providesCoursewareProvider.get());
      return instance;
    }

    /**
     * User, courseware, progress utilities and enrollment utilities.
     */
    @CanIgnoreReturnValue
    private SyncProgressTask injectSyncProgressTask(SyncProgressTask instance) {
      SyncProgressTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      SyncProgressTask_MembersInjector.injectCourseware(
          instance, DaggerAppComponent.this.providesCoursewareProvider.get());
      SyncProgressTask_MembersInjector.injectProgressUtilities(
          instance, DaggerAppComponent.this.providesProgressUtilitiesProvider.get());
      SyncProgressTask_MembersInjector.injectEnrollmentUtilities(
          instance, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
      return instance;
    }

    /**
     * Ten tasks from TaskProviderModule and no engage task, then the scoped user and courseware.
     */
    @CanIgnoreReturnValue
    private SyncProgressFlow injectSyncProgressFlow(SyncProgressFlow instance) {
      SyncProgressFlow_MembersInjector.injectSubmitProgressTask(
          instance,
          TaskProviderModule_ProvidesSubmitProgressTaskFactory.proxyProvidesSubmitProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectSyncProgressTask(
          instance,
          TaskProviderModule_ProvidesSyncProgressTaskFactory.proxyProvidesSyncProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectStudyPlanDetailedProgressPhoenixTask(
          instance,
          TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory.proxyProvidesStudyDetailedPlanProgressPhoenix(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectDailyCheckInTask(
          instance,
          TaskProviderModule_ProvidesDailyCheckInTaskFactory.proxyProvidesDailyCheckInTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectGetScholarBadgeProgressTask(
          instance,
          TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory.proxyProvidesGetScholarBadgeProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectStudyPlanOverallTask(
          instance,
          TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectLevelZeroCenterClassProgressTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory.proxyProvidesLevelZeroCenterClassProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectLevelZeroUnitTargetsTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory.proxyProvidesLevelZeroUnitTargetsTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectLevelZeroEvaluationsTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory.proxyProvidesLevelZeroEvaluationsTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectLevelZeroHomePageTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory.proxyProvidesLevelZeroHomePageTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      SyncProgressFlow_MembersInjector.injectCourseware(
          instance, DaggerAppComponent.this.providesCoursewareProvider.get());
      return instance;
    }

    /**
     * Scoped domain user utilities.
     */
    @CanIgnoreReturnValue
    private UnbindPhoneTask injectUnbindPhoneTask(UnbindPhoneTask instance) {
      UnbindPhoneTask_MembersInjector.injectUserUtilities(
          instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
      return instance;
    }

    /**
     * The unbind task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private UnbindPhoneFlow injectUnbindPhoneFlow(UnbindPhoneFlow instance) {
      UnbindPhoneFlow_MembersInjector.injectUnbindPhoneTask(
          instance,
          TaskProviderModule_ProvidesUnbindPhoneTaskFactory.proxyProvidesUnbindPhoneTask(
              DaggerAppComponent.this.taskProviderModule));
      return instance;
    }

    /**
     * Scoped study plan utilities.
     */
    @CanIgnoreReturnValue
    private UmbracoByKeyTask injectUmbracoByKeyTask(UmbracoByKeyTask instance) {
      UmbracoByKeyTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      return instance;
    }

    /**
     * The Umbraco-by-key task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private UmbracoByKeyFlow injectUmbracoByKeyFlow(UmbracoByKeyFlow instance) {
      UmbracoByKeyFlow_MembersInjector.injectUmbracoByKeyTask(
          instance,
          TaskProviderModule_ProvidesUmbracoByKeyTaskFactory.proxyProvidesUmbracoByKeyTask(
              DaggerAppComponent.this.taskProviderModule));
      return instance;
    }

    /**
     * Scoped domain user utilities.
     */
    @CanIgnoreReturnValue
    private UpdateMemberSettingTask injectUpdateMemberSettingTask(UpdateMemberSettingTask instance) {
      UpdateMemberSettingTask_MembersInjector.injectUserUtilities(
          instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
      return instance;
    }

    /**
     * The update-member-setting task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private UpdateMemberSettingFlow injectUpdateMemberSettingFlow(UpdateMemberSettingFlow instance) {
      UpdateMemberSettingFlow_MembersInjector.injectUpdateMemberSettingTask(
          instance,
          TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory.proxyProvidesUpdateMemberSettingTask(
              DaggerAppComponent.this.taskProviderModule));
      return instance;
    }

    /**
     * Study plan utilities and user.
     */
    @CanIgnoreReturnValue
    private UpdateOnboardingStatusTask injectUpdateOnboardingStatusTask(
        UpdateOnboardingStatusTask instance) {
      UpdateOnboardingStatusTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      UpdateOnboardingStatusTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      return instance;
    }

    /**
     * The update-onboarding-status task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private UpdateOnboardingStatusFlow injectUpdateOnboardingStatusFlow(
        UpdateOnboardingStatusFlow instance) {
      UpdateOnboardingStatusFlow_MembersInjector.injectUpdateOnboardingStatusTask(
          instance,
          TaskProviderModule_ProvidesUpdateOnboardingStatusTaskFactory.proxyProvidesUpdateOnboardingStatusTask(
              DaggerAppComponent.this.taskProviderModule));
      return instance;
    }

    /**
     * User and download utilities.
     */
    @CanIgnoreReturnValue
    private UmbracoDownLoadImageTask injectUmbracoDownLoadImageTask(
        UmbracoDownLoadImageTask instance) {
      UmbracoDownLoadImageTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      UmbracoDownLoadImageTask_MembersInjector.injectDownloadUtilities(
          instance, DaggerAppComponent.this.providesDownloadUtilitiesProvider.get());
      return instance;
    }

    /**
     * Base members, user, twenty Lazy flows and the domain user utilities. injectEngageUserService
     * sets this same list before its engage-only flows.
     */
    @CanIgnoreReturnValue
    private UserService injectUserService(UserService userService) {
      BaseProvider_MembersInjector.injectDomainListener(
          userService, providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(userService, providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(
          userService, providesWorkflowProvider.get());
      UserService_MembersInjector.injectUser(userService, providesUserProvider.get());
      UserService_MembersInjector.injectLoginFlow(
          userService, DoubleCheck.lazy(providesAuthenticationFlowProvider));
      UserService_MembersInjector.injectInitialiseflow(
          userService, DoubleCheck.lazy(providesInitialiseFlowProvider));
      UserService_MembersInjector.injectSendUserFeedbackFlow(
          userService, DoubleCheck.lazy(providesSendUserFeedbackFlowProvider));
      UserService_MembersInjector.injectUpdateUserContextFlow(
          userService, DoubleCheck.lazy(providesUpdateUserContextFlowProvider));
      UserService_MembersInjector.injectUploadUserPortraitFlow(
          userService, DoubleCheck.lazy(providesSyncUserPortraitFlowProvider));
      UserService_MembersInjector.injectSwitchGeTuiClientTokenFlow(
          userService, DoubleCheck.lazy(providesSwitchGeTuiClientTokenFlowProvider));
      UserService_MembersInjector.injectChangeEnrollmentLoginFlow(
          userService, DoubleCheck.lazy(providesChangeEnrollmentLoginFlowProvider));
      UserService_MembersInjector.injectUpdateMemberSettingFlow(
          userService, DoubleCheck.lazy(providesUpdateMemberSettingFlowProvider));
      UserService_MembersInjector.injectGetMinAppVersionFlow(
          userService, DoubleCheck.lazy(providesGetMinAppVersionFlowProvider));
      UserService_MembersInjector.injectGetResetPasswordFlow(
          userService, DoubleCheck.lazy(providesGetResetPasswordFlowProvider));
      UserService_MembersInjector.injectSignInFlow(
          userService, DoubleCheck.lazy(providesSignInFlowProvider));
      UserService_MembersInjector.injectSendCodeFlow(
          userService, DoubleCheck.lazy(providesSendCodeFlowProvider));
      UserService_MembersInjector.injectBindPhoneFlow(
          userService, DoubleCheck.lazy(providesBindPhoneFlowProvider));
      UserService_MembersInjector.injectCheckPasswordTokenFlow(
          userService, DoubleCheck.lazy(providesCheckPasswordTokenFlowProvider));
      UserService_MembersInjector.injectGeneratePasswordTokenFlow(
          userService, DoubleCheck.lazy(providesGeneratePasswordTokenFlowProvider));
      UserService_MembersInjector.injectGetThirdPartyLoginInfoFlow(
          userService, DoubleCheck.lazy(providesGetThirdPartyLoginInfoFlowProvider));
      UserService_MembersInjector.injectSetPasswordFlow(
          userService, DoubleCheck.lazy(providesSetPasswordFlowProvider));
      UserService_MembersInjector.injectUnbindPhoneFlow(
          userService, DoubleCheck.lazy(providesUnbindPhoneFlowProvider));
      UserService_MembersInjector.injectVerifyPasswordFlow(
          userService, DoubleCheck.lazy(providesVerifyPasswordFlowProvider));
      UserService_MembersInjector.injectExchangeThirdPartyTokenFlow(
          userService, DoubleCheck.lazy(provideExchangeThirdPartyTokenFlowProvider));
      UserService_MembersInjector.injectUserUtilities(
          userService, providesUserUtilitiesProvider.get());
      return userService;
    }

    /**
     * User, two utilities and courseware, plus enrollment and localization utilities.
     */
    @CanIgnoreReturnValue
    private UpdateUserContextTask injectUpdateUserContextTask(
        UpdateUserContextTask updateUserContextTask) {
      UpdateUserContextTask_MembersInjector.injectUser(
          updateUserContextTask, providesUserProvider.get());
      UpdateUserContextTask_MembersInjector.injectUserUtilities(
          updateUserContextTask, providesUserUtilitiesProvider.get());
      UpdateUserContextTask_MembersInjector.injectCoursewareUtilities(
          updateUserContextTask, providesCoursewareUtilitiesProvider.get());
      UpdateUserContextTask_MembersInjector.injectEnrollmentUtilities(
          updateUserContextTask, providesEnrollmentUtilitiesProvider.get());
      UpdateUserContextTask_MembersInjector.injectCourseware(
          updateUserContextTask, providesCoursewareProvider.get());
      UpdateUserContextTask_MembersInjector.injectLocalizationUtilities(
          updateUserContextTask, providesLocalizationUtilitiesProvider.get());
      return updateUserContextTask;
    }

    /**
     * The share task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private UploadStudyPlanShareFlow injectUploadStudyPlanShareFlow(
        UploadStudyPlanShareFlow uploadStudyPlanShareFlow) {
      UploadStudyPlanShareFlow_MembersInjector.injectUploadStudyPlanShareTask(
          uploadStudyPlanShareFlow,
          TaskProviderModule_ProvidesUploadStudyPlanShareTaskFactory
              .proxyProvidesUploadStudyPlanShareTask(taskProviderModule));
      return uploadStudyPlanShareFlow;
    }

    /**
     * Scoped study plan utilities.
     */
    @CanIgnoreReturnValue
    private UploadStudyPlanShareTask injectUploadStudyPlanShareTask(
        UploadStudyPlanShareTask uploadStudyPlanShareTask) {
      UploadStudyPlanShareTask_MembersInjector.injectStudyPlanUtilities(
          uploadStudyPlanShareTask, providesStudyPlanUtilitiesProvider.get());
      return uploadStudyPlanShareTask;
    }

    /**
     * Scoped domain user utilities.
     */
    @CanIgnoreReturnValue
    private UploadUserImageTask injectUploadUserImageTask(
        UploadUserImageTask uploadUserImageTask) {
      UploadUserImageTask_MembersInjector.injectUserUtilities(
          uploadUserImageTask, providesUserUtilitiesProvider.get());
      return uploadUserImageTask;
    }

    /**
     * The upload-user-image task comes from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private UploadUserPortraitFlow injectUploadUserPortraitFlow(
        UploadUserPortraitFlow uploadUserPortraitFlow) {
      UploadUserPortraitFlow_MembersInjector.injectUploadUserImageTask(
          uploadUserPortraitFlow,
          TaskProviderModule_ProvidesUploadUserImageTaskFactory
              .proxyProvidesUploadUserImageTask(taskProviderModule));
      return uploadUserPortraitFlow;
    }

    /**
     * Sets twenty members, the largest set of any flow here: seventeen tasks, the scoped user and
     * courseware, and the domain user utilities. Three of the tasks come from
     * EngageTaskProviderModule and the rest from TaskProviderModule.
     */
    @CanIgnoreReturnValue
    private UpdateUserContextFlow injectUpdateUserContextFlow(
        UpdateUserContextFlow updateUserContextFlow) {
      UpdateUserContextFlow_MembersInjector.injectSubmitProgressTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesSubmitProgressTaskFactory
              .proxyProvidesSubmitProgressTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectDailyCheckInTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesDailyCheckInTaskFactory
              .proxyProvidesDailyCheckInTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectUpdateUserContextTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesUpdateUserContextTaskFactory
              .proxyProvidesUpdateUserContextTask(taskProviderModule));
      // This task and the last two come from engageTaskProviderModule; every other task here comes
      // from taskProviderModule, so both module fields must be set before this method runs.
      UpdateUserContextFlow_MembersInjector.injectSyncEnrollmentTask(
          updateUserContextFlow,
          EngageTaskProviderModule_ProvidesSyncEnrollmentTaskFactory
              .proxyProvidesSyncEnrollmentTask(engageTaskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectSyncProgressTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesSyncProgressTaskFactory
              .proxyProvidesSyncProgressTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectStudyPlanOverallTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesStudyPlanOverallFactory
              .proxyProvidesStudyPlanOverall(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectGetLegalDisclaimerTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory
              .proxyProvidesGetLegalDisclaimerTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectStudyPlanDetailedProgressPhoenixTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory
              .proxyProvidesStudyDetailedPlanProgressPhoenix(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectLevelZeroCenterClassProgressTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory
              .proxyProvidesLevelZeroCenterClassProgressTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectLevelZeroUnitTargetsTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory
              .proxyProvidesLevelZeroUnitTargetsTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectLevelZeroHomePageTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory
              .proxyProvidesLevelZeroHomePageTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectLevelZeroEvaluationsTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory
              .proxyProvidesLevelZeroEvaluationsTask(taskProviderModule));
      // Scoped user, placed between the tasks with no effect on order.
      UpdateUserContextFlow_MembersInjector.injectUser(
          updateUserContextFlow, providesUserProvider.get());
      UpdateUserContextFlow_MembersInjector.injectGetScholarBadgeProgressTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory
              .proxyProvidesGetScholarBadgeProgressTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectCourseware(
          updateUserContextFlow, providesCoursewareProvider.get());
      UpdateUserContextFlow_MembersInjector.injectLegalPageTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesLegalPageTaskFactory
              .proxyProvidesLegalPageTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectOnboardingListTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesOnboardingListTaskFactory
              .proxyProvidesOnboardingListTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectFetchBannerTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesFetchBannerTaskFactory
              .proxyProvidesFetchBannerTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectUserUtilities(
          updateUserContextFlow, providesUserUtilitiesProvider.get());
      // Engage tasks close the list.
      UpdateUserContextFlow_MembersInjector.injectContentMigrationPopupTask(
          updateUserContextFlow,
          EngageTaskProviderModule_ProvidesContentMigrationPopupTaskFactory
              .proxyProvidesContentMigrationPopupTask(engageTaskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectShowCareerTrackBannerTask(
          updateUserContextFlow,
          EngageTaskProviderModule_ProvidesShowCareerTrackBannerTaskFactory
              .proxyProvidesShowCareerTrackBannerTask(engageTaskProviderModule));
      return updateUserContextFlow;
    }

        /**
         * Entry for DomainProvider, the helper that can build most scoped domain objects on first
         * use.
         */
        public void inject(DomainProvider domainProvider) {
            injectDomainProvider(domainProvider);
        }

        /**
         * Entry for GraduationEngine, which gets the progress engine.
         */
        public void inject(GraduationEngine graduationEngine) {
            injectGraduationEngine(graduationEngine);
        }

        /**
         * Entry for ScoreEngine, which gets the graduation engine as its listener.
         */
        public void inject(ScoreEngine scoreEngine) {
            injectScoreEngine(scoreEngine);
        }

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

        /**
         * Entry for LoadUserContextTask, which gets five scoped members.
         */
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
         * Forwards to injectVerifyPasswordTask, declared later in this class, which Java allows.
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

        /**
         * Entry for InitStaticBlurbTask.
         */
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

        /**
         * Entry for the domain SyncEnrollmentTask; the SmartEnglish subclass has its own entry on
         * the outer component.
         */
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

        /**
         * Entry for UpdateUserContextTask.
         */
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
         * Forwards to injectWritingStatusTask, declared later in this class.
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
         * Same base, user, courseware and certification members as injectEngageUserUtilities, but
         * for the domain UserUtilities.
         */
        @CanIgnoreReturnValue
        private UserUtilities injectUserUtilities(UserUtilities userUtilitiesParam) {
            BaseProvider_MembersInjector.injectDomainListener(userUtilitiesParam, DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(userUtilitiesParam, DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(userUtilitiesParam, DaggerAppComponent.this.providesWorkflowProvider.get());
            UserUtilities_MembersInjector.injectUser(userUtilitiesParam, DaggerAppComponent.this.providesUserProvider.get());
            UserUtilities_MembersInjector.injectCourseware(userUtilitiesParam, DaggerAppComponent.this.providesCoursewareProvider.get());
            UserUtilities_MembersInjector.injectCertification(userUtilitiesParam, DaggerAppComponent.this.providesCertificationProvider.get());
            return userUtilitiesParam;
        }

        /**
         * The verify-password task comes from TaskProviderModule.
         */
        @CanIgnoreReturnValue
        private VerifyPasswordFlow injectVerifyPasswordFlow(VerifyPasswordFlow verifyPasswordFlowParam) {
            VerifyPasswordFlow_MembersInjector.injectVerifyPasswordTask(verifyPasswordFlowParam, TaskProviderModule_ProvidesVerifyPasswordTaskFactory.proxyProvidesVerifyPasswordTask(DaggerAppComponent.this.taskProviderModule));
            return verifyPasswordFlowParam;
        }

        /**
         * Scoped domain user utilities.
         */
        @CanIgnoreReturnValue
        private VerifyPasswordTask injectVerifyPasswordTask(VerifyPasswordTask verifyPasswordTaskParam) {
            VerifyPasswordTask_MembersInjector.injectUserUtilities(verifyPasswordTaskParam, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
            return verifyPasswordTaskParam;
        }

        /**
         * The setter is named injectWritingStatus and the factory ProvidesWritingStatus.
         */
        @CanIgnoreReturnValue
        private WritingStatusFlow injectWritingStatusFlow(WritingStatusFlow writingStatusFlowParam) {
            WritingStatusFlow_MembersInjector.injectWritingStatus(writingStatusFlowParam, TaskProviderModule_ProvidesWritingStatusFactory.proxyProvidesWritingStatus(DaggerAppComponent.this.taskProviderModule));
            return writingStatusFlowParam;
        }

        /**
         * Scoped progress utilities.
         */
        @CanIgnoreReturnValue
        private WritingStatusTask injectWritingStatusTask(WritingStatusTask writingStatusTaskParam) {
            WritingStatusTask_MembersInjector.injectProgressUtilities(writingStatusTaskParam, DaggerAppComponent.this.providesProgressUtilitiesProvider.get());
            return writingStatusTaskParam;
        }

    /**
     * Entry for FetchBannerTask.
     */
    @Override
    public void inject(FetchBannerTask task) {
      injectFetchBannerTask(task);
    }

    @Override
    public void inject(GetMinAppVersionTask task) {
      injectGetMinAppVersionTask(task);
    }

    @Override
    public void inject(GetStaticBadgeInfoListTask task) {
      injectGetStaticBadgeInfoListTask(task);
    }

    /**
     * Entry for CacheDataManager; only the data provider is set.
     */
    @Override
    public void inject(CacheDataManager manager) {
      injectCacheDataManager(manager);
    }

    @Override
    public void inject(EnrollmentUtilities utilities) {
      injectEnrollmentUtilities(utilities);
    }

    @Override
    public void inject(LocalizationUtilities utilities) {
      injectLocalizationUtilities(utilities);
    }

    /**
     * Entry for the domain UserUtilities.
     */
    @Override
    public void inject(UserUtilities utilities) {
      injectUserUtilities(utilities);
    }

    @Override
    public void inject(ProgressUtilities utilities) {
      injectProgressUtilities(utilities);
    }

    @Override
    public void inject(StudyPlanUtilities utilities) {
      injectStudyPlanUtilities(utilities);
    }

    @Override
    public void inject(DownloadUtilities utilities) {
      injectDownloadUtilities(utilities);
    }

    @Override
    public void inject(CoursewareUtilities utilities) {
      injectCoursewareUtilities(utilities);
    }

    @Override
    public void inject(LevelZeroUtilities utilities) {
      injectLevelZeroUtilities(utilities);
    }

    @Override
    public void inject(LikeBuddyFlow flow) {
      injectLikeBuddyFlow(flow);
    }

    @Override
    public void inject(StudyPlanProgressFlow flow) {
      injectStudyPlanProgressFlow(flow);
    }

    @Override
    public void inject(SwitchGeTuiClientTokenFlow flow) {
      injectSwitchGeTuiClientTokenFlow(flow);
    }

    @Override
    public void inject(ExchangeThirdPartyTokenFlow flow) {
      injectExchangeThirdPartyTokenFlow(flow);
    }

    /**
     * Entry for DownloadFlow.
     */
    @Override
    public void inject(DownloadFlow flow) {
      injectDownloadFlow(flow);
    }

    @Override
    public void inject(SetPasswordFlow flow) {
      injectSetPasswordFlow(flow);
    }

    @Override
    public void inject(UploadUserPortraitFlow flow) {
      injectUploadUserPortraitFlow(flow);
    }

    @Override
    public void inject(LevelZeroSetEvaluationFlow flow) {
      injectLevelZeroSetEvaluationFlow(flow);
    }

    @Override
    public void inject(BadgesShareFlow flow) {
      injectBadgesShareFlow(flow);
    }

    @Override
    public void inject(SendUserFeedbackFlow flow) {
      injectSendUserFeedbackFlow(flow);
    }

    @Override
    public void inject(SignInFlow flow) {
      injectSignInFlow(flow);
    }

    @Override
    public void inject(StudyPlanInfoFlow flow) {
      injectStudyPlanInfoFlow(flow);
    }

    @Override
    public void inject(StudyPlanRankingFlow flow) {
      injectStudyPlanRankingFlow(flow);
    }

    @Override
    public void inject(GetPassedUnitAchievementFlow flow) {
      injectGetPassedUnitAchievementFlow(flow);
    }

    @Override
    public void inject(LoadHimaStatusFlow flow) {
      injectLoadHimaStatusFlow(flow);
    }

    /**
     * Entry for InitialiseFlow, which gets eleven tasks.
     */
    @Override
    public void inject(InitialiseFlow flow) {
      injectInitialiseFlow(flow);
    }

    @Override
    public void inject(LevelZeroUpdateEvaluationFlow flow) {
      injectLevelZeroUpdateEvaluationFlow(flow);
    }

    @Override
    public void inject(WritingStatusFlow flow) {
      injectWritingStatusFlow(flow);
    }

    @Override
    public void inject(ChangeEnrollmentLoadLevelFlow flow) {
      injectChangeEnrollmentLoadLevelFlow(flow);
    }

    @Override
    public void inject(GetMinAppVersionFlow flow) {
      injectGetMinAppVersionFlow(flow);
    }

    @Override
    public void inject(SaveQuestionnaireFlow flow) {
      injectSaveQuestionnaireFlow(flow);
    }

    @Override
    public void inject(StudyPlanCheckInInfoFlow flow) {
      injectStudyPlanCheckInInfoFlow(flow);
    }

    @Override
    public void inject(UnbindPhoneFlow flow) {
      injectUnbindPhoneFlow(flow);
    }

    @Override
    public void inject(ChangeLevelFlow flow) {
      injectChangeLevelFlow(flow);
    }

    @Override
    public void inject(ConfirmLegalDisclaimerFlow flow) {
      injectConfirmLegalDisclaimerFlow(flow);
    }

    @Override
    public void inject(SetCommonTagFlow flow) {
      injectSetCommonTagFlow(flow);
    }

    @Override
    public void inject(CheckPasswordTokenFlow flow) {
      injectCheckPasswordTokenFlow(flow);
    }

    @Override
    public void inject(SetWeeklyResetInfoFlow flow) {
      injectSetWeeklyResetInfoFlow(flow);
    }

    @Override
    public void inject(PersistProgressFlow flow) {
      injectPersistProgressFlow(flow);
    }

    /**
     * Entry for SyncProgressFlow.
     */
    @Override
    public void inject(SyncProgressFlow flow) {
      injectSyncProgressFlow(flow);
    }

    @Override
    public void inject(ModulePrioritizeFlow flow) {
      injectModulePrioritizeFlow(flow);
    }

    @Override
    public void inject(ClientLogFlow flow) {
      injectClientLogFlow(flow);
    }

    /**
     * Entry for SyncEnrollmentFlow, which gets thirteen tasks.
     */
    @Override
    public void inject(SyncEnrollmentFlow flow) {
      injectSyncEnrollmentFlow(flow);
    }

    @Override
    public void inject(GetThirdPartyLoginInfoFlow flow) {
      injectGetThirdPartyLoginInfoFlow(flow);
    }

    @Override
    public void inject(ChangeEnrollmentLevelFlow flow) {
      injectChangeEnrollmentLevelFlow(flow);
    }

    @Override
    public void inject(GeneratePasswordTokenFlow flow) {
      injectGeneratePasswordTokenFlow(flow);
    }

    @Override
    public void inject(SubmitEnrollFlow flow) {
      injectSubmitEnrollFlow(flow);
    }

    @Override
    public void inject(BindPhoneFlow flow) {
      injectBindPhoneFlow(flow);
    }

    @Override
    public void inject(GetCommonTagFlow flow) {
      injectGetCommonTagFlow(flow);
    }

    @Override
    public void inject(UpdateMemberSettingFlow flow) {
      injectUpdateMemberSettingFlow(flow);
    }

    /**
     * Entry for UpdateUserContextFlow, whose helper sets twenty members.
     */
    @Override
    public void inject(UpdateUserContextFlow flow) {
      injectUpdateUserContextFlow(flow);
    }

    @Override
    public void inject(GetWeeklyResetInfoFlow flow) {
      injectGetWeeklyResetInfoFlow(flow);
    }

    @Override
    public void inject(LevelZeroHomePageFlow flow) {
      injectLevelZeroHomePageFlow(flow);
    }

    @Override
    public void inject(StudyPlanDetailedProgressPhoenixFlow flow) {
      injectStudyPlanDetailedProgressPhoenixFlow(flow);
    }

    @Override
    public void inject(StudyPlanOverallFlow flow) {
      injectStudyPlanOverallFlow(flow);
    }

    @Override
    public void inject(SwitchStudyGroupFlow flow) {
      injectSwitchStudyGroupFlow(flow);
    }

    @Override
    public void inject(ResetQuestionnaireStatusFlow flow) {
      injectResetQuestionnaireStatusFlow(flow);
    }

    @Override
    public void inject(GetScholarBadgeProgressFlow flow) {
      injectGetScholarBadgeProgressFlow(flow);
    }

    @Override
    public void inject(FetchQuestionnaireFlow flow) {
      injectFetchQuestionnaireFlow(flow);
    }

    @Override
    public void inject(LoadTestResultFlow flow) {
      injectLoadTestResultFlow(flow);
    }

    @Override
    public void inject(UploadStudyPlanShareFlow flow) {
      injectUploadStudyPlanShareFlow(flow);
    }

    @Override
    public void inject(EnrollStageFlow flow) {
      injectEnrollStageFlow(flow);
    }

    @Override
    public void inject(GetProverbFlow flow) {
      injectGetProverbFlow(flow);
    }

    @Override
    public void inject(LevelZeroCompleteFlow flow) {
      injectLevelZeroCompleteFlow(flow);
    }

    @Override
    public void inject(LoadLocalBlurbFlow flow) {
      injectLoadLocalBlurbFlow(flow);
    }

    /**
     * Entry for LoginFlow.
     */
    @Override
    public void inject(LoginFlow flow) {
      injectLoginFlow(flow);
    }

    @Override
    public void inject(UpdateOnboardingStatusFlow flow) {
      injectUpdateOnboardingStatusFlow(flow);
    }

    @Override
    public void inject(PersistWritingRecordFlow flow) {
      injectPersistWritingRecordFlow(flow);
    }

    @Override
    public void inject(ChangeEnrollmentLoginFlow flow) {
      injectChangeEnrollmentLoginFlow(flow);
    }

    @Override
    public void inject(GetResetPasswordFlow flow) {
      injectGetResetPasswordFlow(flow);
    }

    @Override
    public void inject(StudyPlanMonthlyReportFlow flow) {
      injectStudyPlanMonthlyReportFlow(flow);
    }

    @Override
    public void inject(SendCodeFlow flow) {
      injectSendCodeFlow(flow);
    }

    @Override
    public void inject(ResetHimaStatusFlow flow) {
      injectResetHimaStatusFlow(flow);
    }

    @Override
    public void inject(GetActionBadgeListFlow flow) {
      injectGetActionBadgeListFlow(flow);
    }

    @Override
    public void inject(LevelZeroSyncCenterClassFlow flow) {
      injectLevelZeroSyncCenterClassFlow(flow);
    }

    @Override
    public void inject(GetGoalLevelInfoAndProverbFlow flow) {
      injectGetGoalLevelInfoAndProverbFlow(flow);
    }

    @Override
    public void inject(SubmitStudyPlanFlow flow) {
      injectSubmitStudyPlanFlow(flow);
    }

    @Override
    public void inject(UmbracoByKeyFlow flow) {
      injectUmbracoByKeyFlow(flow);
    }

    @Override
    public void inject(VerifyPasswordFlow flow) {
      injectVerifyPasswordFlow(flow);
    }

    @Override
    public void inject(ChangeLanguageFlow flow) {
      injectChangeLanguageFlow(flow);
    }

    @Override
    public void inject(OpenMonthlyReportFlow flow) {
      injectOpenMonthlyReportFlow(flow);
    }

    @Override
    public void inject(LevelZeroSetGoalFlow flow) {
      injectLevelZeroSetGoalFlow(flow);
    }

    @Override
    public void inject(LoadLevelFlow flow) {
      injectLoadLevelFlow(flow);
    }

    @Override
    public void inject(DailyCheckInFlow flow) {
      injectDailyCheckInFlow(flow);
    }

    /**
     * Service entries follow; each sets base members and wraps flows in Lazy where shown.
     */
    @Override
    public void inject(EnrollmentService service) {
      injectEnrollmentService(service);
    }

    @Override
    public void inject(UserService service) {
      injectUserService(service);
    }

    @Override
    public void inject(LevelZeroService service) {
      injectLevelZeroService(service);
    }

    @Override
    public void inject(LocalizationService service) {
      injectLocalizationService(service);
    }

    @Override
    public void inject(DownloadService service) {
      injectDownloadService(service);
    }

    /**
     * Entry for the domain ProgressService; SmartEnglishProgressService uses the outer component's
     * entry.
     */
    @Override
    public void inject(ProgressService service) {
      injectProgressService(service);
    }

    @Override
    public void inject(StudyPlanService service) {
      injectStudyPlanService(service);
    }

    @Override
    public void inject(CoursewareService service) {
      injectCoursewareService(service);
    }

    /**
     * Entry for Courseware, which gets the content resource provider.
     */
    @Override
    public void inject(Courseware courseware) {
      injectCourseware(courseware);
    }

    /**
     * No members set for DomainErrors; the call leaves the object unchanged.
     */
    @Override
    public void inject(DomainErrors errors) {}
    }


  /**
   * Holds seven modules until build(). Only BaseProviderModule and DomainProviderModule have
   * setters here, so the other five are always created with their no-argument constructors.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Required; build() throws IllegalStateException if it was never set.
     */
    private BaseProviderModule baseProviderModule;

    /**
     * No setter in this class, so build() always creates it.
     */
    private EngageProviderModule engageProviderModule;

    /**
     * Required; build() checks it first.
     */
    private DomainProviderModule domainProviderModule;

    /**
     * No setter here; build() creates it, and initialize2 copies it to the component's
     * flowProviderModule.
     */
    private FlowProviderModule flowProviderModule;

    /**
     * No setter here; build() creates it, and initialize copies it to the component field.
     */
    private EngageTaskProviderModule engageTaskProviderModule;

    /**
     * No setter here; build() creates it, and initialize copies it to the component field.
     */
    private TaskProviderModule taskProviderModule;

    /**
     * No setter here; build() creates it for the engage flow factories.
     */
    private EngageFlowProviderModule engageFlowProviderModule;

    /**
     * Rejects null with the NullPointerException from Preconditions.checkNotNull, keeping any
     * earlier value, and returns this for chaining. A second call replaces the first module.
     */
    @Override
    public Builder baseProviderModule(BaseProviderModule baseProviderModule) {
      this.baseProviderModule = Preconditions.checkNotNull(baseProviderModule);
      return this;
    }

    /**
     * Same null rule and chaining as the base module setter.
     */
    @Override
    public Builder domainProviderModule(DomainProviderModule domainProviderModule) {
      this.domainProviderModule = Preconditions.checkNotNull(domainProviderModule);
      return this;
    }

    /**
     * Checks DomainProviderModule before BaseProviderModule, so when neither was set the message
     * names DomainProviderModule. For example, builder().build() throws IllegalStateException with
     * that class's canonical name followed by " must be set".
     */
    @Override
    public AppComponent build() {
      if (domainProviderModule == null) {
        throw new IllegalStateException(
            DomainProviderModule.class.getCanonicalName() + " must be set");
      }
      if (baseProviderModule == null) {
        throw new IllegalStateException(
            BaseProviderModule.class.getCanonicalName() + " must be set");
      }
      // Missing optional modules get default instances. Because they are stored on the builder, a
      // second build() reuses the same ones.
      if (engageProviderModule == null) {
        this.engageProviderModule = new EngageProviderModule();
      }
      if (engageTaskProviderModule == null) {
        this.engageTaskProviderModule = new EngageTaskProviderModule();
      }
      if (taskProviderModule == null) {
        this.taskProviderModule = new TaskProviderModule();
      }
      if (engageFlowProviderModule == null) {
        this.engageFlowProviderModule = new EngageFlowProviderModule();
      }
      if (flowProviderModule == null) {
        this.flowProviderModule = new FlowProviderModule();
      }
      // Passes the builder to the constructor, which only reads these fields. Two build() calls
      // give two components with separate DoubleCheck caches but the same module objects.
      return new DaggerAppComponent(this);
    }
  }
}
