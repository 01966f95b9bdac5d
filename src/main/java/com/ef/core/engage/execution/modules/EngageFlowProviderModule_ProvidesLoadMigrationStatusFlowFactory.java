/*
 * Exposes the load-migration-status Flow as a Factory<Flow>, delegating to
 * EngageFlowProviderModule.providesLoadMigrationStatusFlow and turning a null result into an
 * immediate NullPointerException.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageFlowProviderModule_ProvidesLoadMigrationStatusFlowFactory implements Factory<Flow> {
  /**
   * Set once in the constructor; the factory holds no other state.
   */
  private final EngageFlowProviderModule module;

  public EngageFlowProviderModule_ProvidesLoadMigrationStatusFlowFactory(
      EngageFlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    return proxyProvidesLoadMigrationStatusFlow(module);
  }

  public static EngageFlowProviderModule_ProvidesLoadMigrationStatusFlowFactory create(
      EngageFlowProviderModule module) {
    return new EngageFlowProviderModule_ProvidesLoadMigrationStatusFlowFactory(module);
  }

  public static Flow proxyProvidesLoadMigrationStatusFlow(EngageFlowProviderModule instance) {
    // checkNotNull returns the Flow unchanged when it is non-null, so the proxy adds no wrapping.
    return Preconditions.checkNotNull(instance.providesLoadMigrationStatusFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
