/*
 * Supplies a Flow from FlowProviderModule's providesCheckPasswordTokenFlow. Each get() calls the
 * module again, and this class caches nothing.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // When the module returns null, checkNotNull throws NullPointerException with this message
    // instead of returning it.
    return Preconditions.checkNotNull(module.providesCheckPasswordTokenFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory(module);
  }

  /**
   * Calls the given module instance directly, without building a factory, and applies the same
   * non-null check as get().
   */
  public static Flow proxyProvidesCheckPasswordTokenFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesCheckPasswordTokenFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
