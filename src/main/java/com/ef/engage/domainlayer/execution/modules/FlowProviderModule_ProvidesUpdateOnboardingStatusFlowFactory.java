/*
 * Makes FlowProviderModule.providesUpdateOnboardingStatusFlow available through Dagger's Factory
 * interface, checking each Flow the module returns for null before handing it on.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesUpdateOnboardingStatusFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesUpdateOnboardingStatusFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every request; nothing is cached, so a new Flow per call is possible if
   * the module builds one.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesUpdateOnboardingStatusFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesUpdateOnboardingStatusFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesUpdateOnboardingStatusFlowFactory(module);
  }

  /**
   * Static route to the checked Flow for a caller that holds a module but no factory.
   */
  public static Flow proxyProvidesUpdateOnboardingStatusFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesUpdateOnboardingStatusFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
