/*
 * Supplies FlowProviderModule.providesSwitchStudyGroupFlow's Flow as a Dagger Factory, rejecting a
 * null result from the module with a NullPointerException.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSwitchStudyGroupFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSwitchStudyGroupFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * The module method runs on each call; whether the same Flow comes back every time is up to the
   * module.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSwitchStudyGroupFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSwitchStudyGroupFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSwitchStudyGroupFlowFactory(module);
  }

  /**
   * Static equivalent of get() taking the module as a parameter, with the same null check.
   */
  public static Flow proxyProvidesSwitchStudyGroupFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSwitchStudyGroupFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
