/*
 * Wraps FlowProviderModule.providesStudyPlanDetailedProgressPhoenixFlow in a Dagger Factory of
 * Flow, so each request asks the stored module and rejects a null result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesStudyPlanDetailedProgressPhoenixFlowFactory implements Factory<Flow> {
  /**
   * Module whose method every get() calls; it is fixed at construction and never replaced.
   */
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesStudyPlanDetailedProgressPhoenixFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * No result is stored between calls, so each one reaches the module again.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesStudyPlanDetailedProgressPhoenixFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesStudyPlanDetailedProgressPhoenixFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesStudyPlanDetailedProgressPhoenixFlowFactory(module);
  }

  /**
   * Static equivalent of get() that takes the module as an argument, with the same null check.
   */
  public static Flow proxyProvidesStudyPlanDetailedProgressPhoenixFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanDetailedProgressPhoenixFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
