/*
 * Serves the Flow made by FlowProviderModule.providesGeneratePasswordTokenFlow through
 * Factory.get, or through a static proxy given a module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  /**
   * Holds the module for the factory's lifetime; a null module is not rejected here and fails as
   * NullPointerException on the first get.
   */
  public FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // Null from the module throws instead of being returned.
    return Preconditions.checkNotNull(module.providesGeneratePasswordTokenFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory(module);
  }

  public static Flow proxyProvidesGeneratePasswordTokenFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesGeneratePasswordTokenFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
