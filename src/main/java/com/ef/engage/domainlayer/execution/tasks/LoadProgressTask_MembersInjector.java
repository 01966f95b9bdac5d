/*
 * Fills the four injectable fields of a LoadProgressTask: user, courseware, and the progress and
 * enrollment utilities. The constructor, or the static create factory that calls it, stores one
 * Dagger Provider per field. injectMembers reads each provider once per call, in that order, and
 * passes the value to a static inject method that assigns the task field directly. The static
 * inject methods can also set a single field on their own.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadProgressTask_MembersInjector implements MembersInjector<LoadProgressTask> {
  /**
   * Providers are final and fixed at construction, so the same injector can fill many tasks,
   * reading every provider again for each.
   */
  private final Provider<User> userProvider;

  private final Provider<Courseware> coursewareProvider;

  private final Provider<AbstractProgressUtilities> progressUtilitiesProvider;

  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  public LoadProgressTask_MembersInjector(
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractProgressUtilities> progressUtilitiesProvider,
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
    this.userProvider = userProvider;
    this.coursewareProvider = coursewareProvider;
    this.progressUtilitiesProvider = progressUtilitiesProvider;
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
  }

  /**
   * Same parameter order as the constructor, to which it passes them unchanged.
   */
  public static MembersInjector<LoadProgressTask> create(
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractProgressUtilities> progressUtilitiesProvider,
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
    return new LoadProgressTask_MembersInjector(
        userProvider, coursewareProvider, progressUtilitiesProvider, enrollmentUtilitiesProvider);
  }

  @Override
  public void injectMembers(LoadProgressTask instance) {
    // Values are fetched at injection time, so whether tasks share a User or Courseware instance
    // depends only on the providers supplied.
    injectUser(instance, userProvider.get());
    injectCourseware(instance, coursewareProvider.get());
    injectProgressUtilities(instance, progressUtilitiesProvider.get());
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
  }

  public static void injectUser(LoadProgressTask instance, User user) {
    // Direct field assignment with no null check, so a null from a provider is stored as is.
    instance.user = user;
  }

  public static void injectCourseware(LoadProgressTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectProgressUtilities(
      LoadProgressTask instance, AbstractProgressUtilities progressUtilities) {
    instance.progressUtilities = progressUtilities;
  }

  public static void injectEnrollmentUtilities(
      LoadProgressTask instance, AbstractEnrollmentUtilities enrollmentUtilities) {
    instance.enrollmentUtilities = enrollmentUtilities;
  }
}
