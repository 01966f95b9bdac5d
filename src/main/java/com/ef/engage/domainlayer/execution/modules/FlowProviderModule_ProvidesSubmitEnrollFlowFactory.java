/*
 * Makes FlowProviderModule.providesSubmitEnrollFlow available as a Factory of Flow, checking each
 * value from the module for null before returning it.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSubmitEnrollFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSubmitEnrollFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * No caching: the module method runs on each call and decides whether the Flow is new or reused.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSubmitEnrollFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSubmitEnrollFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSubmitEnrollFlowFactory(module);
  }

  /**
   * Static form of get() that works on a module passed in directly.
   */
  public static Flow proxyProvidesSubmitEnrollFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSubmitEnrollFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
