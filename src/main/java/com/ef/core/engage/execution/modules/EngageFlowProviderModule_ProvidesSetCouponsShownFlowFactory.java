/*
 * Hands out the set-coupons-shown Flow as a Factory<Flow>; get() calls the static proxy, which
 * invokes the module's providesSetCouponsShownFlow and checks that the result is non-null.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageFlowProviderModule_ProvidesSetCouponsShownFlowFactory implements Factory<Flow> {
  private final EngageFlowProviderModule module;

  public EngageFlowProviderModule_ProvidesSetCouponsShownFlowFactory(
      EngageFlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // No instance is cached, so each get() may yield a new Flow if the module builds one per call.
    return proxyProvidesSetCouponsShownFlow(module);
  }

  public static EngageFlowProviderModule_ProvidesSetCouponsShownFlowFactory create(
      EngageFlowProviderModule module) {
    return new EngageFlowProviderModule_ProvidesSetCouponsShownFlowFactory(module);
  }

  public static Flow proxyProvidesSetCouponsShownFlow(EngageFlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSetCouponsShownFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
