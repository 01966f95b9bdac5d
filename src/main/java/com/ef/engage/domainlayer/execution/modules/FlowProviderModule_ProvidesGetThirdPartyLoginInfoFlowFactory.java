/*
 * Routes requests for a Flow to FlowProviderModule.providesGetThirdPartyLoginInfoFlow, via
 * Factory.get on a held module or a static proxy taking one.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Gets a fresh answer from the module per call with nothing stored; null is turned into
   * NullPointerException carrying the message shown.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesGetThirdPartyLoginInfoFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory(module);
  }

  /**
   * Needs no factory instance; applies the same null check.
   */
  public static Flow proxyProvidesGetThirdPartyLoginInfoFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesGetThirdPartyLoginInfoFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
