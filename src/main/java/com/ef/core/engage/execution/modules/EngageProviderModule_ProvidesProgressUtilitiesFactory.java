/*
 * Provides the domain-layer progress utilities by asking EngageProviderModule on each get(). The
 * static proxy does the call and the null check, and the factory itself holds only the module
 * reference it was given.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesProgressUtilitiesFactory implements Factory<AbstractProgressUtilities> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesProgressUtilitiesFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractProgressUtilities get() {
    return proxyProvidesProgressUtilities(module);
  }

  public static EngageProviderModule_ProvidesProgressUtilitiesFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesProgressUtilitiesFactory(module);
  }

  public static AbstractProgressUtilities proxyProvidesProgressUtilities(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesProgressUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
