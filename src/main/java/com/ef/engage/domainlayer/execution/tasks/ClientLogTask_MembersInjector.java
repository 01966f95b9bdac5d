/*
 * Fills the coursewareUtilities field of a ClientLogTask from a Provider. The static create
 * factory wraps the provider in a new injector. injectMembers fetches one value per call and
 * passes it to the static setter, which writes the package-visible field directly.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientLogTask_MembersInjector implements MembersInjector<ClientLogTask> {
  private final Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider;

  public ClientLogTask_MembersInjector(
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider) {  
    this.coursewareUtilitiesProvider = coursewareUtilitiesProvider;
  }

  public static MembersInjector<ClientLogTask> create(
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider) {
    return new ClientLogTask_MembersInjector(coursewareUtilitiesProvider);
  }

  @Override
  public void injectMembers(ClientLogTask instance) {
    // Each injection calls get() again, so sharing between tasks depends on the provider.
    injectCoursewareUtilities(instance, coursewareUtilitiesProvider.get());
  }

  public static void injectCoursewareUtilities(ClientLogTask instance,
      AbstractCoursewareUtilities coursewareUtilities) {
    instance.coursewareUtilities = coursewareUtilities;
  }
}
