/*
 * Dagger members injector that fills a CheckUnitService from seven providers: three for the
 * BaseProvider fields, one for the user and three for the flows. The flow fields differ in kind:
 * the check-unit field receives a Lazy that caches its first Flow, while the create-unit and
 * download fields receive the raw Provider, so each get() on them asks the binding again. Changing
 * a field's declared type in the service means changing the matching inject method here and its
 * argument in injectMembers.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CheckUnitService_MembersInjector implements MembersInjector<CheckUnitService> {
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  private final Provider<User> userProvider;

  private final Provider<Flow> createUnitFlowProvider;

  private final Provider<Flow> checkUnitFlowProvider;

  private final Provider<Flow> downloadCheckedUnitFlowProvider;

  /**
   * Providers are only stored; nothing is resolved until injectMembers runs.
   */
  public CheckUnitService_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider,
      Provider<Flow> createUnitFlowProvider,
      Provider<Flow> checkUnitFlowProvider,
      Provider<Flow> downloadCheckedUnitFlowProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.userProvider = userProvider;
    this.createUnitFlowProvider = createUnitFlowProvider;
    this.checkUnitFlowProvider = checkUnitFlowProvider;
    this.downloadCheckedUnitFlowProvider = downloadCheckedUnitFlowProvider;
  }

  public static MembersInjector<CheckUnitService> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider,
      Provider<Flow> createUnitFlowProvider,
      Provider<Flow> checkUnitFlowProvider,
      Provider<Flow> downloadCheckedUnitFlowProvider) {
    // Same as the constructor, offered as a static factory typed as MembersInjector.
    return new CheckUnitService_MembersInjector(
        domainListenerProvider,
        dataProvider,
        workflowProvider,
        userProvider,
        createUnitFlowProvider,
        checkUnitFlowProvider,
        downloadCheckedUnitFlowProvider);
  }

  @Override
  public void injectMembers(CheckUnitService instance) {
    // BaseProvider's fields are set through its own injector, since they are declared in a class
    // in another package.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    // The user is fetched once here and kept for the service's lifetime, so createUnit and
    // downloadCheckedUnitContent read enrollment from this one User object.
    injectUser(instance, userProvider.get());
    // Passed unwrapped, so no Flow is built during injection.
    injectCreateUnitFlow(instance, createUnitFlowProvider);
    // The injection wraps in its own DoubleCheck, so the flow is created on first get() and
    // reused for that service afterwards.
    injectCheckUnitFlow(instance, DoubleCheck.lazy(checkUnitFlowProvider));
    injectDownloadCheckedUnitFlow(instance, downloadCheckedUnitFlowProvider);
  }

  public static void injectUser(CheckUnitService instance, User user) {
    instance.user = user;
  }

  public static void injectCreateUnitFlow(
      CheckUnitService instance, Provider<Flow> createUnitFlow) {
    instance.createUnitFlow = createUnitFlow;
  }

  public static void injectCheckUnitFlow(CheckUnitService instance, Lazy<Flow> checkUnitFlow) {
    instance.checkUnitFlow = checkUnitFlow;
  }

  public static void injectDownloadCheckedUnitFlow(
      CheckUnitService instance, Provider<Flow> downloadCheckedUnitFlow) {
    // Direct assignment needs this class to share the service's package, because the fields are
    // protected or package-private.
    instance.downloadCheckedUnitFlow = downloadCheckedUnitFlow;
  }
}
