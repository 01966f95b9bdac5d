/*
 * Fills the six injectable fields of a LoadLevelTask from Dagger Provider objects. The
 * constructor, or the static create factory that simply calls it, stores one Provider per field.
 * injectMembers then calls get() on each provider in a fixed order: user, courseware, then the
 * localization, courseware, progress and enrollment utilities. Each value goes to a matching
 * static inject method, which writes it straight into the task's field. The static inject methods
 * can also be called on their own to set one field without any Provider.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadLevelTask_MembersInjector implements MembersInjector<LoadLevelTask> {
  /**
   * Each Provider is final and set once, so one injector instance can fill any number of
   * LoadLevelTask objects, reading every provider again for each one.
   */
  private final Provider<User> userProvider;

  private final Provider<Courseware> coursewareProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  private final Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider;

  private final Provider<AbstractProgressUtilities> progressUtilitiesProvider;

  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  public LoadLevelTask_MembersInjector(
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
      Provider<AbstractProgressUtilities> progressUtilitiesProvider,
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
    this.userProvider = userProvider;
    this.coursewareProvider = coursewareProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
    this.coursewareUtilitiesProvider = coursewareUtilitiesProvider;
    this.progressUtilitiesProvider = progressUtilitiesProvider;
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
  }

  /**
   * Factory with the same parameter order as the constructor; callers must keep that order, since
   * two of the parameters are utility providers that differ only in type.
   */
  public static MembersInjector<LoadLevelTask> create(
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
      Provider<AbstractProgressUtilities> progressUtilitiesProvider,
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
    return new LoadLevelTask_MembersInjector(
        userProvider,
        coursewareProvider,
        localizationUtilitiesProvider,
        coursewareUtilitiesProvider,
        progressUtilitiesProvider,
        enrollmentUtilitiesProvider);
  }

  @Override
  public void injectMembers(LoadLevelTask instance) {
    // get() is called at injection time, not in the constructor, so each task receives whatever
    // its provider yields at that moment, whether shared or new.
    injectUser(instance, userProvider.get());
    injectCourseware(instance, coursewareProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
    injectCoursewareUtilities(instance, coursewareUtilitiesProvider.get());
    injectProgressUtilities(instance, progressUtilitiesProvider.get());
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
  }

  public static void injectUser(LoadLevelTask instance, User user) {
    // Assigns the field directly with no null check, so a null from the provider leaves the task's
    // field null.
    instance.user = user;
  }

  public static void injectCourseware(LoadLevelTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectLocalizationUtilities(
      LoadLevelTask instance, AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  public static void injectCoursewareUtilities(
      LoadLevelTask instance, AbstractCoursewareUtilities coursewareUtilities) {
    instance.coursewareUtilities = coursewareUtilities;
  }

  public static void injectProgressUtilities(
      LoadLevelTask instance, AbstractProgressUtilities progressUtilities) {
    instance.progressUtilities = progressUtilities;
  }

  public static void injectEnrollmentUtilities(
      LoadLevelTask instance, AbstractEnrollmentUtilities enrollmentUtilities) {
    instance.enrollmentUtilities = enrollmentUtilities;
  }
}
