/*
 * Adapts BaseProviderModule.providesDataProvider() to Dagger's Factory interface, holding the
 * module it calls. Both get() and the static proxy call the module method and reject a null
 * result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.core.datalayer.repository.IDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseProviderModule_ProvidesDataProviderFactory
    implements Factory<IDataProvider> {
  private final BaseProviderModule module;

  public BaseProviderModule_ProvidesDataProviderFactory(BaseProviderModule module) {
    this.module = module;
  }

  @Override
  public IDataProvider get() {
    // Calls the module method each time get() runs, so every call builds a new DataProvider, and a
    // null result raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesDataProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseProviderModule_ProvidesDataProviderFactory create(BaseProviderModule module) {
    return new BaseProviderModule_ProvidesDataProviderFactory(module);
  }

  /** Proxies {@link BaseProviderModule#providesDataProvider()}. */
  public static IDataProvider proxyProvidesDataProvider(BaseProviderModule instance) {
    // Does the same null check on a module instance passed in instead of the stored one.
    return Preconditions.checkNotNull(
        instance.providesDataProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
