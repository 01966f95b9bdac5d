/*
 * Provides FlowProviderModule.providesStudyPlanProgressFlow's Flow as a Factory for Dagger, with
 * each result checked so a null never reaches an injection point.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesStudyPlanProgressFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesStudyPlanProgressFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Runs the module method anew each time, since this factory caches nothing.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesStudyPlanProgressFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesStudyPlanProgressFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesStudyPlanProgressFlowFactory(module);
  }

  /**
   * Takes the module as a parameter and returns the same null-checked Flow that get() would.
   */
  public static Flow proxyProvidesStudyPlanProgressFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanProgressFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
