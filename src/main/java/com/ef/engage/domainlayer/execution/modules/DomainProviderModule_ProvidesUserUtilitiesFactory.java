/*
 * Delivers AbstractUserUtilities by forwarding every get() to providesUserUtilities() on the
 * DomainProviderModule it was built with. The static create wraps a module in a new factory, and
 * proxyProvidesUserUtilities calls the module method without needing one.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesUserUtilitiesFactory implements Factory<AbstractUserUtilities> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesUserUtilitiesFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractUserUtilities get() {
    return Preconditions.checkNotNull(
        module.providesUserUtilities(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainProviderModule_ProvidesUserUtilitiesFactory create(
      DomainProviderModule module) {
    return new DomainProviderModule_ProvidesUserUtilitiesFactory(module);
  }

  public static AbstractUserUtilities proxyProvidesUserUtilities(DomainProviderModule instance) {
    // This uses the same guard as get(): a null from the module raises a NullPointerException with
    // the non-@Nullable message, so callers can skip their own null checks.
    return Preconditions.checkNotNull(
        instance.providesUserUtilities(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
