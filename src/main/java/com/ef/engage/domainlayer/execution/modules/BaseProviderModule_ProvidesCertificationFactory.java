/*
 * Adapts BaseProviderModule.providesCertification() to Dagger's Factory interface, holding the
 * module it calls. Both get() and the static proxy run the module method and reject a null result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.model.Certification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseProviderModule_ProvidesCertificationFactory implements Factory<Certification> {
  private final BaseProviderModule module;

  public BaseProviderModule_ProvidesCertificationFactory(BaseProviderModule module) {
    this.module = module;
  }

  @Override
  public Certification get() {
    // Calls the module method each time get() runs; a null result raises a NullPointerException
    // with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.providesCertification(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseProviderModule_ProvidesCertificationFactory create(BaseProviderModule module) {
    return new BaseProviderModule_ProvidesCertificationFactory(module);
  }

  /** Proxies {@link BaseProviderModule#providesCertification()}. */
  public static Certification proxyProvidesCertification(BaseProviderModule instance) {
    // Does the same null check, but on a module instance passed in instead of the stored one.
    return Preconditions.checkNotNull(
        instance.providesCertification(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
