/*
 * Supplies the Flow from FlowProviderModule.providesUpdateUserContextFlow as a Dagger Factory,
 * throwing NullPointerException if the module returns null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesUpdateUserContextFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesUpdateUserContextFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Reaches the module anew each time; this factory holds no Flow between calls.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesUpdateUserContextFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesUpdateUserContextFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesUpdateUserContextFlowFactory(module);
  }

  /**
   * Same module call and null check as get(), using a module supplied as an argument instead of a
   * stored one.
   */
  public static Flow proxyProvidesUpdateUserContextFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesUpdateUserContextFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
