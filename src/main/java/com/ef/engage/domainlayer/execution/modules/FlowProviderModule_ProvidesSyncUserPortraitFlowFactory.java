/*
 * Adapts FlowProviderModule.providesSyncUserPortraitFlow to a Dagger Factory of Flow, checking
 * each value from the module and throwing NullPointerException on null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSyncUserPortraitFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSyncUserPortraitFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Each request runs the module method again, because this class holds no result between calls.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSyncUserPortraitFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSyncUserPortraitFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSyncUserPortraitFlowFactory(module);
  }

  /**
   * Static form needing no factory instance; the given module's Flow gets the same null check as
   * in get().
   */
  public static Flow proxyProvidesSyncUserPortraitFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSyncUserPortraitFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
