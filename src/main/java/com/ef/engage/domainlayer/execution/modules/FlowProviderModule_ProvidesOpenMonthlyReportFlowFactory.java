/*
 * Presents FlowProviderModule.providesOpenMonthlyReportFlow as a Factory of Flow, with a static
 * proxy for callers holding a module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesOpenMonthlyReportFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesOpenMonthlyReportFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Calls the module anew on each get without caching; if it returns null, NullPointerException is
   * thrown with the message shown.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesOpenMonthlyReportFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesOpenMonthlyReportFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesOpenMonthlyReportFlowFactory(module);
  }

  /**
   * Same null check, no factory instance needed.
   */
  public static Flow proxyProvidesOpenMonthlyReportFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesOpenMonthlyReportFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
