/*
 * Wraps FlowProviderModule.providesSaveQuestionnaireFlow as a Factory of Flow, asking the stored
 * module each time and throwing NullPointerException if it returns null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSaveQuestionnaireFlowFactory implements Factory<Flow> {
  /**
   * The single module this factory delegates to; it is assigned once in the constructor and never
   * changed.
   */
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSaveQuestionnaireFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Holds no cache, so the module method runs on each call.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSaveQuestionnaireFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSaveQuestionnaireFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSaveQuestionnaireFlowFactory(module);
  }

  /**
   * Performs the same call and null check as get(), taking the module as an argument instead.
   */
  public static Flow proxyProvidesSaveQuestionnaireFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSaveQuestionnaireFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
