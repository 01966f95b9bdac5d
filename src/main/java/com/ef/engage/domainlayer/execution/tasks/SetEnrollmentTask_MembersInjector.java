/*
 * Fills the four @Inject fields of a SetEnrollmentTask from providers handed in at construction.
 * Each provider is asked for a value on every injectMembers call, so whether tasks share one User
 * or Courseware depends on how those providers are bound. The static inject methods each write one
 * field by direct assignment. This works because the task's fields are protected and this class is
 * in the same package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

public final class SetEnrollmentTask_MembersInjector implements MembersInjector<SetEnrollmentTask> {
  private final javax.inject.Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  private final javax.inject.Provider<User> userProvider;

  private final javax.inject.Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  private final javax.inject.Provider<Courseware> coursewareProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public SetEnrollmentTask_MembersInjector(
      javax.inject.Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider, javax.inject.Provider<User> userProvider, javax.inject.Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider, javax.inject.Provider<Courseware> coursewareProvider) {
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
    this.userProvider = userProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
    this.coursewareProvider = coursewareProvider;
  }

  /**
   * Static factory that does the same as calling the constructor with the same four providers.
   */
  public static MembersInjector<SetEnrollmentTask> create(
      javax.inject.Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider, javax.inject.Provider<User> userProvider, javax.inject.Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider, javax.inject.Provider<Courseware> coursewareProvider) {  
      return new SetEnrollmentTask_MembersInjector(enrollmentUtilitiesProvider, userProvider, localizationUtilitiesProvider, coursewareProvider);
  }


  /**
   * Assigns the given value straight to the field, with no provider involved.
   */
  public static void injectCourseware(SetEnrollmentTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectEnrollmentUtilities(SetEnrollmentTask instance, AbstractEnrollmentUtilities enrollmentUtilities) {
    instance.enrollmentUtilities = enrollmentUtilities;
  }

  public static void injectLocalizationUtilities(SetEnrollmentTask instance, AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  public static void injectUser(SetEnrollmentTask instance, User user) {
    instance.user = user;
  }

  /**
   * Fetches and assigns in this order: enrollment utilities, user, localization utilities,
   * courseware. If a provider throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(SetEnrollmentTask instance) {
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
    injectCourseware(instance, coursewareProvider.get());

  }
}
