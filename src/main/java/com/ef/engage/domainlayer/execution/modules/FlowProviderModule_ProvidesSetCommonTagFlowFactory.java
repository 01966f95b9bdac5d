/*
 * Adapts FlowProviderModule.providesSetCommonTagFlow to Dagger's Factory of Flow, checking each
 * returned value for null before it is handed on.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSetCommonTagFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSetCommonTagFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * No caching: each call runs the module method, so one Flow is shared only if the module returns
   * the same one.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSetCommonTagFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSetCommonTagFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSetCommonTagFlowFactory(module);
  }

  /**
   * Same result as get() for an explicit module instance, without constructing this factory.
   */
  public static Flow proxyProvidesSetCommonTagFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSetCommonTagFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
