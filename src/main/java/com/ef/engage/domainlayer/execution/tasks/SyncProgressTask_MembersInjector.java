/*
 * Assigns SyncProgressTask's four @Inject fields from javax.inject Providers, implementing
 * Dagger's MembersInjector. Providers are stored by the constructor or by create. injectMembers
 * calls get() on each one and passes the result to that field's static inject method. That method
 * writes the protected field directly, which works because this class sits in the task's package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncProgressTask_MembersInjector implements MembersInjector<SyncProgressTask> {
  /**
   * Kept for the injector's lifetime; each injectMembers call asks every provider again.
   */
  private final Provider<User> userProvider;

  private final Provider<Courseware> coursewareProvider;

  private final Provider<AbstractProgressUtilities> progressUtilitiesProvider;

  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  public SyncProgressTask_MembersInjector(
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
   * Static factory taking the providers in the constructor's order.
   */
  public static MembersInjector<SyncProgressTask> create(
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractProgressUtilities> progressUtilitiesProvider,
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
    return new SyncProgressTask_MembersInjector(userProvider, coursewareProvider, progressUtilitiesProvider, enrollmentUtilitiesProvider);
  }

  /**
   * Each static method sets one field and can be used outside injectMembers.
   */
  public static void injectCourseware(SyncProgressTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectEnrollmentUtilities(SyncProgressTask instance, AbstractEnrollmentUtilities enrollmentUtilities) {
    instance.enrollmentUtilities = enrollmentUtilities;
  }

  public static void injectProgressUtilities(SyncProgressTask instance, AbstractProgressUtilities progressUtilities) {
    instance.progressUtilities = progressUtilities;
  }

  public static void injectUser(SyncProgressTask instance, User user) {
    instance.user = user;
  }

  @Override
  public void injectMembers(SyncProgressTask instance) {
    // Fields are set in declaration order: user, courseware, progress utilities, then enrollment
    // utilities.
    injectUser(instance, userProvider.get());
    injectCourseware(instance, coursewareProvider.get());
    injectProgressUtilities(instance, progressUtilitiesProvider.get());
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
  }
}
