/*
 * Provides the Smart English service from EngageProviderModule as a Dagger Factory. get() forwards
 * to the static proxy, which calls providesSmartEnglishService() each time, so the factory holds
 * only its module.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesSmartEnglishServiceFactory implements Factory<AbstractSmartEnglishService> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesSmartEnglishServiceFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractSmartEnglishService get() {
    return proxyProvidesSmartEnglishService(module);
  }

  public static EngageProviderModule_ProvidesSmartEnglishServiceFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesSmartEnglishServiceFactory(module);
  }

  public static AbstractSmartEnglishService proxyProvidesSmartEnglishService(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSmartEnglishService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
