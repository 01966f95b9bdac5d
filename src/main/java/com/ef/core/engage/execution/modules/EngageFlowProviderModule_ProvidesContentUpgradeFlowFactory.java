/*
 * Hands the content-upgrade Flow to the graph: get() forwards to the static proxy, which calls the
 * module's providesContentUpgradeFlow and checks the result for null.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageFlowProviderModule_ProvidesContentUpgradeFlowFactory implements Factory<Flow> {
  private final EngageFlowProviderModule module;

  public EngageFlowProviderModule_ProvidesContentUpgradeFlowFactory(
      EngageFlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    return proxyProvidesContentUpgradeFlow(module);
  }

  public static EngageFlowProviderModule_ProvidesContentUpgradeFlowFactory create(
      EngageFlowProviderModule module) {
    // Equivalent to the public constructor; both tie the factory to a single module instance for
    // its lifetime.
    return new EngageFlowProviderModule_ProvidesContentUpgradeFlowFactory(module);
  }

  public static Flow proxyProvidesContentUpgradeFlow(EngageFlowProviderModule instance) {
    // Throws NullPointerException with this message on a null result.
    return Preconditions.checkNotNull(instance.providesContentUpgradeFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
