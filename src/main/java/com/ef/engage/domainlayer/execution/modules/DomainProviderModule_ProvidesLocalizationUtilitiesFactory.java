/*
 * Gives a Dagger component a Factory<AbstractLocalizationUtilities> backed by
 * DomainProviderModule, so localization utilities are produced only when requested and are never
 * null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesLocalizationUtilitiesFactory implements Factory<AbstractLocalizationUtilities> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesLocalizationUtilitiesFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractLocalizationUtilities get() {
    // Runs providesLocalizationUtilities on every call, so each result is a distinct
    // LocalizationUtilities; if the module returns null, NullPointerException with this message is
    // thrown instead.
    return Preconditions.checkNotNull(module.providesLocalizationUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that binds the factory to the module; the provider is not run until get() is
   * called.
   */
  public static DomainProviderModule_ProvidesLocalizationUtilitiesFactory create(
      DomainProviderModule module) {
    return new DomainProviderModule_ProvidesLocalizationUtilitiesFactory(module);
  }

  /**
   * Static route that bypasses the factory object and calls the supplied module, keeping the same
   * non-null rule.
   */
  public static AbstractLocalizationUtilities proxyProvidesLocalizationUtilities(
      DomainProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLocalizationUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
