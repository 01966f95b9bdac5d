/*
 * Hands out the Smart English progress utilities for injection. The constructor or create() binds
 * an EngageProviderModule, and each get() calls providesSmartEnglishProgressUtilities() on it
 * through the static proxy, keeping no result in this class.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishProgressUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesSmartEnglishProgressUtilitiesFactory implements Factory<AbstractSmartEnglishProgressUtilities> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesSmartEnglishProgressUtilitiesFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractSmartEnglishProgressUtilities get() {
    return proxyProvidesSmartEnglishProgressUtilities(module);
  }

  public static EngageProviderModule_ProvidesSmartEnglishProgressUtilitiesFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesSmartEnglishProgressUtilitiesFactory(module);
  }

  /**
   * The static proxy works without a factory instance; checkNotNull throws NullPointerException
   * with this message if the module returns null.
   */
  public static AbstractSmartEnglishProgressUtilities proxyProvidesSmartEnglishProgressUtilities(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSmartEnglishProgressUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
