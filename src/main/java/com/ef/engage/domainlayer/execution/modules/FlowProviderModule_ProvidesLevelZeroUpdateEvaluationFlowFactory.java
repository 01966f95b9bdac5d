/*
 * Exposes FlowProviderModule.providesLevelZeroUpdateEvaluationFlow through Factory.get and a
 * static proxy, refusing null in both.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesLevelZeroUpdateEvaluationFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  /**
   * The given module is kept in a final field without a null check; a null module fails as
   * NullPointerException when get first runs.
   */
  public FlowProviderModule_ProvidesLevelZeroUpdateEvaluationFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // Module runs on every call; nothing is cached.
    return Preconditions.checkNotNull(module.providesLevelZeroUpdateEvaluationFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesLevelZeroUpdateEvaluationFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesLevelZeroUpdateEvaluationFlowFactory(module);
  }

  public static Flow proxyProvidesLevelZeroUpdateEvaluationFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLevelZeroUpdateEvaluationFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
