/*
 * Maps each subscriber class to a prebuilt description of its event-handler methods, so the
 * greenrobot EventBus can register subscribers without scanning every declared method by
 * reflection. The static initializer builds one SimpleSubscriberInfo per class and stores it
 * through putIndex in one shared map. After that, getSubscriberInfo only reads the map. Each entry
 * names a handler method by string, the event type it takes, the thread it runs on and whether it
 * is sticky. A bus consults this index only if the index was added to it when it was built, and it
 * asks once for each class in a subscriber's hierarchy while registering that subscriber.
 */
package com.ef.core.engage.smartenglish;

import com.ef.core.basecomponent.event.AuthInvalidatedEvent;
import com.ef.core.basecomponent.event.EcScheduleShownEvent;
import com.ef.core.basecomponent.event.LanguageChangedEvent;
import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent;
import com.ef.core.engage.execution.events.CheckUnitEvent;
import com.ef.core.engage.execution.events.ContentUpgradeEvent;
import com.ef.core.engage.execution.events.ContentUpgradeEventCompletion;
import com.ef.core.engage.execution.events.CreateUnitEvent;
import com.ef.core.engage.execution.events.GetCouponsEvent;
import com.ef.core.engage.execution.events.GetCouponsEventCompletion;
import com.ef.core.engage.execution.events.LevelMoveOnEvent;
import com.ef.core.engage.execution.events.LevelMoveOnEventCompletion;
import com.ef.core.engage.execution.events.LoadingLevelMoveOnStatusEvent;
import com.ef.core.engage.execution.events.MyEcLoginEvent;
import com.ef.core.engage.execution.events.OnStudyPlanRefreshCompleteEvent;
import com.ef.core.engage.execution.events.PreCheckLevelMoveOnStatusEvent;
import com.ef.core.engage.execution.events.RemoveLocalDataEvent;
import com.ef.core.engage.execution.events.SyncFailureEvent;
import com.ef.core.engage.ui.events.ForceLogoutEvent;
import com.ef.engage.domainlayer.execution.events.BadgesShareEvent;
import com.ef.engage.domainlayer.execution.events.BindPhoneEvent;
import com.ef.engage.domainlayer.execution.events.ChangeEnrollmentLoginEvent;
import com.ef.engage.domainlayer.execution.events.ChangeEnrollmentLoginEventCompletion;
import com.ef.engage.domainlayer.execution.events.CheckPasswordTokenEvent;
import com.ef.engage.domainlayer.execution.events.ConfirmLegalDisclaimerEvent;
import com.ef.engage.domainlayer.execution.events.ContentUpdateEvent;
import com.ef.engage.domainlayer.execution.events.DownloadEvent;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;
import com.ef.engage.domainlayer.execution.events.EnrollStageEvent;
import com.ef.engage.domainlayer.execution.events.EnrollmentSyncEvent;
import com.ef.engage.domainlayer.execution.events.ExchangeThirdPartyTokenEvent;
import com.ef.engage.domainlayer.execution.events.FetchQuestionnaireEvent;
import com.ef.engage.domainlayer.execution.events.GeneratePasswordTokenEvent;
import com.ef.engage.domainlayer.execution.events.GetAllBadgesEvent;
import com.ef.engage.domainlayer.execution.events.GetCommonTagEvent;
import com.ef.engage.domainlayer.execution.events.GetGoalLevelInfoAndProverbEvent;
import com.ef.engage.domainlayer.execution.events.GetMinAppVersionEvent;
import com.ef.engage.domainlayer.execution.events.GetPassedUnitAchievementEvent;
import com.ef.engage.domainlayer.execution.events.GetProverbEvent;
import com.ef.engage.domainlayer.execution.events.GetResetPasswordEvent;
import com.ef.engage.domainlayer.execution.events.GetThirdPartyLoginInfoEvent;
import com.ef.engage.domainlayer.execution.events.GetWeeklyResetInfoEvent;
import com.ef.engage.domainlayer.execution.events.GraduationEvent;
import com.ef.engage.domainlayer.execution.events.LevelZeroCompleteEvent;
import com.ef.engage.domainlayer.execution.events.LevelZeroHomePageEvent;
import com.ef.engage.domainlayer.execution.events.LevelZeroSetEvaluationEvent;
import com.ef.engage.domainlayer.execution.events.LevelZeroSetGoalEvent;
import com.ef.engage.domainlayer.execution.events.LevelZeroSyncCenterClassEvent;
import com.ef.engage.domainlayer.execution.events.LevelZeroUpdateEvaluationEvent;
import com.ef.engage.domainlayer.execution.events.LikeBuddyEvent;
import com.ef.engage.domainlayer.execution.events.LoadHimaStatusEvent;
import com.ef.engage.domainlayer.execution.events.LoadTestResultEvent;
import com.ef.engage.domainlayer.execution.events.LoginEvent;
import com.ef.engage.domainlayer.execution.events.LoginEventCompletion;
import com.ef.engage.domainlayer.execution.events.LowStorageEvent;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.ResetHimaStatusEvent;
import com.ef.engage.domainlayer.execution.events.ResetQuestionnaireStatusEvent;
import com.ef.engage.domainlayer.execution.events.SaveQuestionnaireEvent;
import com.ef.engage.domainlayer.execution.events.SendFeedbackEvent;
import com.ef.engage.domainlayer.execution.events.SetCommonTagEvent;
import com.ef.engage.domainlayer.execution.events.SetPasswordEvent;
import com.ef.engage.domainlayer.execution.events.SetWeeklyResetInfoEvent;
import com.ef.engage.domainlayer.execution.events.SignInEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanCheckInInfoEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanDetailedProgressPhoenixEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanInfoEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanMonthlyReportEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanOverallEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanProgressEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanRankingEvent;
import com.ef.engage.domainlayer.execution.events.SubmitStudyPlanEvent;
import com.ef.engage.domainlayer.execution.events.SwitchStudyGroupEvent;
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent;
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEventCompletion;
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent;
import com.ef.engage.domainlayer.execution.events.SyncProgressEventCompletion;
import com.ef.engage.domainlayer.execution.events.UmbracoByKeyEvent;
import com.ef.engage.domainlayer.execution.events.UnbindPhoneEvent;
import com.ef.engage.domainlayer.execution.events.UpdateGroupProgressEvent;
import com.ef.engage.domainlayer.execution.events.UpdateMemberSettingEvent;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEventCompletion;
import com.ef.engage.domainlayer.execution.events.UploadUserPortraitEvent;
import com.ef.engage.domainlayer.execution.events.VerifyPasswordEvent;
import com.ef.engage.domainlayer.execution.events.WritingStatusEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's single lookup hook. The bus calls getSubscriberInfo with a Class and
 * turns the returned method descriptions into subscriptions. Many classes appear twice, once under
 * a ui package and once under deprecatedui. Those are distinct keys, so each has to be kept in
 * step with its own class.
 */
public class AppEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class, so a subclass gets nothing from its parent's key. The
     * bus finds inherited handlers by asking again for each superclass. The map is written only
     * during static initialization and is only read afterward.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Created before any putIndex call, because putIndex writes into it. The static block runs
        // once, when the class is first initialized, which is before getSubscriberInfo can run on
        // any instance.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true after each class is SimpleSubscriberInfo's superclass-check flag, and every
        // entry passes the same value. The first two handlers use the five-argument form: posting
        // thread, priority 0, sticky. On registration each of them is handed at once the last
        // sticky event of its type. The other four use the two-argument form, which the library
        // fills in as posting thread, priority 0, not sticky. processRemoveLocalDataEvent is
        // looked up with GetResetPasswordEvent as its parameter type, so the method of that name
        // here must take that type.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.ProfilePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUploadUserPortraitEvent", UploadUserPortraitEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processRemoveLocalDataEvent", GetResetPasswordEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processGetThirdPartyDataEvent", GetThirdPartyLoginInfoEvent.class),
            new SubscriberMethodInfo("processExchangeThirdPartyTokenEvent", ExchangeThirdPartyTokenEvent.class),
            new SubscriberMethodInfo("processBindPhoneEvent", BindPhoneEvent.class),
            new SubscriberMethodInfo("processUnbindPhoneEvent", UnbindPhoneEvent.class),
        }));

        // One sticky handler. If a LevelZeroCompleteEvent was posted sticky before this presenter
        // registers, the presenter receives it during registration, on the thread that called
        // register.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.presenters.LevelZeroStartNewJourneyPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processLevelZeroCompleteEvent", LevelZeroCompleteEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Seven sticky handlers, all on the posting thread. The list matches the ui
        // ModulePresenter entry further down, but the two are separate keys. A change to one
        // class's handlers needs only that class's entry edited.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.presenters.ModulePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getDownloadProgressEvent", DownloadStatusEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getGraduationEvent", GraduationEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getDownloadEvent", DownloadEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onLowStorageEvent", LowStorageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSyncEnrollmentEvent", SyncEnrollmentEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processWritingStatusEvent", WritingStatusEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onActiveUnitChanged", ActiveUnitAdvancedEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // The submit, info and legal-disclaimer results are all sticky. A fragment that registers
        // after one of them was posted sticky still receives the latest one when it registers.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.fragment.SetStudyGoalPhoenixFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSubmitStudyPlanEvent", SubmitStudyPlanEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processStudyPlanInfoEvent", StudyPlanInfoEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processConfirmLegalDisclaimerEvent", ConfirmLegalDisclaimerEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Each string must name a method declared directly on this class that takes exactly the
        // listed event type. The library resolves it with getDeclaredMethod, which ignores
        // inherited methods. If a method is renamed and the string is not updated, register throws
        // an EventBusException for this class.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.ModulePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getDownloadProgressEvent", DownloadStatusEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getGraduationEvent", GraduationEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getDownloadEvent", DownloadEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onLowStorageEvent", LowStorageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSyncEnrollmentEvent", SyncEnrollmentEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processWritingStatusEvent", WritingStatusEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onActiveUnitChanged", ActiveUnitAdvancedEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // The handler named getNotificationEvent receives SendFeedbackEvent, not
        // NotificationEvent. The event type listed here, not the method name, decides which posts
        // reach it.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.activity.SendFeedbackActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getNotificationEvent", SendFeedbackEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // A sticky GetProverbEvent handler on the posting thread. The ui RankingShareFragment and
        // both CheckInAndBadgeShareFragment entries register the same handler name for the same
        // event, so one post reaches every one of them that is registered.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.fragment.RankingShareFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processGetProverbEvent", GetProverbEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // The same three sticky handlers as the two Phoenix variants. The bus keeps a sticky event
        // until it is replaced by a newer one of that type or removed. Until then, each of these
        // fragments is handed that same last SubmitStudyPlanEvent when it registers.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.fragment.SetStudyGoalFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSubmitStudyPlanEvent", SubmitStudyPlanEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processStudyPlanInfoEvent", StudyPlanInfoEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processConfirmLegalDisclaimerEvent", ConfirmLegalDisclaimerEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Same handler set as the ui SetStudyGoalPhoenixFragment entry above, kept under this
        // class's own key.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.fragment.SetStudyGoalPhoenixFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSubmitStudyPlanEvent", SubmitStudyPlanEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processStudyPlanInfoEvent", StudyPlanInfoEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processConfirmLegalDisclaimerEvent", ConfirmLegalDisclaimerEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Not sticky and on the posting thread. Only a CheckPasswordTokenEvent posted while this
        // presenter is registered reaches it, and the handler runs on whichever thread posted that
        // event.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.AppLinkHandlingPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processCheckPasswordTokenEvent", CheckPasswordTokenEvent.class),
        }));

        // Two entries share the name processRemoveLocalDataEvent with different parameter types:
        // RemoveLocalDataEvent, written fully qualified, and GetResetPasswordEvent.
        // getDeclaredMethod picks each overload by its parameter type, so both overloads must
        // exist on this class for registration to succeed.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSwitchStudyGroupEvent", SwitchStudyGroupEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processRemoveLocalDataEvent", com.ef.core.engage.execution.events.RemoveLocalDataEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processRemoveLocalDataEvent", GetResetPasswordEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // MAIN means the bus calls onHandleInvalidToken on the Android main thread. It calls it
        // directly when the AuthInvalidatedEvent is posted from the main thread, and otherwise
        // queues the call to that thread. The handler is not sticky, so an event posted before the
        // application object registers is not replayed.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.application.EFDroidApp.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHandleInvalidToken", AuthInvalidatedEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers take the defaults: posting thread, priority 0, not sticky. The same pair
        // of names appears on AuthenticationSecurityCodePresenter, and GeneratePasswordTokenEvent
        // also reaches AuthenticationPasswordPresenter. One post of that event therefore reaches
        // each of them that is registered at the time.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.AuthenticationMobilePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUnbindPhoneEvent", UnbindPhoneEvent.class),
            new SubscriberMethodInfo("processGeneratePasswordTokenEvent", GeneratePasswordTokenEvent.class),
        }));

        // Only processSyncEnrollmentEventCompletion is non-sticky here, while the ui
        // LessonPresenter marks it sticky. All nine run at priority 0 on the posting thread. Among
        // other subscribers of the same event at equal priority, the bus delivers in the order the
        // subscribers registered.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.presenters.LessonPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSyncEnrollmentEventCompletion", SyncEnrollmentEventCompletion.class),
            new SubscriberMethodInfo("processCreateUnitEvent", CreateUnitEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getNotificationEvent", NotificationEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getDownloadProgressEvent", DownloadStatusEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getDownloadEvent", DownloadEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onActiveUnitChanged", ActiveUnitAdvancedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processCheckUnitEvent", CheckUnitEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getGraduationEvent", GraduationEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSyncFailureEvent", SyncFailureEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // A sticky check-in info handler. The deprecated CheckInRecordFragment and both
        // ModuleCelebrationPresenter entries also subscribe to StudyPlanCheckInInfoEvent.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.fragment.CheckInRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processStudyPlanCheckInInfoEvent", StudyPlanCheckInInfoEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Same single sticky proverb handler as the ui CheckInAndBadgeShareFragment entry.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.fragment.CheckInAndBadgeShareFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processGetProverbEvent", GetProverbEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Sticky here, unlike the RankingRecyclerAdapter entries for the same
        // StudyPlanRankingEvent. A newly registered fragment is handed the last ranking result,
        // while an adapter is not.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.fragment.RankingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processStudyPlanRankingEvent", StudyPlanRankingEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Uses all three constructor forms. Five handlers are MAIN and sticky.
        // processBindPhoneEvent is MAIN but not sticky. processSignInEvent takes the defaults, so
        // it runs on the posting thread with no replay. If this handler registers from a
        // background thread, a replayed sticky event for a MAIN handler is queued to the main
        // thread and does not arrive during the register call.
        putIndex(new SimpleSubscriberInfo(flutter.plugins.handlers.LoginHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processMyEcLoginEvent", MyEcLoginEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("processChangeEnrollmentLoginEvent", ChangeEnrollmentLoginEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("processLoginEvent", LoginEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("processChangeEnrollmentLoginCompletionEvent", ChangeEnrollmentLoginEventCompletion.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("processBindPhoneEvent", BindPhoneEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("processSignInEvent", SignInEvent.class),
            new SubscriberMethodInfo("processLoginCompletionEvent", LoginEventCompletion.class, ThreadMode.MAIN, 0, true),
        }));

        // Neither handler is sticky, so an adapter gets only the ranking and like results posted
        // while it is registered.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.adapter.RankingRecyclerAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processStudyPlanRankingEvent", StudyPlanRankingEvent.class),
            new SubscriberMethodInfo("processLikeBuddyEvent", LikeBuddyEvent.class),
        }));

        // The handler named processSetTargetEvent takes LevelZeroSetGoalEvent here. The
        // LevelZeroEvaluationsPresenter entries use the same name for LevelZeroSetEvaluationEvent,
        // and each name is resolved against its own class.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.presenters.LevelZeroSetUnitTargetPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSetTargetEvent", LevelZeroSetGoalEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Same three sticky handlers as the other SetStudyGoal fragment entries, under this
        // class's own key.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.fragment.SetStudyGoalFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSubmitStudyPlanEvent", SubmitStudyPlanEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processStudyPlanInfoEvent", StudyPlanInfoEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processConfirmLegalDisclaimerEvent", ConfirmLegalDisclaimerEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // All six handlers are MAIN and not sticky. Results posted from background work are
        // delivered on the main thread. A result posted before this view model registers is missed
        // rather than replayed.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHandleEnrollStageEvent", EnrollStageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHandleLoadTestResultEvent", LoadTestResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHandleTestStatus", LoadHimaStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHandleResetStatus", ResetHimaStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHandleLoadingQuestionnaire", FetchQuestionnaireEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHandleAnswerUpload", SaveQuestionnaireEvent.class, ThreadMode.MAIN),
        }));

        // Two sticky handlers on the posting thread. The ui LevelZeroEvaluationsPresenter entry
        // lists the same pair.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.presenters.LevelZeroEvaluationsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSetTargetEvent", LevelZeroSetEvaluationEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processUpdateEvaluation", LevelZeroUpdateEvaluationEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // A sticky monthly report handler. Registering after the report was posted sticky still
        // delivers it at once.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.presenters.MonthlyReportPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processStudyPlanReportEvent", StudyPlanMonthlyReportEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Shares SubmitStudyPlanEvent with the SetStudyGoal fragments. One post reaches each of
        // them that is registered, and one sticky post is replayed to each as it registers.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.fragment.MonthlyReportSetGoalFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processGetGoalLevelInfoAndProverbEvent", GetGoalLevelInfoAndProverbEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSubmitStudyPlanEvent", SubmitStudyPlanEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Mirrors the deprecated LevelZeroSetUnitTargetPresenter entry: the same name, the same
        // LevelZeroSetGoalEvent, sticky.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.LevelZeroSetUnitTargetPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSetTargetEvent", LevelZeroSetGoalEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // All five handlers are sticky here, whereas the ui entry leaves the two completion
        // handlers non-sticky. Only this class is handed an earlier SyncProgressEventCompletion or
        // SyncEnrollmentEventCompletion when it registers.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.presenters.ModuleCelebrationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSyncProgressCompletionEvent", SyncProgressEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSyncEnrollmentEventCompletion", SyncEnrollmentEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processStudyPlanCheckInInfo", StudyPlanCheckInInfoEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("badgesShare", BadgesShareEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processUpdateUserContextEvent", UpdateUserContextEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Same pair of sticky level-zero evaluation handlers as the deprecated entry above.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.LevelZeroEvaluationsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSetTargetEvent", LevelZeroSetEvaluationEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processUpdateEvaluation", LevelZeroUpdateEvaluationEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // A sticky BadgesShareEvent handler. Both ModuleCelebrationPresenter entries and the
        // deprecated BadgesSharePresenter use the same handler name.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.BadgesSharePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("badgesShare", BadgesShareEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Same sticky badgesShare handler as the ui BadgesSharePresenter entry.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.presenters.BadgesSharePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("badgesShare", BadgesShareEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Same sticky check-in info handler as the ui CheckInRecordFragment entry.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.fragment.CheckInRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processStudyPlanCheckInInfoEvent", StudyPlanCheckInInfoEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // MAIN and not sticky. Language changes reach the widget on the main thread, and only
        // while it is registered.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.widget.AttendTabViewContainer.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onApplyLanguage", LanguageChangedEvent.class, ThreadMode.MAIN),
        }));

        // 32 handlers, all sticky on the posting thread. Registering replays at most one held
        // event per listed type, and each handler is invoked on the registering thread before
        // register returns. For example, if both a LevelMoveOnEvent and a
        // LevelMoveOnEventCompletion were posted sticky earlier, onLevelMoveOn and
        // onLevelMoveOnCompletionEvent both run during that one call.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.LevelPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getNotificationEvent", NotificationEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSyncEnrollmentEventCompletion", SyncEnrollmentEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processUpdateUserContextEvent", UpdateUserContextEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processStudyPlanOverallEvent", StudyPlanOverallEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processLevelZeroHomePageEvent", LevelZeroHomePageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSyncProgressCompletionEvent", SyncProgressEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onLowStorageEvent", LowStorageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getItemProgressEvent", UpdateGroupProgressEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getDownloadProgressEvent", DownloadStatusEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getDownloadEvent", DownloadEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSwitchStudyGroupEvent", SwitchStudyGroupEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processUpdateMemberSettingEvent", UpdateMemberSettingEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processLevelZeroCompleteEvent", LevelZeroCompleteEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processGetAllBadgesEvent", GetAllBadgesEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processConfirmLegalDisclaimerEvent", ConfirmLegalDisclaimerEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processGetPassedUnitAchievementEvent", GetPassedUnitAchievementEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getGraduationEvent", GraduationEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onActiveUnitChanged", ActiveUnitAdvancedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onPreCheckStatusEvent", PreCheckLevelMoveOnStatusEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onLevelMoveOnStatusEvent", LoadingLevelMoveOnStatusEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onLevelMoveOnCompletionEvent", LevelMoveOnEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onLevelMoveOn", LevelMoveOnEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("handleGetCouponsCompletionEvent", GetCouponsEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("handleGetCouponsEvent", GetCouponsEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSyncFailureEvent", SyncFailureEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processContentUpgradeCompletionEvent", ContentUpgradeEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processContentUpgradeEvent", ContentUpgradeEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processGetWeeklyResetInfoEvent", GetWeeklyResetInfoEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSetWeeklyResetInfoEvent", SetWeeklyResetInfoEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processGetCommonTagEvent", GetCommonTagEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSetCommonTagEvent", SetCommonTagEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processLevelZeroSyncCenterClassEvent", LevelZeroSyncCenterClassEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // MAIN and not sticky. A schedule event reaches onHandleScheduleEvent only while this
        // activity is registered.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHandleScheduleEvent", EcScheduleShownEvent.class, ThreadMode.MAIN),
        }));

        // A sticky content handler. A TermsConditionsFragment that registers after the
        // UmbracoByKeyEvent was posted sticky still receives it.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.fragment.TermsConditionsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUmbracoByKeyEvent", UmbracoByKeyEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Same sticky proverb handler as the deprecated RankingShareFragment entry.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.fragment.RankingShareFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processGetProverbEvent", GetProverbEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Same sticky monthly report handler as the deprecated MonthlyReportPresenter entry.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.MonthlyReportPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processStudyPlanReportEvent", StudyPlanMonthlyReportEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // The bus finds these handlers when it registers any subclass, walks up the hierarchy and
        // asks this index for BasePresenter itself. If a subclass lists a method with the same
        // name and event type, the bus keeps only one subscription for that pair, the one found on
        // the subclass first.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSyncEnrollmentEvent", SyncEnrollmentEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processUpdateUserContextCompletionEvent", UpdateUserContextEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processUpdateUserContextEvent", UpdateUserContextEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processCheckUnitEvent", CheckUnitEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSyncProgressEvent", SyncProgressEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onHandleContentUpdate", ContentUpdateEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // A sticky progress handler. The deprecated ChangeStudyProgressFragment entry lists the
        // same handler.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.fragment.ChangeStudyProgressFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processStudyPlanProgressEvent", StudyPlanProgressEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // The handler named processStartUpEvent receives NotificationEvent and is sticky. A
        // NotificationEvent posted sticky before the splash presenter registers is delivered to it
        // during registration.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.SplashPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processStartUpEvent", NotificationEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Only the portrait-upload handler. The ui ProfilePresenter entry lists five more.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.presenters.ProfilePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUploadUserPortraitEvent", UploadUserPortraitEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Mirrors the ui RankingRecyclerAdapter entry: the same two non-sticky handlers on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.adapter.RankingRecyclerAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processStudyPlanRankingEvent", StudyPlanRankingEvent.class),
            new SubscriberMethodInfo("processLikeBuddyEvent", LikeBuddyEvent.class),
        }));

        // BindPhoneEvent also reaches ProfilePresenter on the posting thread and LoginHandler on
        // the main thread. One post can therefore run its handlers on two different threads.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.BindPhonePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processBindPhoneEvent", BindPhoneEvent.class),
        }));

        // Same nine handlers as the deprecated LessonPresenter, except that
        // processSyncEnrollmentEventCompletion is sticky here too. An earlier sync completion is
        // replayed when this presenter registers.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.LessonPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSyncEnrollmentEventCompletion", SyncEnrollmentEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processCreateUnitEvent", CreateUnitEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getNotificationEvent", NotificationEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getDownloadProgressEvent", DownloadStatusEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getDownloadEvent", DownloadEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onActiveUnitChanged", ActiveUnitAdvancedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processCheckUnitEvent", CheckUnitEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getGraduationEvent", GraduationEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSyncFailureEvent", SyncFailureEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // MAIN and not sticky, matching the deprecated CourseOverviewActivity entry.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.activity.CourseOverviewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHandleScheduleEvent", EcScheduleShownEvent.class, ThreadMode.MAIN),
        }));

        // As in the ui entry, the handler named getNotificationEvent receives SendFeedbackEvent,
        // sticky, on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.activity.SendFeedbackActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getNotificationEvent", SendFeedbackEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Same sticky proverb handler as the deprecated CheckInAndBadgeShareFragment entry.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.fragment.CheckInAndBadgeShareFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processGetProverbEvent", GetProverbEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Both handlers take the defaults, so each runs on the posting thread and only for events
        // posted while the presenter is registered.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.AuthenticationPasswordPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processVerifyPasswordEvent", VerifyPasswordEvent.class),
            new SubscriberMethodInfo("processGeneratePasswordTokenEvent", GeneratePasswordTokenEvent.class),
        }));

        // A single default handler: posting thread, not sticky.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.ResetPasswordPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSetPasswordEvent", SetPasswordEvent.class),
        }));

        // Same sticky progress handler as the ui ChangeStudyProgressFragment entry.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.fragment.ChangeStudyProgressFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processStudyPlanProgressEvent", StudyPlanProgressEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Unlike the deprecated entry, this lists only the RemoveLocalDataEvent overload of
        // processRemoveLocalDataEvent. GetResetPasswordEvent posts do not reach this class through
        // it.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.SettingMenuPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSwitchStudyGroupEvent", SwitchStudyGroupEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processRemoveLocalDataEvent", RemoveLocalDataEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Same sticky UmbracoByKeyEvent handler as the ui TermsConditionsFragment entry.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.fragment.TermsConditionsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUmbracoByKeyEvent", UmbracoByKeyEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // The two completion handlers use the two-argument form, so they are not sticky and miss
        // completions posted before registration. The other three are sticky.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.ModuleCelebrationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processSyncProgressCompletionEvent", SyncProgressEventCompletion.class),
            new SubscriberMethodInfo("processSyncEnrollmentEventCompletion", SyncEnrollmentEventCompletion.class),
            new SubscriberMethodInfo("processStudyPlanCheckInInfo", StudyPlanCheckInInfoEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("badgesShare", BadgesShareEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processUpdateUserContextEvent", UpdateUserContextEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // 34 handlers. processEnrollmentSyncEvent is the only non-sticky one. Compared with the ui
        // LevelPresenter, this entry also has the EnrollmentSyncEvent and
        // OnStudyPlanRefreshCompleteEvent handlers.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.presenters.LevelPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processEnrollmentSyncEvent", EnrollmentSyncEvent.class),
            new SubscriberMethodInfo("getNotificationEvent", NotificationEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSyncEnrollmentEventCompletion", SyncEnrollmentEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processUpdateUserContextEvent", UpdateUserContextEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processStudyPlanOverallEvent", StudyPlanOverallEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processOnStudyPlanRefreshCompleteEvent", OnStudyPlanRefreshCompleteEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processLevelZeroHomePageEvent", LevelZeroHomePageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSyncProgressCompletionEvent", SyncProgressEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onLowStorageEvent", LowStorageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getItemProgressEvent", UpdateGroupProgressEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getDownloadProgressEvent", DownloadStatusEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getDownloadEvent", DownloadEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSwitchStudyGroupEvent", SwitchStudyGroupEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processUpdateMemberSettingEvent", UpdateMemberSettingEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processLevelZeroCompleteEvent", LevelZeroCompleteEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processGetAllBadgesEvent", GetAllBadgesEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processConfirmLegalDisclaimerEvent", ConfirmLegalDisclaimerEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processGetPassedUnitAchievementEvent", GetPassedUnitAchievementEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getGraduationEvent", GraduationEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onActiveUnitChanged", ActiveUnitAdvancedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onPreCheckStatusEvent", PreCheckLevelMoveOnStatusEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onLevelMoveOnStatusEvent", LoadingLevelMoveOnStatusEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onLevelMoveOnCompletionEvent", LevelMoveOnEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onLevelMoveOn", LevelMoveOnEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("handleGetCouponsCompletionEvent", GetCouponsEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("handleGetCouponsEvent", GetCouponsEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSyncFailureEvent", SyncFailureEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processContentUpgradeCompletionEvent", ContentUpgradeEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processContentUpgradeEvent", ContentUpgradeEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processGetWeeklyResetInfoEvent", GetWeeklyResetInfoEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSetWeeklyResetInfoEvent", SetWeeklyResetInfoEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processGetCommonTagEvent", GetCommonTagEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSetCommonTagEvent", SetCommonTagEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processLevelZeroSyncCenterClassEvent", LevelZeroSyncCenterClassEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Default handler: posting thread, not sticky. Only a GetMinAppVersionEvent posted while
        // this handler is registered reaches it.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.handlers.AppUpdateHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processGetMinAppVersion", GetMinAppVersionEvent.class),
        }));

        // Same non-sticky pair as AuthenticationMobilePresenter, resolved against this class's own
        // declared methods.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.AuthenticationSecurityCodePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processUnbindPhoneEvent", UnbindPhoneEvent.class),
            new SubscriberMethodInfo("processGeneratePasswordTokenEvent", GeneratePasswordTokenEvent.class),
        }));

        // Adds processForceLogout on the main thread to the six sticky handlers that the
        // deprecated base entry lists. A subclass with its own key still gains these, because the
        // bus queries each class up the hierarchy.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.baseclass.BasePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processForceLogout", ForceLogoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("processSyncEnrollmentEvent", SyncEnrollmentEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processUpdateUserContextCompletionEvent", UpdateUserContextEventCompletion.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processUpdateUserContextEvent", UpdateUserContextEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processCheckUnitEvent", CheckUnitEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSyncProgressEvent", SyncProgressEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onHandleContentUpdate", ContentUpdateEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Same two sticky handlers as the ui MonthlyReportSetGoalFragment entry.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.fragment.MonthlyReportSetGoalFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processGetGoalLevelInfoAndProverbEvent", GetGoalLevelInfoAndProverbEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processSubmitStudyPlanEvent", SubmitStudyPlanEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Default handler, not sticky. A detailed-progress result posted before this presenter
        // registers is not delivered.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.StudyPlanDetailedProgressPhoenixPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processStudyPlanDetailedProgressPhoenixEvent", StudyPlanDetailedProgressPhoenixEvent.class),
        }));

        // Same sticky LevelZeroCompleteEvent handler as the deprecated entry and both
        // LevelPresenter entries.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.presenters.LevelZeroStartNewJourneyPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processLevelZeroCompleteEvent", LevelZeroCompleteEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Sticky ranking handler, like the deprecated RankingsFragment entry and unlike the
        // adapters.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.fragment.RankingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processStudyPlanRankingEvent", StudyPlanRankingEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Same non-sticky handler as the ui StudyPlanDetailedProgressPhoenixPresenter entry.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.presenters.StudyPlanDetailedProgressPhoenixPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processStudyPlanDetailedProgressPhoenixEvent", StudyPlanDetailedProgressPhoenixEvent.class),
        }));

        // Two sticky handlers. GetAllBadgesEvent is also handled by both LevelPresenter entries.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.deprecatedui.screens.fragment.ProfileShareFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processGetProverbEvent", GetProverbEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processGetAllBadgesEvent", GetAllBadgesEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // MAIN and not sticky. The questionnaire status reset runs on the main thread, and only
        // while this view model is registered.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.viewmodels.QuestionnaireStatusViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleQuestionnaireStatusReset", ResetQuestionnaireStatusEvent.class, ThreadMode.MAIN),
        }));

        // Same MAIN language handler as the deprecated AttendTabViewContainer entry.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.widget.AttendTabViewContainer.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onApplyLanguage", LanguageChangedEvent.class, ThreadMode.MAIN),
        }));

        // Same two sticky handlers as the deprecated ProfileShareFragment entry.
        putIndex(new SimpleSubscriberInfo(com.ef.core.engage.ui.screens.fragment.ProfileShareFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("processGetProverbEvent", GetProverbEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("processGetAllBadgesEvent", GetAllBadgesEvent.class, ThreadMode.POSTING, 0, true),
        }));

    }

    /**
     * Keys each entry on the class it describes. A second call for the same class replaces that
     * class's earlier entry rather than merging the two handler lists.
     */
    private static void putIndex(SubscriberInfo info) {
        // HashMap.put returns the previous value for the key, and that value is discarded here.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by the bus once per class while it walks a subscriber's hierarchy during register.
     * Returns the prebuilt entry for that exact class, or null when the class has no entry.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup uses Class equality, so only the exact class listed matches. A subclass or
        // superclass does not.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // On a hit, the bus resolves only the listed method names instead of scanning every
        // declared method.
        if (info != null) {
            return info;
        } else {
            // For a class with no entry, for example a subclass of LevelPresenter that is not
            // listed, the bus by default scans that class for @Subscribe methods by reflection,
            // then asks again for its superclass.
            return null;
        }
    }
}
