/*
 * Fills a ProgressService's injected fields from one Provider per field. The inherited
 * BaseProvider fields come first, then the service's own fields. The four Flow providers are
 * wrapped with DoubleCheck.lazy rather than resolved, so no Flow is created until the service
 * calls get(). After that first call, the same Flow is returned for that Lazy. The static inject
 * methods write the service's protected fields directly, which works because both classes are in
 * the same package.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ProgressService_MembersInjector implements MembersInjector<ProgressService> {
  /**
   * Providers are stored unresolved, and each injectMembers call asks them for values again.
   */
  private final Provider<DomainListener> domainListenerProvider;
  private final Provider<IDataProvider> dataProvider;
  private final Provider<AbstractWorkflowExecutor> workflowProvider;
  private final Provider<Courseware> coursewareProvider;
  private final Provider<Flow> syncProgressFlowProvider;
  private final Provider<Flow> persistWritingRecordFlowProvider;
  private final Provider<Flow> persistProgressFlowProvider;
  private final Provider<Flow> writingStatusFlowProvider;
  private final Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider;
  private final Provider<AbstractProgressUtilities> progressUtilitiesProvider;

  /**
   * The argument order must match create and the order the graph supplies providers in; the domain
   * listener, data provider and workflow executor come first.
   */
  public ProgressService_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<Courseware> coursewareProvider,
      Provider<Flow> syncProgressFlowProvider,
      Provider<Flow> persistWritingRecordFlowProvider,
      Provider<Flow> persistProgressFlowProvider,
      Provider<Flow> writingStatusFlowProvider,
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
      Provider<AbstractProgressUtilities> progressUtilitiesProvider) {  
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.coursewareProvider = coursewareProvider;
    this.syncProgressFlowProvider = syncProgressFlowProvider;
    this.persistWritingRecordFlowProvider = persistWritingRecordFlowProvider;
    this.persistProgressFlowProvider = persistProgressFlowProvider;
    this.writingStatusFlowProvider = writingStatusFlowProvider;
    this.coursewareUtilitiesProvider = coursewareUtilitiesProvider;
    this.progressUtilitiesProvider = progressUtilitiesProvider;
  }

  /**
   * Static factory that only forwards its providers, in the same order, to the constructor.
   */
  public static MembersInjector<ProgressService> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<Courseware> coursewareProvider,
      Provider<Flow> syncProgressFlowProvider,
      Provider<Flow> persistWritingRecordFlowProvider,
      Provider<Flow> persistProgressFlowProvider,
      Provider<Flow> writingStatusFlowProvider,
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
      Provider<AbstractProgressUtilities> progressUtilitiesProvider) {  
    return new ProgressService_MembersInjector(domainListenerProvider, dataProvider, workflowProvider, coursewareProvider, syncProgressFlowProvider, persistWritingRecordFlowProvider, persistProgressFlowProvider, writingStatusFlowProvider, coursewareUtilitiesProvider, progressUtilitiesProvider);
  }

  @Override
  public void injectMembers(ProgressService instance) {
    // Base-class fields are set before the service's own fields, so domainListener, dataProvider
    // and workflowProvider are in place before any flow field is assigned.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    injectCourseware(instance, coursewareProvider.get());
    // Each call builds a new Lazy around the provider. The first get() on it asks the provider for
    // a Flow, and later get() calls return that same Flow.
    injectSyncProgressFlow(instance, DoubleCheck.lazy(syncProgressFlowProvider));
    injectPersistWritingRecordFlow(instance, DoubleCheck.lazy(persistWritingRecordFlowProvider));
    injectPersistProgressFlow(instance, DoubleCheck.lazy(persistProgressFlowProvider));
    injectWritingStatusFlow(instance, DoubleCheck.lazy(writingStatusFlowProvider));
    // The two utility objects are resolved at once, unlike the flows, and are assigned last.
    injectCoursewareUtilities(instance, coursewareUtilitiesProvider.get());
    injectProgressUtilities(instance, progressUtilitiesProvider.get());
  }

  /**
   * A direct field write with no null check, so whatever the provider returned, including null, is
   * stored as is.
   */
  public static void injectCourseware(ProgressService instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectSyncProgressFlow(ProgressService instance, Lazy<Flow> syncProgressFlow) {
    instance.syncProgressFlow = syncProgressFlow;
  }

  public static void injectPersistWritingRecordFlow(ProgressService instance, Lazy<Flow> persistWritingRecordFlow) {
    instance.persistWritingRecordFlow = persistWritingRecordFlow;
  }

  public static void injectPersistProgressFlow(ProgressService instance, Lazy<Flow> persistProgressFlow) {
    instance.persistProgressFlow = persistProgressFlow;
  }

  public static void injectWritingStatusFlow(ProgressService instance, Lazy<Flow> writingStatusFlow) {
    instance.writingStatusFlow = writingStatusFlow;
  }

  public static void injectCoursewareUtilities(ProgressService instance, AbstractCoursewareUtilities coursewareUtilities) {
    instance.coursewareUtilities = coursewareUtilities;
  }

  public static void injectProgressUtilities(ProgressService instance, AbstractProgressUtilities progressUtilities) {
    instance.progressUtilities = progressUtilities;
  }
}
