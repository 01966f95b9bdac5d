/*
 * Lets a Flow be obtained from FlowProviderModule.providesLoadLevelFlow through a Factory, or
 * through a static proxy that takes the module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesLoadLevelFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesLoadLevelFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Delegates each call to the stored module; a null return throws NullPointerException rather
   * than reaching the caller.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesLoadLevelFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No check on the module here.
   */
  public static FlowProviderModule_ProvidesLoadLevelFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesLoadLevelFlowFactory(module);
  }

  public static Flow proxyProvidesLoadLevelFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLoadLevelFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
