/*
 * Wraps FlowProviderModule.providesLoadHimaStatusFlow as a Factory of Flow, with a static proxy
 * for direct calls on a given module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesLoadHimaStatusFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesLoadHimaStatusFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * get stores nothing, so each call reruns the module method; a null Flow throws
   * NullPointerException with the message shown.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesLoadHimaStatusFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesLoadHimaStatusFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesLoadHimaStatusFlowFactory(module);
  }

  /**
   * Factory-free path with the same null rule.
   */
  public static Flow proxyProvidesLoadHimaStatusFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLoadHimaStatusFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
