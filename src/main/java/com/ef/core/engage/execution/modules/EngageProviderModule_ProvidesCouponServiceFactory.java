/*
 * Hands out the coupon service from EngageProviderModule as a Dagger Factory. create() wraps a
 * module, and each get() goes through the static proxy to call providesCouponService() again, with
 * no caching in this class.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.services.interfaces.AbstractCouponService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesCouponServiceFactory implements Factory<AbstractCouponService> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesCouponServiceFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractCouponService get() {
    return proxyProvidesCouponService(module);
  }

  public static EngageProviderModule_ProvidesCouponServiceFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesCouponServiceFactory(module);
  }

  /**
   * The static proxy also works for callers that hold no factory instance. A null result throws
   * NullPointerException with the given message.
   */
  public static AbstractCouponService proxyProvidesCouponService(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesCouponService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
