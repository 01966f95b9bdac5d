/*
 * Adapts FlowProviderModule.providesStudyPlanOverallFlow to a Dagger Factory of Flow, asking the
 * module on every request and checking the answer for null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesStudyPlanOverallFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesStudyPlanOverallFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Nothing is remembered between calls, so whether callers get one shared Flow depends on the
   * module method.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesStudyPlanOverallFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesStudyPlanOverallFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesStudyPlanOverallFlowFactory(module);
  }

  /**
   * Static path to the checked Flow that works on a given module without creating this factory.
   */
  public static Flow proxyProvidesStudyPlanOverallFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanOverallFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
