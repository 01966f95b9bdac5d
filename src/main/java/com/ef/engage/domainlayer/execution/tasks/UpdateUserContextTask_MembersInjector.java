/*
 * Fills the six injected fields of an UpdateUserContextTask, the user, the courseware and four
 * utilities, from Dagger providers. create forwards its arguments unchanged to the constructor,
 * which stores one provider per field. injectMembers then reads each provider once and hands the
 * value to a static setter. The setter writes the protected field directly, which works because
 * the injector shares the task's package, and each setter can also be used alone.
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

public final class UpdateUserContextTask_MembersInjector implements MembersInjector<UpdateUserContextTask> {
  /**
   * The six provider fields are final and set only in the constructor, so one injector reuses the
   * same providers for every task it fills.
   */
  private final Provider<User> userProvider;

  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  private final Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider;

  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  private final Provider<Courseware> coursewareProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  /**
   * Every provider has a distinct type, so passing them in the wrong order fails to compile rather
   * than mixing up fields. The order is user, user utilities, courseware utilities, enrollment
   * utilities, courseware, localization utilities.
   */
  public UpdateUserContextTask_MembersInjector(Provider<User> userProvider,
      Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {
    this.userProvider = userProvider;
    this.userUtilitiesProvider = userUtilitiesProvider;
    this.coursewareUtilitiesProvider = coursewareUtilitiesProvider;
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
    this.coursewareProvider = coursewareProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
  }

  public static MembersInjector<UpdateUserContextTask> create(Provider<User> userProvider,
      Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {
    return new UpdateUserContextTask_MembersInjector(userProvider, userUtilitiesProvider, coursewareUtilitiesProvider, enrollmentUtilitiesProvider, coursewareProvider, localizationUtilitiesProvider);
  }

  @Override
  public void injectMembers(UpdateUserContextTask instance) {
    // Fields are set in constructor order, user first and localization utilities last. get is
    // called once per provider per call, so two tasks injected one after another each receive
    // their own get results.
    injectUser(instance, userProvider.get());
    injectUserUtilities(instance, userUtilitiesProvider.get());
    injectCoursewareUtilities(instance, coursewareUtilitiesProvider.get());
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
    injectCourseware(instance, coursewareProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
  }

  public static void injectUser(UpdateUserContextTask instance, User user) {
    instance.user = user;
  }

  public static void injectUserUtilities(UpdateUserContextTask instance,
      AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }

  public static void injectCoursewareUtilities(UpdateUserContextTask instance,
      AbstractCoursewareUtilities coursewareUtilities) {
    instance.coursewareUtilities = coursewareUtilities;
  }

  public static void injectEnrollmentUtilities(UpdateUserContextTask instance,
      AbstractEnrollmentUtilities enrollmentUtilities) {
    instance.enrollmentUtilities = enrollmentUtilities;
  }

  /**
   * This sets the courseware whose active level and unit ids the task fills in when they are -1.
   */
  public static void injectCourseware(UpdateUserContextTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectLocalizationUtilities(UpdateUserContextTask instance,
      AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }
}
