/*
 * Gives access to the Flow made by FlowProviderModule.providesGetPassedUnitAchievementFlow through
 * a Factory, and to the same call through a static proxy on a supplied module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesGetPassedUnitAchievementFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesGetPassedUnitAchievementFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Calls through to the module on each request without caching; a null result throws
   * NullPointerException with the message shown.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesGetPassedUnitAchievementFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same effect as the constructor.
   */
  public static FlowProviderModule_ProvidesGetPassedUnitAchievementFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesGetPassedUnitAchievementFlowFactory(module);
  }

  public static Flow proxyProvidesGetPassedUnitAchievementFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesGetPassedUnitAchievementFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
