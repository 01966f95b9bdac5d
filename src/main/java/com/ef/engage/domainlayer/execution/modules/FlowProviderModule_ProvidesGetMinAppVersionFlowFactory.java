/*
 * Wraps FlowProviderModule.providesGetMinAppVersionFlow so a Flow can be requested through
 * Factory.get, with a static proxy for direct module calls.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesGetMinAppVersionFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  /**
   * The module reference is final and set only here, so one factory always uses the same module.
   */
  public FlowProviderModule_ProvidesGetMinAppVersionFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // A null Flow throws NullPointerException instead of returning.
    return Preconditions.checkNotNull(module.providesGetMinAppVersionFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesGetMinAppVersionFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesGetMinAppVersionFlowFactory(module);
  }

  /**
   * No factory is needed here.
   */
  public static Flow proxyProvidesGetMinAppVersionFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesGetMinAppVersionFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
