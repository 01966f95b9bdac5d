/*
 * Turns FlowProviderModule.providesVerifyPasswordFlow into a Factory of Flow for Dagger, with a
 * null check on each value the module returns.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesVerifyPasswordFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesVerifyPasswordFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Each call goes to the module and nothing is kept, so any reuse of one Flow is up to the
   * module.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesVerifyPasswordFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesVerifyPasswordFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesVerifyPasswordFlowFactory(module);
  }

  /**
   * Given a module, returns the same checked Flow as get() without needing a factory instance.
   */
  public static Flow proxyProvidesVerifyPasswordFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesVerifyPasswordFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
