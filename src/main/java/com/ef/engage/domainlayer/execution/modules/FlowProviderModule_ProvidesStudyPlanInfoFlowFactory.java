/*
 * Turns FlowProviderModule.providesStudyPlanInfoFlow into a Factory of Flow that checks every
 * value it hands to Dagger for null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesStudyPlanInfoFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesStudyPlanInfoFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Each call goes to the module anew; sharing of one Flow, if any, is decided there, not here.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesStudyPlanInfoFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesStudyPlanInfoFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesStudyPlanInfoFlowFactory(module);
  }

  /**
   * Needs only a module instance; it returns the same checked Flow as get().
   */
  public static Flow proxyProvidesStudyPlanInfoFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanInfoFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
