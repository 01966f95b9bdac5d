/*
 * Lets a Dagger component pull an AbstractCoursewareService from DomainProviderModule through the
 * Factory interface, with a null check on every result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesCoursewareServiceFactory implements Factory<AbstractCoursewareService> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesCoursewareServiceFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractCoursewareService get() {
    // There is no memoization here: each call runs providesCoursewareService again and so
    // constructs a new CoursewareService, unless the caller wraps this factory in a scope.
    return Preconditions.checkNotNull(module.providesCoursewareService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a factory bound to the given module; nothing is provided until get() is called.
   */
  public static DomainProviderModule_ProvidesCoursewareServiceFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesCoursewareServiceFactory(module);
  }

  /**
   * Static, module-supplied form of get(), with the same null check.
   */
  public static AbstractCoursewareService proxyProvidesCoursewareService(DomainProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesCoursewareService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
