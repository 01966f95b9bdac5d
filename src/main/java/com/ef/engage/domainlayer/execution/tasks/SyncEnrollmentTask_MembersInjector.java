/*
 * Fills the six @Inject fields of SyncEnrollmentTask from javax.inject Providers, implementing
 * Dagger's MembersInjector. The constructor, or the create factory, stores one provider per field.
 * injectMembers then calls get() on each provider and assigns the result through the matching
 * static inject method. Each static method writes its field directly, which works because the
 * fields are protected and this class shares the task's package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncEnrollmentTask_MembersInjector
    implements MembersInjector<SyncEnrollmentTask> {
  /**
   * Held for the injector's lifetime. get() is called on every injectMembers call, so whether
   * tasks share an instance depends on how the binding is scoped.
   */
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  private final Provider<Courseware> coursewareProvider;

  private final Provider<User> userProvider;

  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  private final Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  public SyncEnrollmentTask_MembersInjector(
      Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<Courseware> coursewareProvider,
      Provider<User> userProvider,
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider,
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {
    this.userUtilitiesProvider = userUtilitiesProvider;
    this.coursewareProvider = coursewareProvider;
    this.userProvider = userProvider;
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
    this.coursewareUtilitiesProvider = coursewareUtilitiesProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SyncEnrollmentTask> create(
      Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<Courseware> coursewareProvider,
      Provider<User> userProvider,
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider,
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {
    return new SyncEnrollmentTask_MembersInjector(userUtilitiesProvider,
        coursewareProvider,
        userProvider,
        enrollmentUtilitiesProvider,
        coursewareUtilitiesProvider,
        localizationUtilitiesProvider);
  }

  /**
   * Each static inject method assigns exactly one field. It can be called on its own without an
   * injector instance.
   */
  public static void injectCourseware(SyncEnrollmentTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectCoursewareUtilities(SyncEnrollmentTask instance,
      AbstractCoursewareUtilities coursewareUtilities) {
    instance.coursewareUtilities = coursewareUtilities;
  }

  public static void injectEnrollmentUtilities(SyncEnrollmentTask instance,
      AbstractEnrollmentUtilities enrollmentUtilities) {
    instance.enrollmentUtilities = enrollmentUtilities;
  }

  public static void injectLocalizationUtilities(SyncEnrollmentTask instance,
      AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  public static void injectUser(SyncEnrollmentTask instance, User user) {
    instance.user = user;
  }

  public static void injectUserUtilities(SyncEnrollmentTask instance,
      AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }

  @Override
  public void injectMembers(SyncEnrollmentTask instance) {
    // Fields are assigned in this fixed order, one provider lookup per field.
    injectUserUtilities(instance, userUtilitiesProvider.get());
    injectCourseware(instance, coursewareProvider.get());
    injectUser(instance, userProvider.get());
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
    injectCoursewareUtilities(instance, coursewareUtilitiesProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
  }
}
