/*
 * Adapts BaseProviderModule.providesCourseware() to Dagger's Factory interface, holding the module
 * it calls. Both get() and the static proxy call the module method and reject a null result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.model.Courseware;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseProviderModule_ProvidesCoursewareFactory implements Factory<Courseware> {
  private final BaseProviderModule module;

  public BaseProviderModule_ProvidesCoursewareFactory(BaseProviderModule module) {
    this.module = module;
  }

  @Override
  public Courseware get() {
    // Calls the module method each time get() runs; a null result raises a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.providesCourseware(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseProviderModule_ProvidesCoursewareFactory create(BaseProviderModule module) {
    return new BaseProviderModule_ProvidesCoursewareFactory(module);
  }

  /** Proxies {@link BaseProviderModule#providesCourseware()}. */
  public static Courseware proxyProvidesCourseware(BaseProviderModule instance) {
    // Does the same null check, but on the module instance passed in instead of the stored one.
    return Preconditions.checkNotNull(
        instance.providesCourseware(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
