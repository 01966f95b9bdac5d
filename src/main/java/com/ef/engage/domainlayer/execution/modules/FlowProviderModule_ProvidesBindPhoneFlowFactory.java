/*
 * Supplies a Flow from FlowProviderModule's providesBindPhoneFlow. Each get() calls the module
 * again, and nothing is cached here.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesBindPhoneFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesBindPhoneFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.providesBindPhoneFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesBindPhoneFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesBindPhoneFlowFactory(module);
  }

  /**
   * Calls the given module directly, without creating a factory, and keeps the same non-null rule.
   */
  public static Flow proxyProvidesBindPhoneFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesBindPhoneFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
