package com.ef.core.engage.execution.modules;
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
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.services.CoursewareService;
import com.ef.engage.domainlayer.execution.services.DownloadService;
import com.ef.engage.domainlayer.execution.services.EnrollmentService;
import com.ef.engage.domainlayer.execution.services.LevelZeroService;
import com.ef.engage.domainlayer.execution.services.LocalizationService;
import com.ef.engage.domainlayer.execution.services.ProgressService;
import com.ef.engage.domainlayer.execution.services.StudyPlanService;
import com.ef.engage.domainlayer.execution.services.UserService;
import com.ef.engage.domainlayer.execution.tasks.FetchBannerTask;
import com.ef.engage.domainlayer.execution.tasks.GetMinAppVersionTask;
import com.ef.engage.domainlayer.execution.tasks.GetStaticBadgeInfoListTask;
import com.ef.engage.domainlayer.execution.utilities.CoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.DownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.EnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.LevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.LocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.ProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.StudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.UserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import dagger.internal.Preconditions;

/**
 * Implements AppComponent. Instances are created only through the nested Builder, which hands
 * itself to the constructor once every module field is set.
 */
public final class DaggerAppComponent implements AppComponent {
  private FlowProviderModule flowProviderModule;

  private TaskProviderModule taskProviderModule;

  private EngageTaskProviderModule engageTaskProviderModule;

  /**
   * Each inject overload passes its argument to the private helper of the same name for that type.
   * Java picks the overload from the argument's declared type at compile time. A subclass instance
   * held in a variable of its superclass type gets the superclass overload, so declare the
   * variable with the exact type listed here.
   */
  private final class DomainComponentImpl implements DomainComponent {

    /**
     * Task, manager and utility targets come first, then flows, then services and the Courseware
     * model. The grouping is only for reading; overload resolution does not depend on order.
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

    /**
     * Flow overloads from here on. Every flow class imported above has exactly one overload. A new
     * flow needs its own overload here, or a call with it will not compile against this interface.
     */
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
     * Service overloads. Each service has its own helper, just like the flows.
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
     * Courseware is a model type but is injected the same way, so a Courseware built outside the
     * container gets its members only after this call.
     */
    @Override
    public void inject(Courseware courseware) {
      injectCourseware(courseware);
    }

    /**
     * DomainErrors is accepted but nothing is set on it. The call always returns without touching
     * the argument, and null is accepted too because the body never dereferences it.
     */
    @Override
    public void inject(DomainErrors errors) {}
  }

  /**
   * Collects module instances before the component is created. Only baseProviderModule and
   * domainProviderModule have setters, so every other module is always the default instance
   * created in build().
   */
  private static final class Builder implements AppComponent.Builder {
    private BaseProviderModule baseProviderModule;

    private EngageProviderModule engageProviderModule;

    private DomainProviderModule domainProviderModule;

    private FlowProviderModule flowProviderModule;

    private EngageTaskProviderModule engageTaskProviderModule;

    private TaskProviderModule taskProviderModule;

    private EngageFlowProviderModule engageFlowProviderModule;

    @Override
    public Builder baseProviderModule(BaseProviderModule baseProviderModule) {
      // checkNotNull throws NullPointerException on null. A null module therefore fails at this
      // call, not later in build(), and the field is never left holding null from a setter.
      this.baseProviderModule = Preconditions.checkNotNull(baseProviderModule);
      return this;
    }

    @Override
    public Builder domainProviderModule(DomainProviderModule domainProviderModule) {
      // Same null rule as baseProviderModule. Calling either setter twice keeps only the last
      // value.
      this.domainProviderModule = Preconditions.checkNotNull(domainProviderModule);
      return this;
    }

    /**
     * Required modules are checked first, then the rest get defaults, and only then is the
     * component constructed. Keep this order, because the constructor must never see a null
     * module.
     */
    @Override
    public AppComponent build() {
      // If neither required module was set, only this message appears, because
      // domainProviderModule is checked before baseProviderModule. The message names the module by
      // its canonical class name.
      if (domainProviderModule == null) {
        throw new IllegalStateException(
            DomainProviderModule.class.getCanonicalName() + " must be set");
      }
      // Base module is required as well. There is no default for it, so build() fails instead of
      // guessing one.
      if (baseProviderModule == null) {
        throw new IllegalStateException(
            BaseProviderModule.class.getCanonicalName() + " must be set");
      }
      // Optional module. A fresh no-argument instance is created when none was supplied, and
      // nothing here can supply one, so this always runs on the first build().
      if (engageProviderModule == null) {
        this.engageProviderModule = new EngageProviderModule();
      }
      // The defaults assign to the builder's own fields. A second build() on the same builder
      // skips these branches and reuses the same module instances, so two components built this
      // way share their modules.
      if (engageTaskProviderModule == null) {
        this.engageTaskProviderModule = new EngageTaskProviderModule();
      }
      if (taskProviderModule == null) {
        this.taskProviderModule = new TaskProviderModule();
      }
      if (engageFlowProviderModule == null) {
        this.engageFlowProviderModule = new EngageFlowProviderModule();
      }
      // flowProviderModule is defaulted last. Dependencies between modules are not resolved here,
      // so the order of these default blocks has no effect on behaviour.
      if (flowProviderModule == null) {
        this.flowProviderModule = new FlowProviderModule();
      }
      // Every module field is non-null at this point: two were checked above and the rest were
      // defaulted.
      return new DaggerAppComponent(this);
    }
  }
}
