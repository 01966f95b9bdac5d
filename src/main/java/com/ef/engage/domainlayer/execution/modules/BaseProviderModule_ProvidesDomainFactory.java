/*
 * Adapts BaseProviderModule.providesDomain() to Dagger's Factory interface. Both get() and the
 * static proxy return the module's BaasConfig and reject null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.core.datalayer.BaasConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseProviderModule_ProvidesDomainFactory implements Factory<BaasConfig> {
  private final BaseProviderModule module;

  public BaseProviderModule_ProvidesDomainFactory(BaseProviderModule module) {
    this.module = module;
  }

  @Override
  public BaasConfig get() {
    // A module built with a null BaasConfig makes this throw a NullPointerException with this
    // message, rather than hand the null on.
    return Preconditions.checkNotNull(
        module.providesDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseProviderModule_ProvidesDomainFactory create(BaseProviderModule module) {
    return new BaseProviderModule_ProvidesDomainFactory(module);
  }

  /** Proxies {@link BaseProviderModule#providesDomain()}. */
  public static BaasConfig proxyProvidesDomain(BaseProviderModule instance) {
    // Does the same check on a module instance passed in instead of the stored one.
    return Preconditions.checkNotNull(
        instance.providesDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
