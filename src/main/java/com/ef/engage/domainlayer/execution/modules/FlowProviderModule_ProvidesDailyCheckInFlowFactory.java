/*
 * Exposes the Flow built by FlowProviderModule.providesDailyCheckInFlow through the Factory
 * interface, holding one module for all calls.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesDailyCheckInFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  /**
   * The module is stored as given, with no null check, so a null module only fails once get runs.
   */
  public FlowProviderModule_ProvidesDailyCheckInFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesDailyCheckInFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesDailyCheckInFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesDailyCheckInFlowFactory(module);
  }

  /**
   * Static route for callers holding a module; same non-null rule as get.
   */
  public static Flow proxyProvidesDailyCheckInFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesDailyCheckInFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
