/*
 * Supplies a Flow from FlowProviderModule's providesChangeLevelFlow. Each get() asks the module
 * again, and no result is stored.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesChangeLevelFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesChangeLevelFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // A null Flow makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesChangeLevelFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesChangeLevelFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesChangeLevelFlowFactory(module);
  }

  /**
   * Static path that calls the given module directly and keeps the same null check.
   */
  public static Flow proxyProvidesChangeLevelFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesChangeLevelFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
