/*
 * Wraps EngageFlowProviderModule.providesCouponsFlow as a Factory<Flow>, so the coupons flow is
 * built on demand and never handed out as null.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageFlowProviderModule_ProvidesCouponsFlowFactory implements Factory<Flow> {
  private final EngageFlowProviderModule module;

  public EngageFlowProviderModule_ProvidesCouponsFlowFactory(EngageFlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // There is no caching here, so repeated get() calls run the module method again each time.
    return proxyProvidesCouponsFlow(module);
  }

  public static EngageFlowProviderModule_ProvidesCouponsFlowFactory create(
      EngageFlowProviderModule module) {
    return new EngageFlowProviderModule_ProvidesCouponsFlowFactory(module);
  }

  public static Flow proxyProvidesCouponsFlow(EngageFlowProviderModule instance) {
    // A null from the module throws NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.providesCouponsFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
