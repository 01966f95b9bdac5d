/*
 * Provides the enrollment change handler for injection by calling
 * EngageProviderModule.providesEnrollmentChangeHandler() through the static proxy on every get().
 * The factory keeps the module from its constructor and caches no handler, so each call sees the
 * module's current result.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentChangeHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesEnrollmentChangeHandlerFactory implements Factory<AbstractEnrollmentChangeHandler> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesEnrollmentChangeHandlerFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractEnrollmentChangeHandler get() {
    return proxyProvidesEnrollmentChangeHandler(module);
  }

  public static EngageProviderModule_ProvidesEnrollmentChangeHandlerFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesEnrollmentChangeHandlerFactory(module);
  }

  /**
   * If the module returns null, checkNotNull throws a NullPointerException carrying this message,
   * so no null handler is injected.
   */
  public static AbstractEnrollmentChangeHandler proxyProvidesEnrollmentChangeHandler(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesEnrollmentChangeHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
