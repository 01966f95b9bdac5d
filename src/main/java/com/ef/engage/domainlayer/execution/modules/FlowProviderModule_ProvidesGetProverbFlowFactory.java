/*
 * Forwards Flow requests to FlowProviderModule.providesGetProverbFlow, refusing null, either from
 * a Factory instance or from the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesGetProverbFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesGetProverbFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Each get reinvokes the module; whether callers share a Flow is decided by
   * providesGetProverbFlow, not here.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesGetProverbFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesGetProverbFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesGetProverbFlowFactory(module);
  }

  /**
   * Throws NullPointerException on a null Flow, as get does.
   */
  public static Flow proxyProvidesGetProverbFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesGetProverbFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
