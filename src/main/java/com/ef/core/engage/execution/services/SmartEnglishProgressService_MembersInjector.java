/*
 * Sets every injected field of a SmartEnglishProgressService from eleven providers supplied at
 * construction. injectMembers works up the class chain: three fields go through
 * BaseProvider_MembersInjector, seven through ProgressService_MembersInjector, and the last,
 * enrollmentUtilities, through this class's own static setter. Plain dependencies are resolved
 * with get() during injection, while the four flows are wrapped as lazies and built on first use.
 * create only forwards its arguments to the constructor.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.services.ProgressService_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SmartEnglishProgressService_MembersInjector implements MembersInjector<SmartEnglishProgressService> {
  private final Provider<DomainListener> domainListenerProvider;
  private final Provider<IDataProvider> dataProvider;
  private final Provider<AbstractWorkflowExecutor> workflowProvider;
  private final Provider<Courseware> coursewareProvider;
  /**
   * Four providers share the type Provider<Flow>, and only argument position ties each one to its
   * field, so create and the constructor must receive them in the order sync progress, persist
   * writing record, persist progress, writing status.
   */
  private final Provider<Flow> syncProgressFlowProvider;
  private final Provider<Flow> persistWritingRecordFlowProvider;
  private final Provider<Flow> persistProgressFlowProvider;
  private final Provider<Flow> writingStatusFlowProvider;
  private final Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider;
  private final Provider<AbstractProgressUtilities> progressUtilitiesProvider;
  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  public SmartEnglishProgressService_MembersInjector(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<Courseware> coursewareProvider, Provider<Flow> syncProgressFlowProvider, Provider<Flow> persistWritingRecordFlowProvider, Provider<Flow> persistProgressFlowProvider, Provider<Flow> writingStatusFlowProvider, Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider, Provider<AbstractProgressUtilities> progressUtilitiesProvider, Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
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
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
  }

  public static MembersInjector<SmartEnglishProgressService> create(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<Courseware> coursewareProvider, Provider<Flow> syncProgressFlowProvider, Provider<Flow> persistWritingRecordFlowProvider, Provider<Flow> persistProgressFlowProvider, Provider<Flow> writingStatusFlowProvider, Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider, Provider<AbstractProgressUtilities> progressUtilitiesProvider, Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
    return new SmartEnglishProgressService_MembersInjector(domainListenerProvider, dataProvider, workflowProvider, coursewareProvider, syncProgressFlowProvider, persistWritingRecordFlowProvider, persistProgressFlowProvider, writingStatusFlowProvider, coursewareUtilitiesProvider, progressUtilitiesProvider, enrollmentUtilitiesProvider);
  }

  /**
   * Writes straight to the protected field, which Java allows because this class is in the same
   * package as SmartEnglishProgressService; being static, it needs no injector instance.
   */
  public static void injectEnrollmentUtilities(SmartEnglishProgressService instance, AbstractEnrollmentUtilities enrollmentUtilities) {
    instance.enrollmentUtilities = enrollmentUtilities;
  }

  /**
   * Parent-class fields are set first and this class's field last; if any provider's get() throws,
   * injection stops there and every field after it stays unset.
   */
  @Override
  public void injectMembers(SmartEnglishProgressService instance) {
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    // Courseware is fetched eagerly, so the service keeps whatever the provider returns at
    // injection time.
    ProgressService_MembersInjector.injectCourseware(instance, coursewareProvider.get());
    // Each DoubleCheck.lazy call makes a separate Lazy for this instance; the flow is taken from
    // the provider on the first get() and cached, so later uses within one service reuse the same
    // Flow.
    ProgressService_MembersInjector.injectSyncProgressFlow(instance, DoubleCheck.lazy(syncProgressFlowProvider));
    ProgressService_MembersInjector.injectPersistWritingRecordFlow(instance, DoubleCheck.lazy(persistWritingRecordFlowProvider));
    ProgressService_MembersInjector.injectPersistProgressFlow(instance, DoubleCheck.lazy(persistProgressFlowProvider));
    ProgressService_MembersInjector.injectWritingStatusFlow(instance, DoubleCheck.lazy(writingStatusFlowProvider));
    // Both utilities are resolved right away, unlike the flows above.
    ProgressService_MembersInjector.injectCoursewareUtilities(instance, coursewareUtilitiesProvider.get());
    ProgressService_MembersInjector.injectProgressUtilities(instance, progressUtilitiesProvider.get());
    // enrollmentUtilities is the only field SmartEnglishProgressService adds, so it is the only
    // one set through this class's own setter.
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
  }
}
