/*
 * Answers requests for a Flow by calling FlowProviderModule.providesGetAllBadgesFlow, either via a
 * Factory instance or the static proxy method.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesGetAllBadgesFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesGetAllBadgesFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * get keeps no copy of the result, so each call reruns the module method; a null return throws
   * NullPointerException.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesGetAllBadgesFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesGetAllBadgesFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesGetAllBadgesFlowFactory(module);
  }

  /**
   * For callers with a module but no factory; the same null check applies.
   */
  public static Flow proxyProvidesGetAllBadgesFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesGetAllBadgesFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
