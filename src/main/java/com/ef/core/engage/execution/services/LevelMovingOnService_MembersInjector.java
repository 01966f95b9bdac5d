/*
 * Fills a LevelMovingOnService's injected fields from providers held since construction.
 * injectMembers first sets the base class's domain listener, data provider and workflow executor,
 * then the courseware. It then wraps each flow provider in DoubleCheck.lazy, so a flow is created
 * only on its first get() and the same instance is returned afterwards. Each static inject method
 * writes one field and can be called on its own.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LevelMovingOnService_MembersInjector implements MembersInjector<LevelMovingOnService> {
    /**
     * Providers are kept rather than their values, so each injectMembers call asks them again;
     * whether that yields shared or new objects is up to the providers.
     */
    private final Provider<DomainListener> domainListenerProvider;
    private final Provider<IDataProvider> dataProvider;
    private final Provider<AbstractWorkflowExecutor> workflowProvider;
    private final Provider<Courseware> coursewareProvider;
    private final Provider<Flow> levelMoveOnFlowProvider;
    private final Provider<Flow> loadLevelMoveOnStatusFlowProvider;

    public LevelMovingOnService_MembersInjector(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<Courseware> coursewareProvider, Provider<Flow> levelMoveOnFlowProvider, Provider<Flow> loadLevelMoveOnStatusFlowProvider) {  
        this.domainListenerProvider = domainListenerProvider;  
        this.dataProvider = dataProvider;  
        this.workflowProvider = workflowProvider;  
        this.coursewareProvider = coursewareProvider;  
        this.levelMoveOnFlowProvider = levelMoveOnFlowProvider;  
        this.loadLevelMoveOnStatusFlowProvider = loadLevelMoveOnStatusFlowProvider;  
    }

    public static MembersInjector<LevelMovingOnService> create(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<Courseware> coursewareProvider, Provider<Flow> levelMoveOnFlowProvider, Provider<Flow> loadLevelMoveOnStatusFlowProvider) {
        return new LevelMovingOnService_MembersInjector(domainListenerProvider, dataProvider, workflowProvider, coursewareProvider, levelMoveOnFlowProvider, loadLevelMoveOnStatusFlowProvider);
    }

    @Override
    public void injectMembers(LevelMovingOnService instance) {
        BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());


        BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());


        BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());


        // Courseware is fetched eagerly, at injection time, unlike the flows below.
        injectCourseware(instance, coursewareProvider.get());

        // A fresh DoubleCheck is made for each injected service, so caching is per service; the
        // provider's own scoping still decides whether different services end up with the same
        // flow.
        injectLevelMoveOnFlow(instance, DoubleCheck.lazy(levelMoveOnFlowProvider));
        injectLoadLevelMoveOnStatusFlow(instance, DoubleCheck.lazy(loadLevelMoveOnStatusFlowProvider));
    }

    /**
     * The courseware field has package access, which is what lets these setters assign it
     * directly.
     */
    public static void injectCourseware(LevelMovingOnService instance, Courseware courseware) {
        instance.courseware = courseware;
    }

    public static void injectLevelMoveOnFlow(LevelMovingOnService instance, Lazy<Flow> levelMoveOnFlow) {
        instance.levelMoveOnFlow = levelMoveOnFlow;
    }

    public static void injectLoadLevelMoveOnStatusFlow(LevelMovingOnService instance, Lazy<Flow> loadLevelMoveOnStatusFlow) {
        instance.loadLevelMoveOnStatusFlow = loadLevelMoveOnStatusFlow;
    }
}
