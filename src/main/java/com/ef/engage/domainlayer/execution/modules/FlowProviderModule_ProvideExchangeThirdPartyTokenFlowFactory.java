/*
 * Supplies a Flow by calling FlowProviderModule's provideExchangeThirdPartyTokenFlow. Each call
 * reaches the module, and this class keeps no result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // A null Flow is rejected here. Preconditions.checkNotNull throws NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(module.provideExchangeThirdPartyTokenFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory(module);
  }

  /**
   * Static path to the same call on a given module, with the same non-null rule and no factory
   * instance needed.
   */
  public static Flow proxyProvideExchangeThirdPartyTokenFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.provideExchangeThirdPartyTokenFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
