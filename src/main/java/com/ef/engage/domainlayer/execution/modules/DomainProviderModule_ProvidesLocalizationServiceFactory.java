/*
 * Routes requests for AbstractLocalizationService through the module's provider via the Factory
 * interface, checking every returned value for null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesLocalizationServiceFactory implements Factory<AbstractLocalizationService> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesLocalizationServiceFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractLocalizationService get() {
    // Unlike its sibling factories, this one gets its object from
    // LocalizationService.getInstance() by way of the module, so whether repeated calls share an
    // instance depends on that static method.
    return Preconditions.checkNotNull(module.providesLocalizationService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that records the module and nothing else.
   */
  public static DomainProviderModule_ProvidesLocalizationServiceFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesLocalizationServiceFactory(module);
  }

  /**
   * Static variant that calls the given module instance directly, with the same null check.
   */
  public static AbstractLocalizationService proxyProvidesLocalizationService(DomainProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLocalizationService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
