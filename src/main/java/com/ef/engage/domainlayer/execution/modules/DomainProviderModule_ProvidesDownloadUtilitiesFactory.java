/*
 * Offers the module's AbstractDownloadUtilities binding through the Factory interface; unlike most
 * sibling factories, the result depends on module state, namely the Context held by
 * DomainProviderModule.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesDownloadUtilitiesFactory implements Factory<AbstractDownloadUtilities> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesDownloadUtilitiesFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractDownloadUtilities get() {
    // Each call constructs a fresh DownloadUtilities around whatever Context the module holds at
    // that moment; a null result throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.providesDownloadUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that only records the module.
   */
  public static DomainProviderModule_ProvidesDownloadUtilitiesFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesDownloadUtilitiesFactory(module);
  }

  /**
   * Static variant that reads the Context of the module instance passed in rather than a stored
   * one.
   */
  public static AbstractDownloadUtilities proxyProvidesDownloadUtilities(DomainProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesDownloadUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
