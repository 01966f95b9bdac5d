/*
 * Turns providesCoursewareUtilities into a Factory<AbstractCoursewareUtilities>, so the object
 * graph can request courseware utilities lazily and is guaranteed a non-null value.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesCoursewareUtilitiesFactory implements Factory<AbstractCoursewareUtilities> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesCoursewareUtilitiesFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractCoursewareUtilities get() {
    // Delegates straight to the stored module on every call, so repeated calls create separate
    // CoursewareUtilities objects; a null from the module throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.providesCoursewareUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that wraps the given module; it runs no provider method.
   */
  public static DomainProviderModule_ProvidesCoursewareUtilitiesFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesCoursewareUtilitiesFactory(module);
  }

  /**
   * Direct static call on a caller-supplied module instance, applying the same non-null rule.
   */
  public static AbstractCoursewareUtilities proxyProvidesCoursewareUtilities(DomainProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesCoursewareUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
