/*
 * Exposes the Flow built by FlowProviderModule.providesWritingStatusFlow through Dagger's Factory
 * interface, and a null module result becomes a NullPointerException.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesWritingStatusFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesWritingStatusFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Runs the module method on every call, since this factory stores no result.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesWritingStatusFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesWritingStatusFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesWritingStatusFlowFactory(module);
  }

  /**
   * Static equivalent of get() for a caller that holds a module; it applies the same null check.
   */
  public static Flow proxyProvidesWritingStatusFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesWritingStatusFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
