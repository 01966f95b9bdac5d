/*
 * Supplies the download progress utilities from EngageProviderModule to the Dagger graph. Each
 * get() runs providesDownloadProgressUtilities() through the static proxy, and no instance is held
 * between calls.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The factory's only state is the module passed to the constructor or to create(), which get()
 * reads on every call.
 */
public final class EngageProviderModule_ProvidesDownloadProgressUtilitiesFactory implements Factory<AbstractDownloadProgressUtilities> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesDownloadProgressUtilitiesFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractDownloadProgressUtilities get() {
    return proxyProvidesDownloadProgressUtilities(module);
  }

  public static EngageProviderModule_ProvidesDownloadProgressUtilitiesFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesDownloadProgressUtilitiesFactory(module);
  }

  /**
   * A null return from the module becomes a NullPointerException here, never a null injected
   * value.
   */
  public static AbstractDownloadProgressUtilities proxyProvidesDownloadProgressUtilities(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesDownloadProgressUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
