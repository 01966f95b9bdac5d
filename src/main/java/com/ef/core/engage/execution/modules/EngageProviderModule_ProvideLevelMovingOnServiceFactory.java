/*
 * Supplies AbstractLevelMovingOnService by delegating to
 * EngageProviderModule.provideLevelMovingOnService and failing with NullPointerException if it
 * returns null.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.services.interfaces.AbstractLevelMovingOnService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvideLevelMovingOnServiceFactory implements Factory<AbstractLevelMovingOnService> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvideLevelMovingOnServiceFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractLevelMovingOnService get() {
    // The module method constructs a new LevelMovingOnService each time and nothing here caches
    // it, so reusing one instance under @Singleton is not handled by this class.
    return proxyProvideLevelMovingOnService(module);
  }

  public static EngageProviderModule_ProvideLevelMovingOnServiceFactory create(
      EngageProviderModule module) {
    return new EngageProviderModule_ProvideLevelMovingOnServiceFactory(module);
  }

  public static AbstractLevelMovingOnService proxyProvideLevelMovingOnService(
      EngageProviderModule instance) {
    // Returns the service unchanged when it is non-null.
    return Preconditions.checkNotNull(instance.provideLevelMovingOnService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
