/*
 * Connects FlowProviderModule.providesGetCommonTagFlow to the Factory interface so the Flow can be
 * obtained through get or the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesGetCommonTagFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesGetCommonTagFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // Preconditions checks the module's result and throws NullPointerException with this message
    // if it is null; otherwise the Flow is returned as is.
    return Preconditions.checkNotNull(module.providesGetCommonTagFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Plain alternative to the constructor.
   */
  public static FlowProviderModule_ProvidesGetCommonTagFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesGetCommonTagFlowFactory(module);
  }

  public static Flow proxyProvidesGetCommonTagFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesGetCommonTagFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
