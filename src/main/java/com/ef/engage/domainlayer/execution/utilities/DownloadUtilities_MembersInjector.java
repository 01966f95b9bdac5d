/*
 * Fills a DownloadUtilities instance's base-class fields: the domain listener, data provider and
 * workflow executor. It takes one value from each Provider per injectMembers call.
 * DownloadUtilities has no injected fields of its own here, and create is a static factory over
 * the constructor.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadUtilities_MembersInjector implements MembersInjector<DownloadUtilities> {
  private final Provider<DomainListener> domainListenerProvider;
  private final Provider<IDataProvider> dataProvider;
  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  public DownloadUtilities_MembersInjector(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider) {  
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
  }

  public static MembersInjector<DownloadUtilities> create(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider) {  
      return new DownloadUtilities_MembersInjector(domainListenerProvider, dataProvider, workflowProvider);
  }

  @Override
  public void injectMembers(DownloadUtilities instance) {  
    // The fields belong to BaseProvider, so they are set through its injector; get() is evaluated
    // on every call, and the provider decides whether instances are shared.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
  }

}
