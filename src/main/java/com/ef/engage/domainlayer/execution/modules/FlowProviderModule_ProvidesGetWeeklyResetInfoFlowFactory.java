/*
 * Supplies the Flow from FlowProviderModule.providesGetWeeklyResetInfoFlow through the Factory
 * interface, and offers a static proxy that calls a given module directly.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesGetWeeklyResetInfoFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesGetWeeklyResetInfoFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Asks the module on every call, so repeated gets return whatever the module yields each time;
   * null throws NullPointerException.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesGetWeeklyResetInfoFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as new with this module.
   */
  public static FlowProviderModule_ProvidesGetWeeklyResetInfoFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesGetWeeklyResetInfoFlowFactory(module);
  }

  public static Flow proxyProvidesGetWeeklyResetInfoFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesGetWeeklyResetInfoFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
