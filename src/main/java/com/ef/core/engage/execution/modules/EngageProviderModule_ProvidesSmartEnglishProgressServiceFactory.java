/*
 * Supplies the Smart English progress service from EngageProviderModule under the domain-layer
 * AbstractProgressService type. A request for that type is therefore met by
 * providesSmartEnglishProgressService(), which each get() calls afresh through the static proxy.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesSmartEnglishProgressServiceFactory implements Factory<AbstractProgressService> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesSmartEnglishProgressServiceFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractProgressService get() {
    return proxyProvidesSmartEnglishProgressService(module);
  }

  public static EngageProviderModule_ProvidesSmartEnglishProgressServiceFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesSmartEnglishProgressServiceFactory(module);
  }

  /**
   * A null from the module is turned into a NullPointerException with this message, so injection
   * fails at once.
   */
  public static AbstractProgressService proxyProvidesSmartEnglishProgressService(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSmartEnglishProgressService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
