/*
 * Turns FlowProviderModule.providesSyncEnrollmentFlow into a Factory of Flow, asking the module on
 * every request and refusing a null answer.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSyncEnrollmentFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSyncEnrollmentFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * No Flow is cached here, so each call reaches the module again.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSyncEnrollmentFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSyncEnrollmentFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSyncEnrollmentFlowFactory(module);
  }

  /**
   * Lets code with only a module instance obtain the same checked Flow that get() returns.
   */
  public static Flow proxyProvidesSyncEnrollmentFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSyncEnrollmentFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
