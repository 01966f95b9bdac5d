/*
 * Adapts FlowProviderModule.providesInitialiseFlow to Factory of Flow, with a static helper for
 * callers that already hold a module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesInitialiseFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesInitialiseFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Runs providesInitialiseFlow on each call without caching and throws NullPointerException if it
   * returns null.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesInitialiseFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesInitialiseFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesInitialiseFlowFactory(module);
  }

  /**
   * Uses only the instance passed in; nothing is stored.
   */
  public static Flow proxyProvidesInitialiseFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesInitialiseFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
