/*
 * Exposes the Flow built by FlowProviderModule.providesStudyPlanMonthlyReportFlow through Dagger's
 * Factory interface, throwing NullPointerException instead of passing a null Flow on.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesStudyPlanMonthlyReportFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesStudyPlanMonthlyReportFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Keeps no cached Flow, so the module method runs on every call to this method.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesStudyPlanMonthlyReportFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesStudyPlanMonthlyReportFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesStudyPlanMonthlyReportFlowFactory(module);
  }

  /**
   * Same module call and null check as get(), for code that has a module but no factory.
   */
  public static Flow proxyProvidesStudyPlanMonthlyReportFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanMonthlyReportFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
