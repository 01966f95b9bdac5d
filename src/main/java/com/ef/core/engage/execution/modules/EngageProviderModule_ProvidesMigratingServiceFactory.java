/*
 * Supplies the migrating service from EngageProviderModule to injection sites. create() binds a
 * module, and each get() calls providesMigratingService() through the static proxy, without
 * caching a service in this class.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.services.interfaces.AbstractMigratingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesMigratingServiceFactory implements Factory<AbstractMigratingService> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesMigratingServiceFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractMigratingService get() {
    return proxyProvidesMigratingService(module);
  }

  public static EngageProviderModule_ProvidesMigratingServiceFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesMigratingServiceFactory(module);
  }

  /**
   * A null return is turned into a NullPointerException with this message, so a missing service
   * fails at creation.
   */
  public static AbstractMigratingService proxyProvidesMigratingService(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesMigratingService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
