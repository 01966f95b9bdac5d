/*
 * Provides the download-unit Flow on demand: get() calls proxyProvidesDownloadUnitFlow, which asks
 * EngageFlowProviderModule.providesDownloadUnitFlow for it and rejects null.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageFlowProviderModule_ProvidesDownloadUnitFlowFactory implements Factory<Flow> {
  private final EngageFlowProviderModule module;

  public EngageFlowProviderModule_ProvidesDownloadUnitFlowFactory(
      EngageFlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // Calls the module again on every invocation.
    return proxyProvidesDownloadUnitFlow(module);
  }

  public static EngageFlowProviderModule_ProvidesDownloadUnitFlowFactory create(
      EngageFlowProviderModule module) {
    return new EngageFlowProviderModule_ProvidesDownloadUnitFlowFactory(module);
  }

  public static Flow proxyProvidesDownloadUnitFlow(EngageFlowProviderModule instance) {
    // The static proxy lets code that holds only a module instance get the checked Flow without
    // building a factory; a null result still throws NullPointerException.
    return Preconditions.checkNotNull(instance.providesDownloadUnitFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
