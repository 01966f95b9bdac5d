/*
 * Populates a SmartEnglishService. injectMembers sets the three base-class fields through
 * BaseProvider_MembersInjector, calling get() on each provider immediately, and then stores the
 * content-upgrade flow as a lazy. create simply forwards its arguments to the constructor.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SmartEnglishService_MembersInjector implements MembersInjector<SmartEnglishService> {
  private final Provider<DomainListener> domainListenerProvider;
  private final Provider<IDataProvider> dataProvider;
  private final Provider<AbstractWorkflowExecutor> workflowProvider;
  /**
   * Supplies the flow bound under the name contentUpgradeFlow, which the service reads through its
   * Lazy field.
   */
  private final Provider<Flow> contentUpgradeFlowProvider;

  public SmartEnglishService_MembersInjector(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<Flow> contentUpgradeFlowProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.contentUpgradeFlowProvider = contentUpgradeFlowProvider;
  }

  public static MembersInjector<SmartEnglishService> create(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<Flow> contentUpgradeFlowProvider) {
    return new SmartEnglishService_MembersInjector(domainListenerProvider, dataProvider, workflowProvider, contentUpgradeFlowProvider);
  }

  /**
   * Static, so it works on any SmartEnglishService without an injector instance; it assigns the
   * package-private field directly, which only code in the same package can do.
   */
  public static void injectContentUpgradeFlow(SmartEnglishService instance, Lazy<Flow> contentUpgradeFlow) {
    instance.contentUpgradeFlow = contentUpgradeFlow;
  }

  @Override
  public void injectMembers(SmartEnglishService instance) {
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    // DoubleCheck.lazy puts off creating the Flow until contentUpgrade first calls get(), then
    // caches it for later calls on this instance.
    injectContentUpgradeFlow(instance, DoubleCheck.lazy(contentUpgradeFlowProvider));
  }
}
