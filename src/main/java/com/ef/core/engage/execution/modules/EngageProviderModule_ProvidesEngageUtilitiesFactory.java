/*
 * Supplies the engage utilities from EngageProviderModule as a Dagger Factory. get() forwards to
 * the static proxy, which calls providesEngageUtilities() anew each time, and the factory itself
 * holds nothing but the module.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesEngageUtilitiesFactory implements Factory<AbstractEngageUtilities> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesEngageUtilitiesFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractEngageUtilities get() {
    return proxyProvidesEngageUtilities(module);
  }

  public static EngageProviderModule_ProvidesEngageUtilitiesFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesEngageUtilitiesFactory(module);
  }

  /**
   * A null result throws NullPointerException here, with the message below, instead of being
   * returned.
   */
  public static AbstractEngageUtilities proxyProvidesEngageUtilities(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesEngageUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
