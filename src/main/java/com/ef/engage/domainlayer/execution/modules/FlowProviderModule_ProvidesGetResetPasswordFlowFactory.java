/*
 * Makes FlowProviderModule.providesGetResetPasswordFlow available as a Factory of Flow, keeping
 * the module in a final field for all calls.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesGetResetPasswordFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesGetResetPasswordFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * No caching; the module method runs each time, and a null Flow is rejected with
   * NullPointerException before returning.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesGetResetPasswordFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesGetResetPasswordFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesGetResetPasswordFlowFactory(module);
  }

  /**
   * Skips the factory and calls the given module directly.
   */
  public static Flow proxyProvidesGetResetPasswordFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesGetResetPasswordFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
