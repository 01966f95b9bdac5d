/*
 * Adapts BaseProviderModule.providesDomainListener() to Dagger's Factory interface, holding the
 * module it calls. Both get() and the static proxy call the module method and reject a null
 * result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.providers.DomainListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseProviderModule_ProvidesDomainListenerFactory
    implements Factory<DomainListener> {
  private final BaseProviderModule module;

  public BaseProviderModule_ProvidesDomainListenerFactory(BaseProviderModule module) {
    this.module = module;
  }

  @Override
  public DomainListener get() {
    // Calls the module method each time get() runs, so a new DomainListener is made per call, and
    // a null result raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesDomainListener(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseProviderModule_ProvidesDomainListenerFactory create(BaseProviderModule module) {
    return new BaseProviderModule_ProvidesDomainListenerFactory(module);
  }

  /** Proxies {@link BaseProviderModule#providesDomainListener()}. */
  public static DomainListener proxyProvidesDomainListener(BaseProviderModule instance) {
    // Does the same null check on a module instance passed in instead of the stored one.
    return Preconditions.checkNotNull(
        instance.providesDomainListener(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
