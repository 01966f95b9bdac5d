/*
 * Wraps FlowProviderModule.providesSubmitStudyPlanFlow as a Dagger Factory of Flow, so each
 * request asks the stored module and a null answer throws NullPointerException.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSubmitStudyPlanFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSubmitStudyPlanFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Forwards each call to the module and stores nothing, so repeated calls may get different Flow
   * instances.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSubmitStudyPlanFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSubmitStudyPlanFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSubmitStudyPlanFlowFactory(module);
  }

  /**
   * Same call and check as get(), for a caller that holds only a module instance.
   */
  public static Flow proxyProvidesSubmitStudyPlanFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSubmitStudyPlanFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
