/*
 * Fills the four injectable fields of a LevelZeroLoadUnitTargetsTask from providers that are
 * stored when the injector is built. injectMembers draws one value from each provider per call and
 * passes it to the matching static setter, which assigns the task's package-visible field
 * directly. The setters also work alone when only one field has to be set. Nothing is cached, so
 * each call reflects what the providers currently return.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroLoadUnitTargetsTask_MembersInjector
    implements MembersInjector<LevelZeroLoadUnitTargetsTask> {
  private final Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider;

  private final Provider<User> userProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  private final Provider<Courseware> coursewareProvider;

  /**
   * Stores the providers as they are. No provider is called until injectMembers runs.
   */
  public LevelZeroLoadUnitTargetsTask_MembersInjector(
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
   * Static factory that gives the same result as the constructor, with no validation.
   */
  public static MembersInjector<LevelZeroLoadUnitTargetsTask> create(
      Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider,
      Provider<User> userProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
      Provider<Courseware> coursewareProvider) {
    return new LevelZeroLoadUnitTargetsTask_MembersInjector(
        levelZeroUtilitiesProvider, userProvider, localizationUtilitiesProvider, coursewareProvider);
  }

  @Override
  public void injectMembers(LevelZeroLoadUnitTargetsTask instance) {
    // Fields are filled in the order utilities, user, localization, courseware, with each get()
    // made right before its assignment. If a provider throws, the fields after it stay unchanged.
    injectLevelZeroUtilities(instance, levelZeroUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
    injectCourseware(instance, coursewareProvider.get());
  }

  /**
   * Writes the field directly with no null check, so null is stored as given.
   */
  public static void injectLevelZeroUtilities(
      LevelZeroLoadUnitTargetsTask instance, AbstractLevelZeroUtilities levelZeroUtilities) {
    instance.levelZeroUtilities = levelZeroUtilities;
  }

  public static void injectUser(LevelZeroLoadUnitTargetsTask instance, User user) {
    instance.user = user;
  }

  public static void injectLocalizationUtilities(
      LevelZeroLoadUnitTargetsTask instance,
      AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  /**
   * Like the other setters, this overwrites any courseware the task already held.
   */
  public static void injectCourseware(
      LevelZeroLoadUnitTargetsTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }
}
