/*
 * Delivers the Flow from FlowProviderModule.providesGetGoalLevelInfoAndProverbFlow through a
 * Factory built around one module, and through a static method given any module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesGetGoalLevelInfoAndProverbFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesGetGoalLevelInfoAndProverbFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Every call goes back to the module; no instance is remembered, and a null Flow ends in a
   * NullPointerException.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesGetGoalLevelInfoAndProverbFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesGetGoalLevelInfoAndProverbFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesGetGoalLevelInfoAndProverbFlowFactory(module);
  }

  /**
   * Uses the passed instance rather than any stored field, checking for null the same way.
   */
  public static Flow proxyProvidesGetGoalLevelInfoAndProverbFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesGetGoalLevelInfoAndProverbFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
