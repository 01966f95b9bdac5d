/*
 * Hands out AbstractStudyPlanUtilities objects by calling providesStudyPlanUtilities() on the
 * DomainProviderModule stored at construction, once for each get(). The static create builds such
 * a factory, and the static proxy makes the same call on a module passed in, so both routes follow
 * the same null rule.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesStudyPlanUtilitiesFactory implements Factory<AbstractStudyPlanUtilities> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesStudyPlanUtilitiesFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractStudyPlanUtilities get() {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message, so a caller never receives null.
    return Preconditions.checkNotNull(
        module.providesStudyPlanUtilities(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainProviderModule_ProvidesStudyPlanUtilitiesFactory create(
      DomainProviderModule module) {
    return new DomainProviderModule_ProvidesStudyPlanUtilitiesFactory(module);
  }

  public static AbstractStudyPlanUtilities proxyProvidesStudyPlanUtilities(
      DomainProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.providesStudyPlanUtilities(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
