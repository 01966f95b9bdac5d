/*
 * Serves the Flow from FlowProviderModule.providesStudyPlanRankingFlow through Dagger's Factory
 * contract, converting a null module result into a NullPointerException.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesStudyPlanRankingFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesStudyPlanRankingFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Every call reaches the module; no Flow is held here between calls, so any reuse is decided by
   * the module.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesStudyPlanRankingFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesStudyPlanRankingFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesStudyPlanRankingFlowFactory(module);
  }

  /**
   * Needs no factory instance, only a module, and applies the same null check as get().
   */
  public static Flow proxyProvidesStudyPlanRankingFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanRankingFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
