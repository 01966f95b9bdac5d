/*
 * Fills every injectable field of an EnrollmentService from thirteen providers when injectMembers
 * is called. The three fields inherited from BaseProvider get values resolved immediately through
 * BaseProvider_MembersInjector. Each of the ten Flow fields receives a DoubleCheck.lazy wrapper
 * around its provider, so a flow is created only when the service first calls get on it and is
 * then kept by that wrapper. Each public static inject method sets a single field, and
 * injectMembers is a fixed sequence of calls to these and to BaseProvider_MembersInjector's
 * setters.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class EnrollmentService_MembersInjector implements MembersInjector<EnrollmentService> {
  /**
   * The three base providers are read with get once per injectMembers call.
   */
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  /**
   * All ten flow providers share the type Provider<Flow>, so the field name and argument position
   * are the only link to the service field each one fills.
   */
  private final Provider<Flow> syncEnrollmentFlowProvider;

  private final Provider<Flow> submitEnrollFlowProvider;

  private final Provider<Flow> checkPasswordTokenFlowProvider;

  private final Provider<Flow> enrollStageFlowProvider;

  private final Provider<Flow> fetchQuestionnaireFlowProvider;

  private final Provider<Flow> loadHimaStatusFlowProvider;

  private final Provider<Flow> resetHimaStatusFlowProvider;

  private final Provider<Flow> loadTestResultFlowProvider;

  private final Provider<Flow> saveQuestionnaireFlowProvider;

  private final Provider<Flow> resetQuestionnaireStatusFlowProvider;

  /**
   * Argument order matters beyond type checking: swapping two Provider<Flow> arguments still
   * compiles but puts one flow into another's field, for example the submit flow into
   * syncEnrollmentFlow.
   */
  public EnrollmentService_MembersInjector(Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<Flow> syncEnrollmentFlowProvider, Provider<Flow> submitEnrollFlowProvider,
      Provider<Flow> checkPasswordTokenFlowProvider, Provider<Flow> enrollStageFlowProvider,
      Provider<Flow> fetchQuestionnaireFlowProvider, Provider<Flow> loadHimaStatusFlowProvider,
      Provider<Flow> resetHimaStatusFlowProvider, Provider<Flow> loadTestResultFlowProvider,
      Provider<Flow> saveQuestionnaireFlowProvider,
      Provider<Flow> resetQuestionnaireStatusFlowProvider) {
    // The constructor only stores references; no provider is called until injectMembers.
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.syncEnrollmentFlowProvider = syncEnrollmentFlowProvider;
    this.submitEnrollFlowProvider = submitEnrollFlowProvider;
    this.checkPasswordTokenFlowProvider = checkPasswordTokenFlowProvider;
    this.enrollStageFlowProvider = enrollStageFlowProvider;
    this.fetchQuestionnaireFlowProvider = fetchQuestionnaireFlowProvider;
    this.loadHimaStatusFlowProvider = loadHimaStatusFlowProvider;
    this.resetHimaStatusFlowProvider = resetHimaStatusFlowProvider;
    this.loadTestResultFlowProvider = loadTestResultFlowProvider;
    this.saveQuestionnaireFlowProvider = saveQuestionnaireFlowProvider;
    this.resetQuestionnaireStatusFlowProvider = resetQuestionnaireStatusFlowProvider;
  }

  /**
   * Static factory that forwards all thirteen providers to the constructor in the same order, so
   * the same positional rule applies.
   */
  public static MembersInjector<EnrollmentService> create(
      Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider, Provider<Flow> syncEnrollmentFlowProvider,
      Provider<Flow> submitEnrollFlowProvider, Provider<Flow> checkPasswordTokenFlowProvider,
      Provider<Flow> enrollStageFlowProvider, Provider<Flow> fetchQuestionnaireFlowProvider,
      Provider<Flow> loadHimaStatusFlowProvider, Provider<Flow> resetHimaStatusFlowProvider,
      Provider<Flow> loadTestResultFlowProvider, Provider<Flow> saveQuestionnaireFlowProvider,
      Provider<Flow> resetQuestionnaireStatusFlowProvider) {
    return new EnrollmentService_MembersInjector(domainListenerProvider, dataProvider,
        workflowProvider, syncEnrollmentFlowProvider, submitEnrollFlowProvider,
        checkPasswordTokenFlowProvider, enrollStageFlowProvider, fetchQuestionnaireFlowProvider,
        loadHimaStatusFlowProvider, resetHimaStatusFlowProvider, loadTestResultFlowProvider,
        saveQuestionnaireFlowProvider, resetQuestionnaireStatusFlowProvider);
  }

  @Override
  public void injectMembers(EnrollmentService instance) {
    // Inherited fields are set before the service's own, and each get here resolves a value at
    // injection time.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    // DoubleCheck.lazy makes a new Lazy per call, so two injected services never share a cached
    // Flow. Within one service, repeated get calls on the field return the instance created by the
    // first call. This differs from DownloadService's injector, which stores the raw Provider.
    injectSyncEnrollmentFlow(instance, DoubleCheck.lazy(syncEnrollmentFlowProvider));
    injectSubmitEnrollFlow(instance, DoubleCheck.lazy(submitEnrollFlowProvider));
    injectCheckPasswordTokenFlow(instance, DoubleCheck.lazy(checkPasswordTokenFlowProvider));
    injectEnrollStageFlow(instance, DoubleCheck.lazy(enrollStageFlowProvider));
    injectFetchQuestionnaireFlow(instance, DoubleCheck.lazy(fetchQuestionnaireFlowProvider));
    injectLoadHimaStatusFlow(instance, DoubleCheck.lazy(loadHimaStatusFlowProvider));
    injectResetHimaStatusFlow(instance, DoubleCheck.lazy(resetHimaStatusFlowProvider));
    injectLoadTestResultFlow(instance, DoubleCheck.lazy(loadTestResultFlowProvider));
    injectSaveQuestionnaireFlow(instance, DoubleCheck.lazy(saveQuestionnaireFlowProvider));
    // The last flow field is wrapped the same way; the order of these ten calls has no effect,
    // since each sets a distinct field and wrapping calls no provider.
    injectResetQuestionnaireStatusFlow(instance,
        DoubleCheck.lazy(resetQuestionnaireStatusFlowProvider));
  }

  /**
   * Assigns the field directly with no checks; injectMembers uses it, and it can also be called
   * alone to replace just this Lazy.
   */
  public static void injectSyncEnrollmentFlow(EnrollmentService instance,
      Lazy<Flow> syncEnrollmentFlow) {
    instance.syncEnrollmentFlow = syncEnrollmentFlow;
  }

  public static void injectSubmitEnrollFlow(EnrollmentService instance,
      Lazy<Flow> submitEnrollFlow) {
    instance.submitEnrollFlow = submitEnrollFlow;
  }

  public static void injectCheckPasswordTokenFlow(EnrollmentService instance,
      Lazy<Flow> checkPasswordTokenFlow) {
    instance.checkPasswordTokenFlow = checkPasswordTokenFlow;
  }

  public static void injectEnrollStageFlow(EnrollmentService instance,
      Lazy<Flow> enrollStageFlow) {
    instance.enrollStageFlow = enrollStageFlow;
  }

  public static void injectFetchQuestionnaireFlow(EnrollmentService instance,
      Lazy<Flow> fetchQuestionnaireFlow) {
    instance.fetchQuestionnaireFlow = fetchQuestionnaireFlow;
  }

  public static void injectLoadHimaStatusFlow(EnrollmentService instance,
      Lazy<Flow> loadHimaStatusFlow) {
    instance.loadHimaStatusFlow = loadHimaStatusFlow;
  }

  public static void injectResetHimaStatusFlow(EnrollmentService instance,
      Lazy<Flow> resetHimaStatusFlow) {
    instance.resetHimaStatusFlow = resetHimaStatusFlow;
  }

  public static void injectLoadTestResultFlow(EnrollmentService instance,
      Lazy<Flow> loadTestResultFlow) {
    // Whatever Lazy is set here is the one loadTestResult reads its data map from.
    instance.loadTestResultFlow = loadTestResultFlow;
  }

  public static void injectSaveQuestionnaireFlow(EnrollmentService instance,
      Lazy<Flow> saveQuestionnaireFlow) {
    instance.saveQuestionnaireFlow = saveQuestionnaireFlow;
  }

  public static void injectResetQuestionnaireStatusFlow(EnrollmentService instance,
      Lazy<Flow> resetQuestionnaireStatusFlow) {
    // Last of the ten setters; adding a Flow field to the service means adding a provider field,
    // constructor and create parameters, a setter and a call in injectMembers here.
    instance.resetQuestionnaireStatusFlow = resetQuestionnaireStatusFlow;
  }
}
