/*
 * Supplies the Flow built by FlowProviderModule.providesResetHimaStatusFlow as a Dagger Factory,
 * and rejects a null result with a NullPointerException.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesResetHimaStatusFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesResetHimaStatusFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every request and keeps nothing, so whether callers share one Flow depends
   * on the module method.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesResetHimaStatusFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesResetHimaStatusFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesResetHimaStatusFlowFactory(module);
  }

  /**
   * Static route to the same Flow that needs only a module, not a factory instance, and applies
   * the same null check.
   */
  public static Flow proxyProvidesResetHimaStatusFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesResetHimaStatusFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
