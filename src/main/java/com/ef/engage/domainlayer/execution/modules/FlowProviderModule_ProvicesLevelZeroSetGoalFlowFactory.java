/*
 * Supplies a Flow from FlowProviderModule's provicesLevelZeroSetGoalFlow. Each get() asks the
 * module again, and nothing is cached here.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvicesLevelZeroSetGoalFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvicesLevelZeroSetGoalFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // When the module returns null, checkNotNull throws NullPointerException with this message
    // instead of returning it.
    return Preconditions.checkNotNull(module.provicesLevelZeroSetGoalFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvicesLevelZeroSetGoalFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvicesLevelZeroSetGoalFlowFactory(module);
  }

  /**
   * Reaches the module instance directly, without building a factory, and keeps the same null
   * check.
   */
  public static Flow proxyProvicesLevelZeroSetGoalFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.provicesLevelZeroSetGoalFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
