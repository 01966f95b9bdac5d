package com.ef.core.engage.execution.modules;

import com.ef.core.datalayer.BaasConfig;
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
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvideGetMinAppVersionTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvideGetResetPasswordTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesFetchQuestionnaireTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGeneratePasswordTokenTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetAllBadgesTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetCommonTagTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetPassedUnitAchievementTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetProverbTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetThirdPartyLoginInfoTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetUserAchievementInfoTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetWeeklyResetInfoTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanInfoTaskFactory;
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
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.graduation.GraduationEngine;
import com.ef.engage.domainlayer.graduation.GraduationEngine_MembersInjector;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;
import com.ef.engage.domainlayer.model.User;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.inject.Provider;

/**
 * Holds the providers and the task module that every inject method below reads from. The fields
 * are not final and nothing here assigns them, so they must all be set before any inject method
 * runs. A null field throws NullPointerException at its first get() or module call.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Each provider is read through get() at injection time, not cached here. Whether two injected
     * objects share a value depends only on what the provider returns.
     */
    private Provider<AbstractCoursewareUtilities> providesCoursewareUtilitiesProvider;

    /**
     * The BaasConfig from this provider goes only into GetMinAppVersionTask's baasConfig member,
     * despite the field name.
     */
    private Provider<BaasConfig> providesDomainProvider;

    private Provider<AbstractDownloadUtilities> providesDownloadUtilitiesProvider;

    private Provider<AbstractEnrollmentUtilities> providesEnrollmentUtilitiesProvider;

    private Provider<AbstractLocalizationUtilities> providesLocalizationUtilitiesProvider;

    private Provider<AbstractProgress> providesProgressEngineProvider;

    private Provider<AbstractStudyPlanUtilities> providesStudyPlanUtilitiesProvider;

    /**
     * The User is fetched again on every injection. A task injected after the user changes
     * receives whatever this provider returns at that moment.
     */
    private Provider<User> providesUserProvider;

    private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;

    /**
     * Flow injectors call the module methods directly through these proxy calls rather than
     * through a Provider field. Every flow injection therefore asks the module for its task
     * afresh.
     */
    private TaskProviderModule taskProviderModule;

    /**
     * Inner, non-static class, so each method reads the outer component's fields when it is
     * called, not when this object is created.
     */
    private final class DomainComponentImpl implements DomainComponent {

        /**
         * Fills the members in place and returns the same instance, so callers may ignore the
         * return value or chain the call.
         */
        @CanIgnoreReturnValue
        private FetchQuestionnaireFlow injectFetchQuestionnaireFlow(
                FetchQuestionnaireFlow instance) {
            // The task comes from the module at injection time; it is not taken from the
            // enrollment provider used by FetchQuestionnaireTask below.
            FetchQuestionnaireFlow_MembersInjector.injectFetchQuestionnaireTask(
                    instance,
                    TaskProviderModule_ProvidesFetchQuestionnaireTaskFactory
                            .proxyProvidesFetchQuestionnaireTask(taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private FetchQuestionnaireTask injectFetchQuestionnaireTask(
                FetchQuestionnaireTask instance) {
            // One get() per injection; two tasks injected in turn each trigger their own provider
            // call.
            FetchQuestionnaireTask_MembersInjector.injectEnrollmentUtilities(
                    instance, providesEnrollmentUtilitiesProvider.get());
            return instance;
        }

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

        @CanIgnoreReturnValue
        private GeneratePasswordTokenTask injectGeneratePasswordTokenTask(
                GeneratePasswordTokenTask instance) {
            GeneratePasswordTokenTask_MembersInjector.injectUserUtilities(
                    instance, providesUserUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private GetActionBadgeListFlow injectGetActionBadgeListFlow(
                GetActionBadgeListFlow instance) {
            // The action badge list task is filled from the module's providesGetAllBadgesTask
            // method, not from a method named after the action badge list.
            GetActionBadgeListFlow_MembersInjector.injectGetActionBadgeListTask(
                    instance,
                    TaskProviderModule_ProvidesGetAllBadgesTaskFactory
                            .proxyProvidesGetAllBadgesTask(taskProviderModule));
            // Second module call for the same flow; both tasks are obtained before the method
            // returns, in this order.
            GetActionBadgeListFlow_MembersInjector.injectGetUserAchievementInfoTask(
                    instance,
                    TaskProviderModule_ProvidesGetUserAchievementInfoTaskFactory
                            .proxyProvidesGetUserAchievementInfoTask(
                                    taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private GetActionBadgeListTask injectGetActionBadgeListTask(
                GetActionBadgeListTask instance) {
            // Four providers are read in sequence. If one throws, the members set before it stay
            // set and the later ones stay unset.
            GetActionBadgeListTask_MembersInjector.injectUser(instance, providesUserProvider.get());
            GetActionBadgeListTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            GetActionBadgeListTask_MembersInjector.injectLocalizationUtilities(
                    instance, providesLocalizationUtilitiesProvider.get());
            GetActionBadgeListTask_MembersInjector.injectDownloadUtilities(
                    instance, providesDownloadUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private GetCommonTagFlow injectGetCommonTagFlow(GetCommonTagFlow instance) {
            GetCommonTagFlow_MembersInjector.injectGetCommonTagTask(
                    instance,
                    TaskProviderModule_ProvidesGetCommonTagTaskFactory
                            .proxyProvidesGetCommonTagTask(taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private GetCommonTagTask injectGetCommonTagTask(GetCommonTagTask instance) {
            GetCommonTagTask_MembersInjector.injectCoursewareUtilities(
                    instance, providesCoursewareUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private GetGoalLevelInfoAndProverbFlow injectGetGoalLevelInfoAndProverbFlow(
                GetGoalLevelInfoAndProverbFlow instance) {
            // The study plan info task and the proverb task are asked from the module separately,
            // in this order. The proverb task here is a distinct call from the one made for
            // GetProverbFlow.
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

        @CanIgnoreReturnValue
        private GetLegalDisclaimerTask injectGetLegalDisclaimerTask(
                GetLegalDisclaimerTask instance) {
            // Study plan utilities are set before the user here, the reverse of
            // GetActionBadgeListTask. The order only matters if a provider's get() has side
            // effects.
            GetLegalDisclaimerTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            GetLegalDisclaimerTask_MembersInjector.injectUser(instance, providesUserProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private GetMarketTask injectGetMarketTask(GetMarketTask instance) {
            GetMarketTask_MembersInjector.injectUserUtilities(
                    instance, providesUserUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private GetMinAppVersionFlow injectGetMinAppVersionFlow(
                GetMinAppVersionFlow instance) {
            // The method on this factory is named proxyProvide..., not proxyProvides...; renaming
            // the module method changes which factory method must be called.
            GetMinAppVersionFlow_MembersInjector.injectGetMinAppVersionTask(
                    instance,
                    TaskProviderModule_ProvideGetMinAppVersionTaskFactory
                            .proxyProvideGetMinAppVersionTask(taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private GetMinAppVersionTask injectGetMinAppVersionTask(
                GetMinAppVersionTask instance) {
            // Three providers are read per injection: user utilities, the config from
            // providesDomainProvider, then the user. A failure in a later get() leaves the earlier
            // members set.
            GetMinAppVersionTask_MembersInjector.injectUserUtilities(
                    instance, providesUserUtilitiesProvider.get());
            // The config injected as baasConfig comes from the provider named
            // providesDomainProvider.
            GetMinAppVersionTask_MembersInjector.injectBaasConfig(instance, providesDomainProvider.get());
            GetMinAppVersionTask_MembersInjector.injectUser(instance, providesUserProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private GetPassedUnitAchievementFlow injectGetPassedUnitAchievementFlow(
                GetPassedUnitAchievementFlow instance) {
            // Like every flow injector, this holds no reference to the module after the call; only
            // the returned task is kept in the flow.
            GetPassedUnitAchievementFlow_MembersInjector.injectGetPassedUnitAchievementTask(
                    instance,
                    TaskProviderModule_ProvidesGetPassedUnitAchievementTaskFactory
                            .proxyProvidesGetPassedUnitAchievementTask(
                                    taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private GetPassedUnitAchievementTask injectGetPassedUnitAchievementTask(
                GetPassedUnitAchievementTask instance) {
            // User, courseware, localization and download members are filled in this order, each
            // by a separate get().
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

        @CanIgnoreReturnValue
        private GetProverbFlow injectGetProverbFlow(GetProverbFlow instance) {
            GetProverbFlow_MembersInjector.injectGetProverbTask(
                    instance,
                    TaskProviderModule_ProvidesGetProverbTaskFactory
                            .proxyProvidesGetProverbTask(taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private GetProverbTask injectGetProverbTask(GetProverbTask instance) {
            GetProverbTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private GetResetPasswordFlow injectGetResetPasswordFlow(
                GetResetPasswordFlow instance) {
            // As with GetMinAppVersionFlow, the factory method is proxyProvide..., without the
            // trailing s.
            GetResetPasswordFlow_MembersInjector.injectGetResetPasswordTask(
                    instance,
                    TaskProviderModule_ProvideGetResetPasswordTaskFactory
                            .proxyProvideGetResetPasswordTask(taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private GetResetPasswordTask injectGetResetPasswordTask(
                GetResetPasswordTask instance) {
            // User utilities are set before the user. Both come from separate providers read at
            // this call.
            GetResetPasswordTask_MembersInjector.injectUserUtilities(
                    instance, providesUserUtilitiesProvider.get());
            GetResetPasswordTask_MembersInjector.injectUser(instance, providesUserProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private GetScholarBadgeProgressFlow injectGetScholarBadgeProgressFlow(
                GetScholarBadgeProgressFlow instance) {
            // The scholar badge progress task is fetched from the module once per flow injection.
            GetScholarBadgeProgressFlow_MembersInjector.injectGetScholarBadgeProgressTask(
                    instance,
                    TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory
                            .proxyProvidesGetScholarBadgeProgressTask(
                                    taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private GetScholarBadgeProgressTask injectGetScholarBadgeProgressTask(
                GetScholarBadgeProgressTask instance) {
            // Three members, each from its own provider call: study plan utilities, user, then
            // download utilities.
            GetScholarBadgeProgressTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            GetScholarBadgeProgressTask_MembersInjector.injectUser(
                    instance, providesUserProvider.get());
            GetScholarBadgeProgressTask_MembersInjector.injectDownloadUtilities(
                    instance, providesDownloadUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private GetStaticBadgeInfoListTask injectGetStaticBadgeInfoListTask(
                GetStaticBadgeInfoListTask instance) {
            // The user is set before study plan utilities, the reverse of GetLegalDisclaimerTask.
            GetStaticBadgeInfoListTask_MembersInjector.injectUser(
                    instance, providesUserProvider.get());
            GetStaticBadgeInfoListTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private GetThirdPartyLoginInfoFlow injectGetThirdPartyLoginInfoFlow(
                GetThirdPartyLoginInfoFlow instance) {
            // The third-party login info task is obtained from the module at each injection of
            // this flow.
            GetThirdPartyLoginInfoFlow_MembersInjector.injectGetThirdPartyLoginInfoTask(
                    instance,
                    TaskProviderModule_ProvidesGetThirdPartyLoginInfoTaskFactory
                            .proxyProvidesGetThirdPartyLoginInfoTask(
                                    taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private GetThirdPartyLoginInfoTask injectGetThirdPartyLoginInfoTask(
                GetThirdPartyLoginInfoTask instance) {
            GetThirdPartyLoginInfoTask_MembersInjector.injectUserUtilities(
                    instance, providesUserUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private GetUserAchievementInfoTask injectGetUserAchievementInfoTask(
                GetUserAchievementInfoTask instance) {
            // Only study plan utilities are injected; this task receives no user from this
            // component.
            GetUserAchievementInfoTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private GetWeeklyResetInfoFlow injectGetWeeklyResetInfoFlow(
                GetWeeklyResetInfoFlow instance) {
            // The weekly reset info task is obtained from the module at each injection of this
            // flow.
            GetWeeklyResetInfoFlow_MembersInjector.injectGetWeeklyResetInfoTask(
                    instance,
                    TaskProviderModule_ProvidesGetWeeklyResetInfoTaskFactory
                            .proxyProvidesGetWeeklyResetInfoTask(taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private GetWeeklyResetInfoTask injectGetWeeklyResetInfoTask(
                GetWeeklyResetInfoTask instance) {
            // Only study plan utilities are injected, as with GetUserAchievementInfoTask and
            // GetProverbTask.
            GetWeeklyResetInfoTask_MembersInjector.injectStudyPlanUtilities(
                    instance, providesStudyPlanUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private GraduationEngine injectGraduationEngine(GraduationEngine instance) {
            // The AbstractProgress from providesProgressEngineProvider is the engine's only member
            // set here. A fresh get() is made for every engine injected.
            GraduationEngine_MembersInjector.injectProgressEngine(
                    instance, providesProgressEngineProvider.get());
            return instance;
        }
    }
}
