/*
 * Fills the injectable fields of a DownloadService from five providers when injectMembers is
 * called. The three fields DownloadService inherits from BaseProvider are set through
 * BaseProvider_MembersInjector, and the download utilities are resolved immediately. The download
 * flow field receives the Provider itself, so no Flow is obtained during injection and the service
 * decides when to call get on it.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {
  /**
   * Providers are held rather than their values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  private final Provider<AbstractDownloadUtilities> downloadUtilitiesProvider;

  private final Provider<Flow> downloadFlowProvider;

  public DownloadService_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<AbstractDownloadUtilities> downloadUtilitiesProvider,
      Provider<Flow> downloadFlowProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.downloadUtilitiesProvider = downloadUtilitiesProvider;
    this.downloadFlowProvider = downloadFlowProvider;
  }

  /**
   * Static factory that only calls the constructor with the same five providers in the same order.
   */
  public static MembersInjector<DownloadService> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<AbstractDownloadUtilities> downloadUtilitiesProvider,
      Provider<Flow> downloadFlowProvider) {
    return new DownloadService_MembersInjector(
        domainListenerProvider,
        dataProvider,
        workflowProvider,
        downloadUtilitiesProvider,
        downloadFlowProvider);
  }

  @Override
  public void injectMembers(DownloadService instance) {
    // Inherited BaseProvider fields are set first, then the DownloadService's own two fields.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    injectDownloadUtilities(instance, downloadUtilitiesProvider.get());
    // Unlike the line above, get is not called here: the field keeps the Provider, so each later
    // get on it goes back to the binding.
    injectDownloadFlow(instance, downloadFlowProvider);
  }

  public static void injectDownloadUtilities(
      DownloadService instance, AbstractDownloadUtilities downloadUtilities) {
    instance.downloadUtilities = downloadUtilities;
  }

  public static void injectDownloadFlow(
      DownloadService instance, Provider<Flow> downloadFlow) {
    instance.downloadFlow = downloadFlow;
  }
}
