/*
 * Exposes FlowProviderModule.providesSyncProgressFlow through Dagger's Factory interface, so every
 * Flow it hands out has passed a null check.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSyncProgressFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSyncProgressFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Calls the module each time and keeps nothing, so whether a Flow is shared depends on the
   * module method.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSyncProgressFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSyncProgressFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSyncProgressFlowFactory(module);
  }

  /**
   * Takes a module directly and applies the same call and null check as get().
   */
  public static Flow proxyProvidesSyncProgressFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSyncProgressFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
