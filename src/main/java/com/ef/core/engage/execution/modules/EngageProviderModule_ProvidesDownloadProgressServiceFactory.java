/*
 * Provides the download progress service to injection sites by calling
 * EngageProviderModule.providesDownloadProgressService() through a static proxy on every get().
 * The factory keeps only the module it was built with, and no result.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesDownloadProgressServiceFactory implements Factory<AbstractDownloadProgressService> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesDownloadProgressServiceFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractDownloadProgressService get() {
    return proxyProvidesDownloadProgressService(module);
  }

  public static EngageProviderModule_ProvidesDownloadProgressServiceFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesDownloadProgressServiceFactory(module);
  }

  public static AbstractDownloadProgressService proxyProvidesDownloadProgressService(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesDownloadProgressService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
