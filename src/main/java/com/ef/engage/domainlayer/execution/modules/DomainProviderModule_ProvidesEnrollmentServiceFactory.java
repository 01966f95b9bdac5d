/*
 * Wraps providesEnrollmentService so a component can request the AbstractEnrolmentService binding
 * through the Factory interface, with every value checked for null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesEnrollmentServiceFactory implements Factory<AbstractEnrolmentService> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesEnrollmentServiceFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractEnrolmentService get() {
    // The module method runs on every get(), so without outside scoping each consumer receives its
    // own EnrollmentService.
    return Preconditions.checkNotNull(module.providesEnrollmentService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that binds a factory to the given module without providing anything yet.
   */
  public static DomainProviderModule_ProvidesEnrollmentServiceFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesEnrollmentServiceFactory(module);
  }

  /**
   * Static call against a caller-supplied module, following the same null rule as get().
   */
  public static AbstractEnrolmentService proxyProvidesEnrollmentService(DomainProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesEnrollmentService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
