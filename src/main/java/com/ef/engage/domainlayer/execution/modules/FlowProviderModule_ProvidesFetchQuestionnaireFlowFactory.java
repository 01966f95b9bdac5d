/*
 * Adapts FlowProviderModule.providesFetchQuestionnaireFlow into a Factory of Flow, plus a static
 * helper that takes the module explicitly instead of a factory.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesFetchQuestionnaireFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesFetchQuestionnaireFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Delegates to the stored module on every call; a null Flow is turned into a
   * NullPointerException carrying the message shown.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesFetchQuestionnaireFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; no validation of the module.
   */
  public static FlowProviderModule_ProvidesFetchQuestionnaireFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesFetchQuestionnaireFlowFactory(module);
  }

  public static Flow proxyProvidesFetchQuestionnaireFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesFetchQuestionnaireFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
