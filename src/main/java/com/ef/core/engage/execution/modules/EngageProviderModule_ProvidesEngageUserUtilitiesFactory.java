/*
 * Hands the engage user utilities to injection sites. create() or the constructor binds a module,
 * and every get() calls providesEngageUserUtilities() on it through the static proxy, with no
 * result kept in this class.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesEngageUserUtilitiesFactory implements Factory<AbstractEngageUserUtilities> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesEngageUserUtilitiesFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractEngageUserUtilities get() {
    return proxyProvidesEngageUserUtilities(module);
  }

  public static EngageProviderModule_ProvidesEngageUserUtilitiesFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesEngageUserUtilitiesFactory(module);
  }

  public static AbstractEngageUserUtilities proxyProvidesEngageUserUtilities(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesEngageUserUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
