/*
 * Lets the object graph obtain an AbstractLevelZeroService from DomainProviderModule on demand
 * through the Factory interface, never passing null through.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLevelZeroService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesLevelZeroServiceFactory implements Factory<AbstractLevelZeroService> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesLevelZeroServiceFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractLevelZeroService get() {
    // Every call reaches providesLevelZeroService again and yields a separate LevelZeroService;
    // sharing one instance requires the caller to scope this factory.
    return Preconditions.checkNotNull(module.providesLevelZeroService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator for a factory wrapping the given module.
   */
  public static DomainProviderModule_ProvidesLevelZeroServiceFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesLevelZeroServiceFactory(module);
  }

  /**
   * Static helper that invokes the provider on an explicit module, under the same non-null check.
   */
  public static AbstractLevelZeroService proxyProvidesLevelZeroService(DomainProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLevelZeroService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
