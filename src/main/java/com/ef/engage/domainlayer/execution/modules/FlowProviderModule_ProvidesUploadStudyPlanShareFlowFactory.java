/*
 * Delivers FlowProviderModule.providesUploadStudyPlanShareFlow's Flow through a Dagger Factory,
 * asking the module on every request and rejecting any null it returns.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesUploadStudyPlanShareFlowFactory implements Factory<Flow> {
  /**
   * Module that get() delegates to; it is set once in the constructor and never changed.
   */
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesUploadStudyPlanShareFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached, so every call runs the module method again.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesUploadStudyPlanShareFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesUploadStudyPlanShareFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesUploadStudyPlanShareFlowFactory(module);
  }

  /**
   * Static form of get(), working on the given module with the same null check.
   */
  public static Flow proxyProvidesUploadStudyPlanShareFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesUploadStudyPlanShareFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
