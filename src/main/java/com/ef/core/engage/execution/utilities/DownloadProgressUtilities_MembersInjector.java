/*
 * Fills the injected fields that DownloadProgressUtilities inherits from BaseProvider: the domain
 * listener, data provider and workflow executor. create just wraps the three providers.
 * injectMembers then takes one value from each provider and hands it to BaseProvider's static
 * injector methods. DownloadProgressUtilities calls its app component's inject in its constructor,
 * and that is how these fields get set before processDownloadStatusEvent posts on domainListener.
 */
package com.ef.core.engage.execution.utilities;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadProgressUtilities_MembersInjector
    implements MembersInjector<DownloadProgressUtilities> {
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  public DownloadProgressUtilities_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
  }

  public static MembersInjector<DownloadProgressUtilities> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider) {
    return new DownloadProgressUtilities_MembersInjector(
        domainListenerProvider, dataProvider, workflowProvider);
  }

  @Override
  public void injectMembers(DownloadProgressUtilities instance) {
    // The domain listener is set first, then the data provider, then the workflow provider, each
    // read from its provider at the moment of injection.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
  }
}
