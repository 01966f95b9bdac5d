/*
 * Provides the Flow from FlowProviderModule.providesSetPasswordFlow as a Dagger Factory, refusing
 * a null result with a NullPointerException.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSetPasswordFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSetPasswordFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Forwards each request to the module and keeps no copy of what comes back.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSetPasswordFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSetPasswordFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSetPasswordFlowFactory(module);
  }

  /**
   * Static form that takes the module as a parameter and applies the identical null check.
   */
  public static Flow proxyProvidesSetPasswordFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSetPasswordFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
