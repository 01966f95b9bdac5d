/*
 * Sets the user, courseware and courseware service fields of EnrollmentSyncHandler from Dagger
 * providers. create builds an injector over the three providers. injectMembers takes one instance
 * from each provider per call, in the order user, courseware, courseware service. It passes each
 * to a static setter that assigns the package-visible field directly.
 */
package com.ef.core.engage.execution.handlers;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnrollmentSyncHandler_MembersInjector implements MembersInjector<EnrollmentSyncHandler> {
  private final Provider<User> userProvider;
  private final Provider<Courseware> coursewareProvider;
  private final Provider<AbstractCoursewareService> coursewareServiceProvider;

  public EnrollmentSyncHandler_MembersInjector(
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractCoursewareService> coursewareServiceProvider) {
    this.userProvider = userProvider;
    this.coursewareProvider = coursewareProvider;
    this.coursewareServiceProvider = coursewareServiceProvider;
  }

  public static MembersInjector<EnrollmentSyncHandler> create(
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractCoursewareService> coursewareServiceProvider) {
    return new EnrollmentSyncHandler_MembersInjector(
        userProvider, coursewareProvider, coursewareServiceProvider);
  }

  /**
   * Each call asks the providers again, so whether instances are shared depends on each provider's
   * scope.
   */
  @Override
  public void injectMembers(EnrollmentSyncHandler instance) {
    injectUser(instance, userProvider.get());
    injectCourseware(instance, coursewareProvider.get());
    injectCoursewareService(instance, coursewareServiceProvider.get());
  }

  public static void injectUser(EnrollmentSyncHandler instance, User user) {
    instance.user = user;
  }

  /**
   * Assigns without a null check, so a null argument is stored as is.
   */
  public static void injectCourseware(EnrollmentSyncHandler instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectCoursewareService(
      EnrollmentSyncHandler instance, AbstractCoursewareService coursewareService) {
    instance.coursewareService = coursewareService;
  }
}
