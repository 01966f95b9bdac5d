/*
 * Fills the five injectable fields of a LoadUserContextTask from Dagger Provider objects: user,
 * the user, enrollment and localization utilities, and courseware. The constructor, or the static
 * create factory that forwards to it, stores the providers. injectMembers reads each provider once
 * per call, in that order, and assigns the value through a matching static inject method. Those
 * methods write the task field directly, so they also work alone for setting one field.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadUserContextTask_MembersInjector
    implements MembersInjector<LoadUserContextTask> {
  /**
   * All providers are final and set once, so one injector can serve every LoadUserContextTask,
   * calling get() afresh for each.
   */
  private final Provider<User> userProvider;

  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  private final Provider<Courseware> coursewareProvider;

  public LoadUserContextTask_MembersInjector(
      Provider<User> userProvider,
      Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
      Provider<Courseware> coursewareProvider) {
    this.userProvider = userProvider;
    this.userUtilitiesProvider = userUtilitiesProvider;
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
    this.coursewareProvider = coursewareProvider;
  }

  /**
   * Parameters follow the constructor's order exactly, and the factory passes them through
   * unchanged.
   */
  public static MembersInjector<LoadUserContextTask> create(
      Provider<User> userProvider,
      Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
      Provider<Courseware> coursewareProvider) {
    return new LoadUserContextTask_MembersInjector(
        userProvider,
        userUtilitiesProvider,
        enrollmentUtilitiesProvider,
        localizationUtilitiesProvider,
        coursewareProvider);
  }

  @Override
  public void injectMembers(LoadUserContextTask instance) {
    // Order has no effect on the task, since each call only assigns one independent field.
    injectUser(instance, userProvider.get());
    injectUserUtilities(instance, userUtilitiesProvider.get());
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
    injectCourseware(instance, coursewareProvider.get());
  }

  public static void injectUser(LoadUserContextTask instance, User user) {
    // The User stored here is the one whose language and enrolled level execute later reads and
    // changes.
    instance.user = user;
  }

  public static void injectUserUtilities(
      LoadUserContextTask instance, AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }

  public static void injectEnrollmentUtilities(
      LoadUserContextTask instance, AbstractEnrollmentUtilities enrollmentUtilities) {
    instance.enrollmentUtilities = enrollmentUtilities;
  }

  public static void injectLocalizationUtilities(
      LoadUserContextTask instance, AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  public static void injectCourseware(LoadUserContextTask instance, Courseware courseware) {
    // No null check is made; a null Courseware would only fail later, when execute sets the active
    // ids.
    instance.courseware = courseware;
  }
}
