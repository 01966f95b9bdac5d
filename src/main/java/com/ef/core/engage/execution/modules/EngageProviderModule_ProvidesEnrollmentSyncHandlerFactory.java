/*
 * Gives the Dagger graph the enrollment sync handler. Each get() asks EngageProviderModule through
 * the static proxy, so the handler comes from providesEnrollmentSyncHandler() at call time, and
 * this class stores only the module.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesEnrollmentSyncHandlerFactory implements Factory<AbstractEnrollmentSyncHandler> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesEnrollmentSyncHandlerFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractEnrollmentSyncHandler get() {
    return proxyProvidesEnrollmentSyncHandler(module);
  }

  public static EngageProviderModule_ProvidesEnrollmentSyncHandlerFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesEnrollmentSyncHandlerFactory(module);
  }

  /**
   * The non-null check runs on every call, and a null from the module ends in a
   * NullPointerException with this message.
   */
  public static AbstractEnrollmentSyncHandler proxyProvidesEnrollmentSyncHandler(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesEnrollmentSyncHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
