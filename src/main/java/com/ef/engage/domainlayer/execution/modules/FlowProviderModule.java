/*
 * Binds each concrete flow to the common Flow type under its own @Named string, so code that
 * injects a Flow picks the implementation by that string alone. Every method builds a fresh object
 * with a no-argument constructor and has no scope annotation, so each injection point gets its own
 * instance and no flow state is shared through this module. The module holds no fields. A factory
 * class in this package calls provicesLevelZeroHomePageFlow by name. A new flow needs a new
 * @Provides method whose qualifier string no other Flow binding uses, because two bindings with
 * the same type and name clash.
 */
package com.ef.engage.domainlayer.execution.modules;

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
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Provides;

import javax.inject.Named;

/**
 * The class has no fields and no constructor arguments, so any one instance can serve every
 * provider call in any order.
 */
@dagger.Module
public class FlowProviderModule {
	@Provides
	@Named("levelZeroHomePageFlow")
	Flow provicesLevelZeroHomePageFlow(){
		return new LevelZeroHomePageFlow();
	}

	/**
	 * Each call returns a new LevelZeroSetGoalFlow, so two places that inject this name never
	 * share any state the flow holds.
	 */
	@Provides
	@Named("levelZeroSetGoalFlow")
	Flow provicesLevelZeroSetGoalFlow(){
		return new LevelZeroSetGoalFlow();
	}
	/**
	 * This binding is written on one line but behaves like its neighbours: only a request
	 * qualified with "exchangeThirdPartyTokenFlow" resolves here, and a plain unqualified Flow
	 * does not.
	 */
	@Provides
	@Named("exchangeThirdPartyTokenFlow")
	Flow provideExchangeThirdPartyTokenFlow() {return new ExchangeThirdPartyTokenFlow();}

	/**
	 * The key "authenticationFlow" yields a LoginFlow. Because the key and the class name differ,
	 * search for the qualifier string when tracing where this flow is injected.
	 */
	@Provides @Named("authenticationFlow") Flow providesAuthenticationFlow() {
		return new LoginFlow();
	}

	@Provides @Named("badgesShareFlow") Flow providesBadgesShareFlow() {
		return new BadgesShareFlow();
	}

	@Provides @Named("bindPhoneFlow") Flow providesBindPhoneFlow() {
		return new BindPhoneFlow();
	}

	/**
	 * Three enrollment-change keys follow: level, load level and login. Each has its own class, so
	 * asking for one never yields another.
	 */
	@Provides @Named("changeEnrollmentLevelFlow") Flow providesChangeEnrollmentLevelFlow() {
		return new ChangeEnrollmentLevelFlow();
	}

	@Provides @Named("changeEnrollmentLoadLevelFlow") Flow providesChangeEnrollmentLoadLevelFlow() {
		return new ChangeEnrollmentLoadLevelFlow();
	}

	@Provides @Named("changeEnrollmentLoginFlow") Flow providesChangeEnrollmentLoginFlow() {
		return new ChangeEnrollmentLoginFlow();
	}

	/**
	 * The key "languageChangeFlow" maps to ChangeLanguageFlow; the word order differs from the
	 * class name, and only the key string is matched.
	 */
	@Provides @Named("languageChangeFlow") Flow providesChangeLanguageFlow() {
		return new ChangeLanguageFlow();
	}

	/**
	 * "levelChangeFlow" gives a ChangeLevelFlow, which is a separate binding from
	 * "changeEnrollmentLevelFlow" above even though both names mention level changes.
	 */
	@Provides @Named("levelChangeFlow") Flow providesChangeLevelFlow() {
		return new ChangeLevelFlow();
	}

	/**
	 * The password flows (check token, generate token, get reset, set and verify) each have their
	 * own key. Each call builds a new object, so no data passes between them through this module.
	 */
	@Provides @Named("checkPasswordTokenFlow") Flow providesCheckPasswordTokenFlow() {
		return new CheckPasswordTokenFlow();
	}

	@Provides @Named("clientLogFlow") Flow providesClientLogFlow() {
		return new ClientLogFlow();
	}

	@Provides @Named("confirmLegalDisclaimerFlow") Flow providesConfirmLegalDisclaimerFlow() {
		return new ConfirmLegalDisclaimerFlow();
	}

	@Provides @Named("dailyCheckInFlow") Flow providesDailyCheckInFlow() {
		return new DailyCheckInFlow();
	}

	@Provides @Named("downloadFlow") Flow providesDownloadFlow() {
		return new DownloadFlow();
	}

	@Provides @Named("enrollStageFlow") Flow providesEnrollStageFlow() {
		return new EnrollStageFlow();
	}

	@Provides @Named("fetchQuestionnaireFlow") Flow providesFetchQuestionnaireFlow() {
		return new FetchQuestionnaireFlow();
	}

	@Provides @Named("generatePasswordTokenFlow") Flow providesGeneratePasswordTokenFlow() {
		return new GeneratePasswordTokenFlow();
	}

	/**
	 * Consumers ask for "getActionBadgeListFlow". The method name providesGetAllBadgesFlow plays
	 * no part in lookup, so renaming it does not affect injection.
	 */
	@Provides @Named("getActionBadgeListFlow") Flow providesGetAllBadgesFlow() {
		return new GetActionBadgeListFlow();
	}

	@Provides @Named("getCommonTagFlow") Flow providesGetCommonTagFlow() {
		return new GetCommonTagFlow();
	}

	@Provides @Named("getGoalLevelInfoAndProverbFlow") Flow providesGetGoalLevelInfoAndProverbFlow() {
		return new GetGoalLevelInfoAndProverbFlow();
	}

	@Provides @Named("getMinAppVersionFlow") Flow providesGetMinAppVersionFlow() {
		return new GetMinAppVersionFlow();
	}

	@Provides @Named("getPassedUnitAchievementFlow") Flow providesGetPassedUnitAchievementFlow() {
		return new GetPassedUnitAchievementFlow();
	}

	@Provides @Named("getProverbFlow") Flow providesGetProverbFlow() {
		return new GetProverbFlow();
	}

	@Provides @Named("getResetPasswordFlow") Flow providesGetResetPasswordFlow() {
		return new GetResetPasswordFlow();
	}

	@Provides @Named("getScholarBadgeProgressFlow") Flow providesGetScholarBadgeProgressFlow() {
		return new GetScholarBadgeProgressFlow();
	}

	@Provides @Named("getThirdPartyLoginInfoFlow") Flow providesGetThirdPartyLoginInfoFlow() {
		return new GetThirdPartyLoginInfoFlow();
	}

	@Provides @Named("getWeeklyResetInfoFlow") Flow providesGetWeeklyResetInfoFlow() {
		return new GetWeeklyResetInfoFlow();
	}

	/**
	 * "initialiseFlow" maps to InitialiseFlow. Like every binding here it is unscoped, so each
	 * request constructs a new one.
	 */
	@Provides @Named("initialiseFlow") Flow providesInitialiseFlow() {
		return new InitialiseFlow();
	}

	/**
	 * The level-zero bindings are split: home page and set goal sit at the top of the class and
	 * the rest are here. Their qualifier strings must stay unique across both places.
	 */
	@Provides @Named("levelZeroCompleteFlow") Flow providesLevelZeroCompleteFlow() {
		return new LevelZeroCompleteFlow();
	}

	@Provides @Named("levelZeroSetEvaluationFlow") Flow providesLevelZeroSetEvaluationFlow() {
		return new LevelZeroSetEvaluationFlow();
	}

	@Provides @Named("levelZeroSyncCenterClassFlow") Flow providesLevelZeroSyncCenterClassFlow() {
		return new LevelZeroSyncCenterClassFlow();
	}

	@Provides @Named("levelZeroUpdateEvaluationFlow") Flow providesLevelZeroUpdateEvaluationFlow() {
		return new LevelZeroUpdateEvaluationFlow();
	}

	@Provides @Named("likeBuddyFlow") Flow providesLikeBuddyFlow() {
		return new LikeBuddyFlow();
	}

	@Provides @Named("loadHimaStatusFlow") Flow providesLoadHimaStatusFlow() {
		return new LoadHimaStatusFlow();
	}

	@Provides @Named("loadLevelFlow") Flow providesLoadLevelFlow() {
		return new LoadLevelFlow();
	}

	/**
	 * The key starts with "get" while the class is LoadLocalBlurbFlow and the method says
	 * "Blurbs". Injection sites must use "getLocalBlurbFlow" exactly.
	 */
	@Provides @Named("getLocalBlurbFlow") Flow providesLoadLocalBlurbsFlow() {
		return new LoadLocalBlurbFlow();
	}

	@Provides @Named("loadTestResultFlow") Flow providesLoadTestResultFlow() {
		return new LoadTestResultFlow();
	}

	@Provides @Named("openMonthlyReportFlow") Flow providesOpenMonthlyReportFlow() {
		return new OpenMonthlyReportFlow();
	}

	/**
	 * The persist and sync flows for progress are separate keys ("persistProgressFlow" here,
	 * "syncProgressFlow" further down), each returning its own class.
	 */
	@Provides @Named("persistProgressFlow") Flow providesPersistProgressFlow() {
		return new PersistProgressFlow();
	}

	@Provides @Named("persistWritingRecordFlow") Flow providesPersistWritingRecordFlow() {
		return new PersistWritingRecordFlow();
	}

	@Provides @Named("resetHimaStatusFlow") Flow providesResetHimaStatusFlow() {
		return new ResetHimaStatusFlow();
	}

	@Provides @Named("resetQuestionnaireStatusFlow") Flow providesResetQuestionnaireStatusFlow() {
		return new ResetQuestionnaireStatusFlow();
	}

	@Provides @Named("saveQuestionnaireFlow") Flow providesSaveQuestionnaireFlow() {
		return new SaveQuestionnaireFlow();
	}

	@Provides @Named("sendCodeFlow") Flow providesSendCodeFlow() {
		return new SendCodeFlow();
	}

	@Provides @Named("sendUserFeedbackFlow") Flow providesSendUserFeedbackFlow() {
		return new SendUserFeedbackFlow();
	}

	@Provides @Named("setCommonTagFlow") Flow providesSetCommonTagFlow() {
		return new SetCommonTagFlow();
	}

	@Provides @Named("setPasswordFlow") Flow providesSetPasswordFlow() {
		return new SetPasswordFlow();
	}

	@Provides @Named("setWeeklyResetInfoFlow") Flow providesSetWeeklyResetInfoFlow() {
		return new SetWeeklyResetInfoFlow();
	}

	@Provides @Named("signInFlow") Flow providesSignInFlow() {
		return new SignInFlow();
	}

	/**
	 * The study-plan group starts here. Each of its seven keys maps to a distinct class, and none
	 * shares an instance with another.
	 */
	@Provides @Named("studyPlanCheckInInfoFlow") Flow providesStudyPlanCheckInInfoFlow() {
		return new StudyPlanCheckInInfoFlow();
	}

	/**
	 * Qualifier strings are compared exactly and are case sensitive, so an injection site must
	 * spell this long key character for character.
	 */
	@Provides @Named("studyPlanDetailedProgressPhoenixFlow") Flow providesStudyPlanDetailedProgressPhoenixFlow() {
		return new StudyPlanDetailedProgressPhoenixFlow();
	}

	@Provides @Named("studyPlanInfoFlow") Flow providesStudyPlanInfoFlow() {
		return new StudyPlanInfoFlow();
	}

	@Provides @Named("studyPlanMonthlyReportFlow") Flow providesStudyPlanMonthlyReportFlow() {
		return new StudyPlanMonthlyReportFlow();
	}

	@Provides @Named("studyPlanOverallFlow") Flow providesStudyPlanOverallFlow() {
		return new StudyPlanOverallFlow();
	}

	@Provides @Named("studyPlanProgressFlow") Flow providesStudyPlanProgressFlow() {
		return new StudyPlanProgressFlow();
	}

	@Provides @Named("studyPlanRankingFlow") Flow providesStudyPlanRankingFlow() {
		return new StudyPlanRankingFlow();
	}

	@Provides @Named("submitEnrollFlow") Flow providesSubmitEnrollFlow() {
		return new SubmitEnrollFlow();
	}

	@Provides @Named("submitStudyPlanFlow") Flow providesSubmitStudyPlanFlow() {
		return new SubmitStudyPlanFlow();
	}

	/**
	 * "switchGeTuiClientTokenFlow" is matched as written, with the same capitalisation as the
	 * class.
	 */
	@Provides @Named("switchGeTuiClientTokenFlow") Flow providesSwitchGeTuiClientTokenFlow() {
		return new SwitchGeTuiClientTokenFlow();
	}

	@Provides @Named("switchStudyGroupFlow") Flow providesSwitchStudyGroupFlow() {
		return new SwitchStudyGroupFlow();
	}

	@Provides @Named("syncEnrollmentFlow") Flow providesSyncEnrollmentFlow() {
		return new SyncEnrollmentFlow();
	}

	@Provides @Named("syncProgressFlow") Flow providesSyncProgressFlow() {
		return new SyncProgressFlow();
	}

	/**
	 * The key is "uploadUserPortraitFlow" and the class is UploadUserPortraitFlow, while the
	 * method name says Sync. Only the key is used for lookup.
	 */
	@Provides @Named("uploadUserPortraitFlow") Flow providesSyncUserPortraitFlow() {
		return new UploadUserPortraitFlow();
	}

	@Provides @Named("umbracoByKeyFlow") Flow providesUmbracoByKeyFlow() {
		return new UmbracoByKeyFlow();
	}

	@Provides @Named("unbindPhoneFlow") Flow providesUnbindPhoneFlow() {
		return new UnbindPhoneFlow();
	}

	/**
	 * The update flows (member setting, onboarding status and user context) are three separate
	 * keys, each constructed fresh on every request.
	 */
	@Provides @Named("updateMemberSettingFlow") Flow providesUpdateMemberSettingFlow() {
		return new UpdateMemberSettingFlow();
	}

	@Provides @Named("updateOnboardingStatusFlow") Flow providesUpdateOnboardingStatusFlow() {
		return new UpdateOnboardingStatusFlow();
	}

	@Provides @Named("updateUserContextFlow") Flow providesUpdateUserContextFlow() {
		return new UpdateUserContextFlow();
	}

	@Provides @Named("uploadStudyPlanShareFlow") Flow providesUploadStudyPlanShareFlow() {
		return new UploadStudyPlanShareFlow();
	}

	@Provides @Named("verifyPasswordFlow") Flow providesVerifyPasswordFlow() {
		return new VerifyPasswordFlow();
	}

	@Provides @Named("writingStatusFlow") Flow providesWritingStatusFlow() {
		return new WritingStatusFlow();
	}
}
