package com.ef.core.engage.execution.modules;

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
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import javax.inject.Provider;

/**
 * Holds one provider per binding that AppComponent exposes. Flow bindings are typed as their
 * concrete FlowProviderModule factory classes. The workflow executor, user utilities, user and
 * user service are typed only as javax.inject.Provider.
 */
public final class DaggerAppComponent implements AppComponent {
    private FlowProviderModule_ProvidesSubmitEnrollFlowFactory providesSubmitEnrollFlowProvider;
    private FlowProviderModule_ProvidesSwitchGeTuiClientTokenFlowFactory providesSwitchGeTuiClientTokenFlowProvider;
    private FlowProviderModule_ProvidesUmbracoByKeyFlowFactory providesUmbracoByKeyFlowProvider;
    private FlowProviderModule_ProvidesSyncEnrollmentFlowFactory providesSyncEnrollmentFlowProvider;
    /**
     * Unlike the other fields, this holds a module instance rather than a per-binding provider.
     */
    private TaskProviderModule taskProviderModule;
    private FlowProviderModule_ProvidesSyncProgressFlowFactory providesSyncProgressFlowProvider;
    private FlowProviderModule_ProvidesSubmitStudyPlanFlowFactory providesSubmitStudyPlanFlowProvider;
    private FlowProviderModule_ProvidesSwitchStudyGroupFlowFactory providesSwitchStudyGroupFlowProvider;
    private FlowProviderModule_ProvidesSyncUserPortraitFlowFactory providesSyncUserPortraitFlowProvider;
    private FlowProviderModule_ProvidesUnbindPhoneFlowFactory providesUnbindPhoneFlowProvider;
    private FlowProviderModule_ProvidesUploadStudyPlanShareFlowFactory providesUploadStudyPlanShareFlowProvider;
    private Provider<AbstractWorkflowExecutor> providesWorkflowProvider;
    private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;
    private FlowProviderModule_ProvidesVerifyPasswordFlowFactory providesVerifyPasswordFlowProvider;
    private FlowProviderModule_ProvidesUpdateOnboardingStatusFlowFactory providesUpdateOnboardingStatusFlowProvider;
    private FlowProviderModule_ProvidesUpdateMemberSettingFlowFactory providesUpdateMemberSettingFlowProvider;
    private FlowProviderModule_ProvidesWritingStatusFlowFactory providesWritingStatusFlowProvider;
    /**
     * Typed as Provider<User>, so each get() call can hand back a User rather than one captured
     * when the component was built.
     */
    private Provider<User> providesUserProvider;
    private FlowProviderModule_ProvidesUpdateUserContextFlowFactory providesUpdateUserContextFlowProvider;
    private Provider<AbstractUserService> providesUserServiceProvider;

    /**
     * Each call returns a new builder, so callers never share builder state. The nested
     * DaggerAppComponent.Builder must be assignable to AppComponent.Builder for this return to
     * compile.
     */
    public static AppComponent.Builder builder() {
        return new DaggerAppComponent.Builder();
    }
}
