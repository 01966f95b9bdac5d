/*
 * Wraps FlowProviderModule.providesUpdateMemberSettingFlow as a Factory of Flow, so every request
 * asks the stored module and a null answer is refused.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesUpdateMemberSettingFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesUpdateMemberSettingFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * No result is stored between calls, so the module decides whether each call gets a fresh or
   * shared Flow.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesUpdateMemberSettingFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesUpdateMemberSettingFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesUpdateMemberSettingFlowFactory(module);
  }

  /**
   * Works from an explicit module and gives the same null-checked Flow as get(), with no factory
   * needed.
   */
  public static Flow proxyProvidesUpdateMemberSettingFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesUpdateMemberSettingFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
