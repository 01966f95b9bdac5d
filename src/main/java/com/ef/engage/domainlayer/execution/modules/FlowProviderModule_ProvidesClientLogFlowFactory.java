/*
 * Wraps FlowProviderModule.providesClientLogFlow as a Factory of Flow, and offers a static proxy
 * that makes the same call on a module passed in directly.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesClientLogFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesClientLogFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Each call asks the module afresh with no caching; a null result throws NullPointerException
   * with the message shown rather than reaching callers.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesClientLogFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesClientLogFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesClientLogFlowFactory(module);
  }

  public static Flow proxyProvidesClientLogFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesClientLogFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
