/*
 * Fills the four injectable fields of a LevelZeroLoadEvaluationsTask from providers that are
 * stored when the injector is built. injectMembers asks each provider for one value per call and
 * passes it to the matching static setter, which writes the task's package-visible field directly.
 * The setters can also be called on their own to set a single field. Nothing is kept between
 * calls, so each injection uses whatever the providers return at that moment.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroLoadEvaluationsTask_MembersInjector
    implements MembersInjector<LevelZeroLoadEvaluationsTask> {
  private final Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider;

  private final Provider<User> userProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  private final Provider<Courseware> coursewareProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until injectMembers
   * runs.
   */
  public LevelZeroLoadEvaluationsTask_MembersInjector(
      Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider,
      Provider<User> userProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
      Provider<Courseware> coursewareProvider) {
    this.levelZeroUtilitiesProvider = levelZeroUtilitiesProvider;
    this.userProvider = userProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
    this.coursewareProvider = coursewareProvider;
  }

  /**
   * Static factory that returns the same injector the constructor builds, with no extra checks or
   * caching.
   */
  public static MembersInjector<LevelZeroLoadEvaluationsTask> create(
      Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider,
      Provider<User> userProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
      Provider<Courseware> coursewareProvider) {
    return new LevelZeroLoadEvaluationsTask_MembersInjector(
        levelZeroUtilitiesProvider, userProvider, localizationUtilitiesProvider, coursewareProvider);
  }

  @Override
  public void injectMembers(LevelZeroLoadEvaluationsTask instance) {
    // Fields are filled in the order utilities, user, localization, courseware, and each get()
    // runs just before its setter. If a provider throws, the fields after it keep their previous
    // values.
    injectLevelZeroUtilities(instance, levelZeroUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
    injectCourseware(instance, coursewareProvider.get());
  }

  /**
   * Assigns the value with no null check, so a null argument is stored as null.
   */
  public static void injectLevelZeroUtilities(
      LevelZeroLoadEvaluationsTask instance, AbstractLevelZeroUtilities levelZeroUtilities) {
    instance.levelZeroUtilities = levelZeroUtilities;
  }

  public static void injectUser(LevelZeroLoadEvaluationsTask instance, User user) {
    instance.user = user;
  }

  public static void injectLocalizationUtilities(
      LevelZeroLoadEvaluationsTask instance,
      AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  public static void injectCourseware(
      LevelZeroLoadEvaluationsTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }
}
