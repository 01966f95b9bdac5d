/*
 * Lets the object graph request an AbstractStudyPlanService from DomainProviderModule through the
 * Factory interface, never handing out null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractStudyPlanService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesStudyPlanServiceFactory implements Factory<AbstractStudyPlanService> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesStudyPlanServiceFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractStudyPlanService get() {
    // Delegates to the module on each call, so repeated requests produce separate StudyPlanService
    // objects unless the caller scopes this factory.
    return Preconditions.checkNotNull(module.providesStudyPlanService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that binds a new factory to the given module.
   */
  public static DomainProviderModule_ProvidesStudyPlanServiceFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesStudyPlanServiceFactory(module);
  }

  /**
   * Static call against a caller-supplied module, applying the same null rule as get().
   */
  public static AbstractStudyPlanService proxyProvidesStudyPlanService(DomainProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
