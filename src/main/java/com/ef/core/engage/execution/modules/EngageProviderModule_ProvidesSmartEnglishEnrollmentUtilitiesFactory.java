/*
 * Gives the Dagger graph the Smart English enrollment utilities built by EngageProviderModule.
 * Every get() goes through the static proxy to providesSmartEnglishEnrollmentUtilities(), so no
 * instance is stored between calls, and any reuse of one object depends on the module method.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishEnrollmentUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesSmartEnglishEnrollmentUtilitiesFactory implements Factory<AbstractSmartEnglishEnrollmentUtilities> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesSmartEnglishEnrollmentUtilitiesFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractSmartEnglishEnrollmentUtilities get() {
    return proxyProvidesSmartEnglishEnrollmentUtilities(module);
  }

  public static EngageProviderModule_ProvidesSmartEnglishEnrollmentUtilitiesFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesSmartEnglishEnrollmentUtilitiesFactory(module);
  }

  /**
   * The module must return a non-null value: a null causes checkNotNull to throw
   * NullPointerException with the message shown, rather than injecting null.
   */
  public static AbstractSmartEnglishEnrollmentUtilities proxyProvidesSmartEnglishEnrollmentUtilities(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSmartEnglishEnrollmentUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
