/*
 * Supplies the check-unit service to the Dagger graph by asking EngageProviderModule for it on
 * every get() call. Nothing is cached here, so each get() returns whatever
 * providesCheckUnitService() returns at that moment.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesCheckUnitServiceFactory implements Factory<AbstractCheckUnitService> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesCheckUnitServiceFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractCheckUnitService get() {
    return proxyProvidesCheckUnitService(module);
  }

  public static EngageProviderModule_ProvidesCheckUnitServiceFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesCheckUnitServiceFactory(module);
  }

  /**
   * A null from the module fails here with a NullPointerException carrying the message below, so
   * it never reaches an injection site.
   */
  public static AbstractCheckUnitService proxyProvidesCheckUnitService(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesCheckUnitService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
