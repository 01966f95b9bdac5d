/*
 * Supplies the CareerTrackBannerInfo model by calling
 * EngageProviderModule.providesCareerTrackBannerInfo through a static proxy that rejects null.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.model.CareerTrackBannerInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesCareerTrackBannerInfoFactory implements Factory<CareerTrackBannerInfo> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesCareerTrackBannerInfoFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public CareerTrackBannerInfo get() {
    // Each call builds a new CareerTrackBannerInfo through the module, and this class does not
    // cache it, so sharing one banner object under @Singleton is not handled here.
    return proxyProvidesCareerTrackBannerInfo(module);
  }

  public static EngageProviderModule_ProvidesCareerTrackBannerInfoFactory create(
      EngageProviderModule module) {
    return new EngageProviderModule_ProvidesCareerTrackBannerInfoFactory(module);
  }

  public static CareerTrackBannerInfo proxyProvidesCareerTrackBannerInfo(
      EngageProviderModule instance) {
    // A null result throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesCareerTrackBannerInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
