/*
 * Hands out the domain-layer enrollment utilities, as built by EngageProviderModule. The type
 * comes from the domainlayer package, while the module and factory sit in the app's modules
 * package, and get() calls the module anew each time.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesEnrollmentUtilitiesFactory implements Factory<AbstractEnrollmentUtilities> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesEnrollmentUtilitiesFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractEnrollmentUtilities get() {
    return proxyProvidesEnrollmentUtilities(module);
  }

  public static EngageProviderModule_ProvidesEnrollmentUtilitiesFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesEnrollmentUtilitiesFactory(module);
  }

  /**
   * checkNotNull returns the module's value as it is or throws NullPointerException on null.
   */
  public static AbstractEnrollmentUtilities proxyProvidesEnrollmentUtilities(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesEnrollmentUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
