/*
 * Dagger members injector that fills a CareerTrackService: the three BaseProvider fields through
 * BaseProvider_MembersInjector and the banner flow field directly. It holds only Providers and
 * queries them when injectMembers runs, so one injector can fill many instances, each getting
 * values from new get() calls and its own Lazy flow.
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

public final class CareerTrackService_MembersInjector implements MembersInjector<CareerTrackService> {
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  private final Provider<Flow> closeCareerTrackBannerFlowProvider;

  public CareerTrackService_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<Flow> closeCareerTrackBannerFlowProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.closeCareerTrackBannerFlowProvider = closeCareerTrackBannerFlowProvider;
  }

  public static MembersInjector<CareerTrackService> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<Flow> closeCareerTrackBannerFlowProvider) {
    return new CareerTrackService_MembersInjector(
        domainListenerProvider, dataProvider, workflowProvider, closeCareerTrackBannerFlowProvider);
  }

  @Override
  public void injectMembers(CareerTrackService instance) {
    // The base fields are set through BaseProvider's own injector because they are declared in a
    // class in another package.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    // DoubleCheck.lazy builds the flow on the first get() and returns that same Flow afterwards; a
    // new Lazy is made for each injected service.
    injectCloseCareerTrackBannerFlow(
        instance, DoubleCheck.lazy(closeCareerTrackBannerFlowProvider));
  }

  public static void injectCloseCareerTrackBannerFlow(
      CareerTrackService instance, Lazy<Flow> closeCareerTrackBannerFlow) {
    // Direct assignment works because this class shares the service's package and the field is
    // protected; moving either class to another package would break this access.
    instance.closeCareerTrackBannerFlow = closeCareerTrackBannerFlow;
  }
}
