/*
 * Delivers FlowProviderModule.providesSetWeeklyResetInfoFlow's Flow through Dagger's Factory
 * interface, checking the module's return value for null each time it is asked.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSetWeeklyResetInfoFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSetWeeklyResetInfoFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached, so the module method runs anew on each call and decides whether the Flow is
   * fresh or shared.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSetWeeklyResetInfoFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSetWeeklyResetInfoFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSetWeeklyResetInfoFlowFactory(module);
  }

  /**
   * Gives the same checked Flow from a supplied module, with no factory instance needed.
   */
  public static Flow proxyProvidesSetWeeklyResetInfoFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSetWeeklyResetInfoFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
