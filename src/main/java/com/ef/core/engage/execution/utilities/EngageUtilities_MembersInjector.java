/*
 * Fills the injectable fields of an EngageUtilities instance from four javax.inject Providers,
 * following Dagger's MembersInjector contract. The three BaseProvider fields are set through
 * BaseProvider's helpers. The activityDataProvider field is set by this class's own static helper.
 * Each injectMembers call asks every provider for a value again.
 */
package com.ef.core.engage.execution.utilities;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EngageUtilities_MembersInjector implements MembersInjector<EngageUtilities> {
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  /**
   * Source of the ActivityDataProvider that EngageUtilities passes into its ContentReaderImpl.
   */
  private final Provider<ActivityDataProvider> activityDataProvider;

  public EngageUtilities_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<ActivityDataProvider> activityDataProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.activityDataProvider = activityDataProvider;
  }

  public static MembersInjector<EngageUtilities> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<ActivityDataProvider> activityDataProvider) {
    return new EngageUtilities_MembersInjector(
        domainListenerProvider, dataProvider, workflowProvider, activityDataProvider);
  }

  /**
   * Base-class fields are set first, then activityDataProvider.
   */
  @Override
  public void injectMembers(EngageUtilities instance) {
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    injectActivityDataProvider(instance, activityDataProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class sits in the same package
   * as EngageUtilities.
   */
  public static void injectActivityDataProvider(
      EngageUtilities instance, ActivityDataProvider activityDataProvider) {
    instance.activityDataProvider = activityDataProvider;
  }
}
