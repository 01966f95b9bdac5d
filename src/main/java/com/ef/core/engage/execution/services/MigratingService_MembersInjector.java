/*
 * Fills a MigratingService's dependencies from five providers held since construction.
 * injectMembers first sets the three fields that BaseProvider_MembersInjector handles, calling
 * get() on each of those providers at once. It then stores the two flow fields as lazies, so their
 * flows are only created when the service first asks for them. create is a static factory that
 * only forwards its arguments to the constructor.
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

public final class MigratingService_MembersInjector implements MembersInjector<MigratingService> {
  private final Provider<DomainListener> domainListenerProvider;
  private final Provider<IDataProvider> dataProvider;
  private final Provider<AbstractWorkflowExecutor> workflowProvider;
  /**
   * Both flow providers share the type Provider<Flow>, so only their position in the constructor
   * and in create tells them apart; swapping the two arguments still compiles but puts each flow
   * into the other's field.
   */
  private final Provider<Flow> migratingFlowProvider;
  private final Provider<Flow> loadMigrationStatusFlowProvider;

  public MigratingService_MembersInjector(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<Flow> migratingFlowProvider, Provider<Flow> loadMigrationStatusFlowProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.migratingFlowProvider = migratingFlowProvider;
    this.loadMigrationStatusFlowProvider = loadMigrationStatusFlowProvider;
  }

  public static MembersInjector<MigratingService> create(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<Flow> migratingFlowProvider, Provider<Flow> loadMigrationStatusFlowProvider) {
    return new MigratingService_MembersInjector(domainListenerProvider, dataProvider, workflowProvider, migratingFlowProvider, loadMigrationStatusFlowProvider);
  }

  /**
   * Being static, it can be called without an injector instance, the same way injectMembers calls
   * the BaseProvider_MembersInjector helpers; the field name LoadMigrationStatusFlow starts with a
   * capital letter and must be written that way.
   */
  public static void injectLoadMigrationStatusFlow(MigratingService instance, Lazy<Flow> LoadMigrationStatusFlow) {
    instance.LoadMigrationStatusFlow = LoadMigrationStatusFlow;
  }

  public static void injectMigratingFlow(MigratingService instance, Lazy<Flow> migratingFlow) {
    instance.migratingFlow = migratingFlow;
  }

  @Override
  public void injectMembers(MigratingService instance) {
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    // DoubleCheck.lazy wraps each flow provider, so no Flow is built during injection; the first
    // get() on the Lazy builds it and later calls return that same instance.
    injectMigratingFlow(instance, DoubleCheck.lazy(migratingFlowProvider));
    injectLoadMigrationStatusFlow(instance, DoubleCheck.lazy(loadMigrationStatusFlowProvider));
  }
}
