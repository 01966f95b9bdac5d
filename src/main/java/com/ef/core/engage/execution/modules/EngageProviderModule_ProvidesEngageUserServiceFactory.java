/*
 * Gives the Dagger graph the engage user service by asking EngageProviderModule through a static
 * proxy on each get(). The factory stores only the module, so any sharing of one service instance
 * depends on what the module method returns.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesEngageUserServiceFactory implements Factory<AbstractEngageUserService> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesEngageUserServiceFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractEngageUserService get() {
    return proxyProvidesEngageUserService(module);
  }

  public static EngageProviderModule_ProvidesEngageUserServiceFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesEngageUserServiceFactory(module);
  }

  /**
   * checkNotNull passes a non-null service through unchanged and throws NullPointerException with
   * this message on null.
   */
  public static AbstractEngageUserService proxyProvidesEngageUserService(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesEngageUserService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
