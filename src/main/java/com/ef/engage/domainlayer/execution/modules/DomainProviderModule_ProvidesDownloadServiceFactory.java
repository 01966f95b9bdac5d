/*
 * Connects the module's download service binding to Dagger's Factory contract, so each request for
 * AbstractDownloadService is routed through the module with a null guard.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesDownloadServiceFactory implements Factory<AbstractDownloadService> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesDownloadServiceFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractDownloadService get() {
    // Each invocation runs providesDownloadService anew and returns a new DownloadService; this
    // class stores only the module, never a produced value.
    return Preconditions.checkNotNull(module.providesDownloadService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator for a factory tied to the given module.
   */
  public static DomainProviderModule_ProvidesDownloadServiceFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesDownloadServiceFactory(module);
  }

  /**
   * Provides the service from an explicit module without a factory instance, with the same null
   * check.
   */
  public static AbstractDownloadService proxyProvidesDownloadService(DomainProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesDownloadService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
