package com.ef.core.engage.execution.modules;

import com.ef.core.datalayer.BaasConfig;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentChangeHandler;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.execution.model.CareerTrackBannerInfo;
import com.ef.core.engage.execution.model.DisplayNewContent;
import com.ef.core.engage.execution.services.interfaces.AbstractCareerTrackService;
import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.core.engage.execution.services.interfaces.AbstractCouponService;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;
import com.ef.core.engage.execution.services.interfaces.AbstractLevelMovingOnService;
import com.ef.core.engage.execution.services.interfaces.AbstractMigratingService;
import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService;
import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishEnrollmentUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishProgressUtilities;
import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;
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
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLevelZeroService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractStudyPlanService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.DomainListener;

import javax.inject.Provider;

/**
 * Implements AppComponent by keeping one field per binding. Each field holds either a concrete
 * factory class or a javax.inject.Provider. The class is final, so no subclass can swap a binding
 * by overriding. Every field is private and not final, so it stays null until this class assigns
 * it, and a read before that assignment gets null rather than an instance.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Declared as the concrete factory class rather than Provider of a flow, so it can only hold
   * this exact factory. Assigning a different implementation for the same flow means changing the
   * declared type. The EngageFlowProviderModule factories resolve from this package without an
   * import.
   */
  private EngageFlowProviderModule_ProvidesSetCouponsShownFlowFactory providesSetCouponsShownFlowProvider;

  private EngageFlowProviderModule_ProvidesLoadMigrationStatusFlowFactory providesLoadMigrationStatusFlowProvider;

  private EngageFlowProviderModule_ProvidesSubmitAndSyncProgressFlowFactory providesSubmitAndSyncProgressFlowProvider;

  private EngageFlowProviderModule_ProvidesContentUpgradeFlowFactory providesContentUpgradeFlowProvider;

  private EngageFlowProviderModule_ProvidesRemoveLocalDataFlowFactory providesRemoveLocalDataFlowProvider;

  private EngageFlowProviderModule_ProvidesMigratingFlowFactory providesMigratingFlowProvider;

  /**
   * A Provider, not a DomainListener instance. Each get() call asks the binding again, so whether
   * listeners are shared depends on that binding's scope and not on this field.
   */
  private Provider<DomainListener> providesDomainListenerProvider;

  private Provider<AbstractMigratingService> providesMigratingServiceProvider;

  /**
   * Despite its name, this field supplies BaasConfig. Go by the declared type when wiring or
   * renaming, not by the word "Domain".
   */
  private Provider<BaasConfig> providesDomainProvider;

  /**
   * Supplies IDataProvider from the data layer; the field name leaves out the interface's leading
   * "I".
   */
  private Provider<IDataProvider> providesDataProvider;

  /**
   * Concrete factory type, paired with the Provider of AbstractCheckUnitService declared just
   * below.
   */
  private EngageFlowProviderModule_ProvidesCheckUnitFlowFactory providesCheckUnitFlowProvider;

  private Provider<AbstractCheckUnitService> providesCheckUnitServiceProvider;

  private EngageFlowProviderModule_ProvidesCreateUnitFlowFactory providesCreateUnitFlowProvider;

  private EngageFlowProviderModule_ProvidesDownloadUnitFlowFactory providesDownloadUnitFlowProvider;

  private EngageFlowProviderModule_ProvidesCouponsFlowFactory providesCouponsFlowProvider;

  private Provider<AbstractDownloadService> providesDownloadServiceProvider;

  private Provider<AbstractCoursewareService> providesCoursewareServiceProvider;

  /**
   * Holds the module instance itself, not a Provider. The FlowProviderModule factory fields below
   * are each a separate imported class, so adding or removing a flow touches both the import list
   * and the field list.
   */
  private FlowProviderModule flowProviderModule;

  /**
   * "Provices" matches the imported factory class name exactly. Renaming the field alone is
   * harmless, but the type name must stay identical to that class or the import breaks.
   */
  private FlowProviderModule_ProvicesLevelZeroHomePageFlowFactory provicesLevelZeroHomePageFlowProvider;

  /**
   * Same "Provices" spelling as the field above, tied to the imported factory class name.
   */
  private FlowProviderModule_ProvicesLevelZeroSetGoalFlowFactory provicesLevelZeroSetGoalFlowProvider;

  private FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory provideExchangeThirdPartyTokenFlowProvider;

  /**
   * Module instance held directly, like flowProviderModule. It lives in this package, so it needs
   * no import.
   */
  private EngageTaskProviderModule engageTaskProviderModule;

  /**
   * Concrete factory type, paired with the Provider of AbstractLevelMovingOnService on the next
   * field.
   */
  private EngageFlowProviderModule_ProvideLevelMoveOnFlowFactory provideLevelMoveOnFlowProvider;

  private Provider<AbstractLevelMovingOnService> provideLevelMovingOnServiceProvider;

  private EngageFlowProviderModule_ProvideLoadingLevelMoveOnStatusFlowFactory provideLoadingLevelMoveOnStatusFlowProvider;

  private FlowProviderModule_ProvidesAuthenticationFlowFactory providesAuthenticationFlowProvider;

  /**
   * The localization service and its utilities, declared just below, are separate Providers. Code
   * that needs both has to read both fields.
   */
  private Provider<AbstractLocalizationService> providesLocalizationServiceProvider;

  private Provider<AbstractLocalizationUtilities> providesLocalizationUtilitiesProvider;

  private FlowProviderModule_ProvidesInitialiseFlowFactory providesInitialiseFlowProvider;

  private FlowProviderModule_ProvidesResetHimaStatusFlowFactory providesResetHimaStatusFlowProvider;

  private FlowProviderModule_ProvidesResetQuestionnaireStatusFlowFactory providesResetQuestionnaireStatusFlowProvider;

  private FlowProviderModule_ProvidesSaveQuestionnaireFlowFactory providesSaveQuestionnaireFlowProvider;

  private FlowProviderModule_ProvidesLoadLevelFlowFactory providesLoadLevelFlowProvider;

  private FlowProviderModule_ProvidesChangeLevelFlowFactory providesChangeLevelFlowProvider;

  private FlowProviderModule_ProvidesDailyCheckInFlowFactory providesDailyCheckInFlowProvider;

  private FlowProviderModule_ProvidesSignInFlowFactory providesSignInFlowProvider;

  private FlowProviderModule_ProvidesGetScholarBadgeProgressFlowFactory providesGetScholarBadgeProgressFlowProvider;

  /**
   * Provider of ActivityDataProvider. The field name drops the repeated "Provider" and matches the
   * one for ContentResourceProvider below.
   */
  private Provider<ActivityDataProvider> providesActivityDataProvider;

  private Provider<ContentResourceProvider> providesContentResourceProvider;

  private FlowProviderModule_ProvidesGetGoalLevelInfoAndProverbFlowFactory providesGetGoalLevelInfoAndProverbFlowProvider;

  /**
   * Provider of a model object rather than a service. Whether repeated get() calls return one
   * shared DisplayNewContent or a fresh one is set by the binding's scope, so callers should not
   * assume either.
   */
  private Provider<DisplayNewContent> providesDisplayNewContentProvider;

  private FlowProviderModule_ProvidesGetProverbFlowFactory providesGetProverbFlowProvider;

  /**
   * Enrollment change and enrollment sync handlers are held as two separate Providers, though both
   * come from the same handlers package.
   */
  private Provider<AbstractEnrollmentChangeHandler> providesEnrollmentChangeHandlerProvider;

  private FlowProviderModule_ProvidesGetMinAppVersionFlowFactory providesGetMinAppVersionFlowProvider;

  private FlowProviderModule_ProvidesChangeLanguageFlowFactory providesChangeLanguageFlowProvider;

  /**
   * The name says Smart English, but the type is the domain-layer AbstractProgressService. Any
   * AbstractProgressService binding can be assigned here, not only a Smart English one.
   */
  private Provider<AbstractProgressService> providesSmartEnglishProgressServiceProvider;

  private Provider<AbstractSmartEnglishService> providesSmartEnglishServiceProvider;

  private FlowProviderModule_ProvidesChangeEnrollmentLoginFlowFactory providesChangeEnrollmentLoginFlowProvider;

  private FlowProviderModule_ProvidesChangeEnrollmentLevelFlowFactory providesChangeEnrollmentLevelFlowProvider;

  private Provider<AbstractEnrollmentSyncHandler> providesEnrollmentSyncHandlerProvider;

  private FlowProviderModule_ProvidesChangeEnrollmentLoadLevelFlowFactory providesChangeEnrollmentLoadLevelFlowProvider;

  private Provider<AbstractCoursewareUtilities> providesCoursewareUtilitiesProvider;

  /**
   * The type is spelled AbstractEnrolmentService, with one "l", while the handlers, utilities and
   * the field name use "Enrollment". A search or rename has to cover both spellings.
   */
  private Provider<AbstractEnrolmentService> providesEnrollmentServiceProvider;

  private Provider<AbstractEnrollmentUtilities> providesEnrollmentUtilitiesProvider;

  private FlowProviderModule_ProvidesPersistWritingRecordFlowFactory providesPersistWritingRecordFlowProvider;

  private FlowProviderModule_ProvidesDownloadFlowFactory providesDownloadFlowProvider;

  private FlowProviderModule_ProvidesSetPasswordFlowFactory providesSetPasswordFlowProvider;

  private FlowProviderModule_ProvidesGetResetPasswordFlowFactory providesGetResetPasswordFlowProvider;

  private FlowProviderModule_ProvidesGetAllBadgesFlowFactory providesGetAllBadgesFlowProvider;

  private FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory providesGetThirdPartyLoginInfoFlowProvider;

  private Provider<AbstractSmartEnglishEnrollmentUtilities> providesSmartEnglishEnrollmentUtilitiesProvider;

  private FlowProviderModule_ProvidesLoadHimaStatusFlowFactory providesLoadHimaStatusFlowProvider;

  private FlowProviderModule_ProvidesPersistProgressFlowFactory providesPersistProgressFlowProvider;

  private Provider<AbstractSmartEnglishProgressUtilities> providesSmartEnglishProgressUtilitiesProvider;

  private FlowProviderModule_ProvidesGetWeeklyResetInfoFlowFactory providesGetWeeklyResetInfoFlowProvider;

  private FlowProviderModule_ProvidesSetWeeklyResetInfoFlowFactory providesSetWeeklyResetInfoFlowProvider;

  private FlowProviderModule_ProvidesClientLogFlowFactory providesClientLogFlowProvider;

  private FlowProviderModule_ProvidesGetPassedUnitAchievementFlowFactory providesGetPassedUnitAchievementFlowProvider;

  private FlowProviderModule_ProvidesStudyPlanInfoFlowFactory providesStudyPlanInfoFlowProvider;

  private FlowProviderModule_ProvidesStudyPlanCheckInInfoFlowFactory providesStudyPlanCheckInInfoFlowProvider;

  private FlowProviderModule_ProvidesEnrollStageFlowFactory providesEnrollStageFlowProvider;

  private FlowProviderModule_ProvidesStudyPlanProgressFlowFactory providesStudyPlanProgressFlowProvider;

  private FlowProviderModule_ProvidesStudyPlanDetailedProgressPhoenixFlowFactory providesStudyPlanDetailedProgressPhoenixFlowProvider;

  private FlowProviderModule_ProvidesLoadTestResultFlowFactory providesLoadTestResultFlowProvider;

  private FlowProviderModule_ProvidesStudyPlanOverallFlowFactory providesStudyPlanOverallFlowProvider;

  private FlowProviderModule_ProvidesStudyPlanRankingFlowFactory providesStudyPlanRankingFlowProvider;

  private FlowProviderModule_ProvidesLoadLocalBlurbsFlowFactory providesLoadLocalBlurbsFlowProvider;

  private FlowProviderModule_ProvidesLikeBuddyFlowFactory providesLikeBuddyFlowProvider;

  private FlowProviderModule_ProvidesBadgesShareFlowFactory providesBadgesShareFlowProvider;

  /**
   * The user utilities here and the general AbstractEngageUtilities further down are separate
   * bindings with separate Providers.
   */
  private Provider<AbstractEngageUserUtilities> providesEngageUserUtilitiesProvider;

  private FlowProviderModule_ProvidesStudyPlanMonthlyReportFlowFactory providesStudyPlanMonthlyReportFlowProvider;

  private FlowProviderModule_ProvidesOpenMonthlyReportFlowFactory providesOpenMonthlyReportFlowProvider;

  private Provider<AbstractEngageUtilities> providesEngageUtilitiesProvider;

  private FlowProviderModule_ProvidesFetchQuestionnaireFlowFactory providesFetchQuestionnaireFlowProvider;

  private FlowProviderModule_ProvidesSendCodeFlowFactory providesSendCodeFlowProvider;

  private FlowProviderModule_ProvidesBindPhoneFlowFactory providesBindPhoneFlowProvider;

  private FlowProviderModule_ProvidesSendUserFeedbackFlowFactory providesSendUserFeedbackFlowProvider;

  private Provider<AbstractProgressUtilities> providesProgressUtilitiesProvider;

  /**
   * The graduation engine, progress engine and score engine are three separate Providers. Each is
   * typed by its own interface from the graduation package.
   */
  private Provider<AbstractGraduationEngine> providesGraduationEngineProvider;

  private FlowProviderModule_ProvidesConfirmLegalDisclaimerFlowFactory providesConfirmLegalDisclaimerFlowProvider;

  private Provider<AbstractDownloadUtilities> providesDownloadUtilitiesProvider;

  /**
   * Named "ProgressEngine" but typed as AbstractProgress. Go by the type when wiring.
   */
  private Provider<AbstractProgress> providesProgressEngineProvider;

  /**
   * Named "ScoreEngine" but typed as AbstractScore.
   */
  private Provider<AbstractScore> providesScoreEngineProvider;

  private Provider<AbstractDownloadProgressService> providesDownloadProgressServiceProvider;

  /**
   * Like DisplayNewContent above, this model object's sharing across get() calls depends on the
   * binding's scope.
   */
  private Provider<CareerTrackBannerInfo> providesCareerTrackBannerInfoProvider;

  /**
   * Certification is a domain-layer model supplied through a Provider. Instance sharing follows
   * the binding's scope, not this field.
   */
  private Provider<Certification> providesCertificationProvider;

  private Provider<AbstractDownloadProgressUtilities> providesDownloadProgressUtilitiesProvider;

  /**
   * Courseware comes through a Provider, like the other model fields. Repeated get() calls follow
   * the binding's scope.
   */
  private Provider<Courseware> providesCoursewareProvider;

  private Provider<AbstractCouponService> providesCouponServiceProvider;

  /**
   * The level zero service and the level zero utilities are separate Providers. The level zero
   * flows declared after them are concrete factory types instead.
   */
  private Provider<AbstractLevelZeroService> providesLevelZeroServiceProvider;

  /**
   * Concrete factory type from this package, paired with the Provider of
   * AbstractCareerTrackService on the next field.
   */
  private EngageFlowProviderModule_ProvidesCloseCareerTrackBannerFlowFactory providesCloseCareerTrackBannerFlowProvider;

  private Provider<AbstractCareerTrackService> providesCareerTrackServiceProvider;

  private Provider<AbstractEngageUserService> providesEngageUserServiceProvider;

  private Provider<AbstractLevelZeroUtilities> providesLevelZeroUtilitiesProvider;

  private FlowProviderModule_ProvidesLevelZeroUpdateEvaluationFlowFactory providesLevelZeroUpdateEvaluationFlowProvider;

  private FlowProviderModule_ProvidesLevelZeroCompleteFlowFactory providesLevelZeroCompleteFlowProvider;

  private FlowProviderModule_ProvidesLevelZeroSyncCenterClassFlowFactory providesLevelZeroSyncCenterClassFlowProvider;

  private FlowProviderModule_ProvidesLevelZeroSetEvaluationFlowFactory providesLevelZeroSetEvaluationFlowProvider;

  /**
   * The study plan service and its utilities are held as Providers, while the study plan flows
   * earlier in the class are concrete FlowProviderModule factory types.
   */
  private Provider<AbstractStudyPlanService> providesStudyPlanServiceProvider;

  private Provider<AbstractStudyPlanUtilities> providesStudyPlanUtilitiesProvider;

  private FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory providesCheckPasswordTokenFlowProvider;

  private FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory providesGeneratePasswordTokenFlowProvider;
}
