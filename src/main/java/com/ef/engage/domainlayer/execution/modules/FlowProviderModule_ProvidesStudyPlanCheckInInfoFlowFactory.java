/*
 * Supplies the Flow from FlowProviderModule.providesStudyPlanCheckInInfoFlow through Dagger's
 * Factory, and a null from the module becomes a NullPointerException instead of an injected null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesStudyPlanCheckInInfoFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesStudyPlanCheckInInfoFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Runs the module method on each call, as this factory keeps no result of its own.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesStudyPlanCheckInInfoFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesStudyPlanCheckInInfoFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesStudyPlanCheckInInfoFlowFactory(module);
  }

  /**
   * Lets a caller with only a module instance get the same checked Flow that get() returns.
   */
  public static Flow proxyProvidesStudyPlanCheckInInfoFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanCheckInInfoFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
