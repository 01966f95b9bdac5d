/*
 * Supplies AbstractCareerTrackService by delegating to the module's providesCareerTrackService,
 * which constructs a CareerTrackService, and by checking that the result is non-null.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.services.interfaces.AbstractCareerTrackService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesCareerTrackServiceFactory implements Factory<AbstractCareerTrackService> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesCareerTrackServiceFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractCareerTrackService get() {
    return proxyProvidesCareerTrackService(module);
  }

  public static EngageProviderModule_ProvidesCareerTrackServiceFactory create(
      EngageProviderModule module) {
    return new EngageProviderModule_ProvidesCareerTrackServiceFactory(module);
  }

  public static AbstractCareerTrackService proxyProvidesCareerTrackService(
      EngageProviderModule instance) {
    // The module method returns a newly constructed CareerTrackService, so this check cannot fail
    // as that method stands. It would throw NullPointerException only if the method were changed
    // to return null.
    return Preconditions.checkNotNull(instance.providesCareerTrackService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
