/*
 * Supplies a Flow from FlowProviderModule's providesBadgesShareFlow. No result is kept, so each
 * get() reaches the module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesBadgesShareFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesBadgesShareFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // Null from the module ends in NullPointerException with this message, because checkNotNull
    // does not pass it on.
    return Preconditions.checkNotNull(module.providesBadgesShareFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesBadgesShareFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesBadgesShareFlowFactory(module);
  }

  /**
   * Static form of get() for a given module instance, with the same null check.
   */
  public static Flow proxyProvidesBadgesShareFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesBadgesShareFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
