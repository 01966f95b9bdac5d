/*
 * Supplies the close-career-track-banner Flow by calling
 * EngageFlowProviderModule.providesCloseCareerTrackBannerFlow through a static proxy and failing
 * fast on null.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageFlowProviderModule_ProvidesCloseCareerTrackBannerFlowFactory implements Factory<Flow> {
  private final EngageFlowProviderModule module;

  public EngageFlowProviderModule_ProvidesCloseCareerTrackBannerFlowFactory(
      EngageFlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // Each call goes back to the module, so whether callers share one Flow depends on what that
    // module method returns.
    return proxyProvidesCloseCareerTrackBannerFlow(module);
  }

  public static EngageFlowProviderModule_ProvidesCloseCareerTrackBannerFlowFactory create(
      EngageFlowProviderModule module) {
    return new EngageFlowProviderModule_ProvidesCloseCareerTrackBannerFlowFactory(module);
  }

  public static Flow proxyProvidesCloseCareerTrackBannerFlow(
      EngageFlowProviderModule instance) {
    // A null return becomes a NullPointerException here rather than a null injected downstream.
    return Preconditions.checkNotNull(instance.providesCloseCareerTrackBannerFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
