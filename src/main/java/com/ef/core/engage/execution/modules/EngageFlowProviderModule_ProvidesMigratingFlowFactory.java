/*
 * Supplies the migrating Flow: get() forwards to a static proxy that calls the module's
 * providesMigratingFlow and throws NullPointerException if it returns null.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageFlowProviderModule_ProvidesMigratingFlowFactory implements Factory<Flow> {
  private final EngageFlowProviderModule module;

  public EngageFlowProviderModule_ProvidesMigratingFlowFactory(EngageFlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // Every call reaches the module again, so any sharing of one Flow instance is decided there,
    // not here.
    return proxyProvidesMigratingFlow(module);
  }

  public static EngageFlowProviderModule_ProvidesMigratingFlowFactory create(
      EngageFlowProviderModule module) {
    return new EngageFlowProviderModule_ProvidesMigratingFlowFactory(module);
  }

  public static Flow proxyProvidesMigratingFlow(EngageFlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesMigratingFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
