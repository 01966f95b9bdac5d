/*
 * Fills the three injected fields of a BaseProvider for Dagger from javax.inject Providers. The
 * constructor and create keep one Provider per field. injectMembers then asks each Provider for a
 * value and hands it to the matching static inject method, which assigns the protected field
 * directly. The static methods can also be called on their own to set a single field.
 */
package com.ef.engage.domainlayer.providers;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseProvider_MembersInjector implements MembersInjector<BaseProvider> {
    private final Provider<DomainListener> domainListenerProvider;
    private final Provider<IDataProvider> dataProvider;
    private final Provider<AbstractWorkflowExecutor> workflowProvider;

    public BaseProvider_MembersInjector(Provider<DomainListener> domainListenerProvider,
            Provider<IDataProvider> dataProvider,
            Provider<AbstractWorkflowExecutor> workflowProvider) {
        this.domainListenerProvider = domainListenerProvider;
        this.dataProvider = dataProvider;
        this.workflowProvider = workflowProvider;
    }

    public static MembersInjector<BaseProvider> create(
            Provider<DomainListener> domainListenerProvider,
            Provider<IDataProvider> dataProvider,
            Provider<AbstractWorkflowExecutor> workflowProvider) {
        return new BaseProvider_MembersInjector(domainListenerProvider, dataProvider, workflowProvider);
    }

    /**
     * Values are fetched from the Providers in the order domain listener, data provider, workflow
     * executor. Whether repeated calls get the same objects depends on how each Provider is bound.
     */
    @Override
    public void injectMembers(BaseProvider instance) {
        injectDomainListener(instance, domainListenerProvider.get());
        injectDataProvider(instance, dataProvider.get());
        injectWorkflowProvider(instance, workflowProvider.get());
    }

    public static void injectDataProvider(BaseProvider instance, IDataProvider dataProvider) {
        instance.dataProvider = dataProvider;
    }

    public static void injectDomainListener(BaseProvider instance, DomainListener domainListener) {
        instance.domainListener = domainListener;
    }

    public static void injectWorkflowProvider(BaseProvider instance,
            AbstractWorkflowExecutor workflowProvider) {
        instance.workflowProvider = workflowProvider;
    }
}
