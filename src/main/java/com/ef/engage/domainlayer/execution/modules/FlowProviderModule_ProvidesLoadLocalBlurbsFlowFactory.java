/*
 * Connects FlowProviderModule.providesLoadLocalBlurbsFlow to the Factory interface, and adds a
 * static proxy calling a module handed in directly.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesLoadLocalBlurbsFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  /**
   * Keeps the module in a final field, so every get on this factory calls the same module.
   */
  public FlowProviderModule_ProvidesLoadLocalBlurbsFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // A null Flow throws NullPointerException before return.
    return Preconditions.checkNotNull(module.providesLoadLocalBlurbsFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesLoadLocalBlurbsFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesLoadLocalBlurbsFlowFactory(module);
  }

  /**
   * No factory object needed.
   */
  public static Flow proxyProvidesLoadLocalBlurbsFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLoadLocalBlurbsFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
