/*
 * Serves AbstractUserService objects for injection: each get() asks the DomainProviderModule given
 * to the constructor through providesUserService(). The static create builds the factory, and the
 * static proxy calls the module method directly with the same null check.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesUserServiceFactory implements Factory<AbstractUserService> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesUserServiceFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractUserService get() {
    // Whether the same service comes back on each call depends only on providesUserService(); this
    // factory keeps no cache of its own.
    return Preconditions.checkNotNull(
        module.providesUserService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainProviderModule_ProvidesUserServiceFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesUserServiceFactory(module);
  }

  public static AbstractUserService proxyProvidesUserService(DomainProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.providesUserService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
