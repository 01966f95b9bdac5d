/*
 * Offers FlowProviderModule.providesLevelZeroSetEvaluationFlow as a Factory of Flow and as a
 * static proxy, each guarding against a null result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesLevelZeroSetEvaluationFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesLevelZeroSetEvaluationFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Every get calls the module again rather than reusing a previous Flow; a null return throws
   * NullPointerException with the message shown.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesLevelZeroSetEvaluationFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor.
   */
  public static FlowProviderModule_ProvidesLevelZeroSetEvaluationFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesLevelZeroSetEvaluationFlowFactory(module);
  }

  public static Flow proxyProvidesLevelZeroSetEvaluationFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLevelZeroSetEvaluationFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
