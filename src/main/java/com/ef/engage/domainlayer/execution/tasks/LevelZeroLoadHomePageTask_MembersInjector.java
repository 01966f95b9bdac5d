/*
 * Fills the three injectable fields of a LevelZeroLoadHomePageTask from providers that are stored
 * when the injector is built. injectMembers takes one value from each provider per call and passes
 * it to a static setter that writes the task's package-visible field. The setters can also be used
 * alone to set one field.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroLoadHomePageTask_MembersInjector
    implements MembersInjector<LevelZeroLoadHomePageTask> {
  private final Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider;

  private final Provider<User> userProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  /**
   * Keeps the providers without calling them, so nothing is resolved until injection.
   */
  public LevelZeroLoadHomePageTask_MembersInjector(
      Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider,
      Provider<User> userProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {
    this.levelZeroUtilitiesProvider = levelZeroUtilitiesProvider;
    this.userProvider = userProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
  }

  /**
   * Static factory that is equivalent to the constructor and adds no checks.
   */
  public static MembersInjector<LevelZeroLoadHomePageTask> create(
      Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider,
      Provider<User> userProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {
    return new LevelZeroLoadHomePageTask_MembersInjector(
        levelZeroUtilitiesProvider, userProvider, localizationUtilitiesProvider);
  }

  @Override
  public void injectMembers(LevelZeroLoadHomePageTask instance) {
    // Fields are filled in the order utilities, user, localization. A provider that throws leaves
    // the fields after it unchanged.
    injectLevelZeroUtilities(instance, levelZeroUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
  }

  /**
   * Plain assignment with no null check. The same holds for the other two setters below.
   */
  public static void injectLevelZeroUtilities(
      LevelZeroLoadHomePageTask instance, AbstractLevelZeroUtilities levelZeroUtilities) {
    instance.levelZeroUtilities = levelZeroUtilities;
  }

  public static void injectUser(LevelZeroLoadHomePageTask instance, User user) {
    instance.user = user;
  }

  public static void injectLocalizationUtilities(
      LevelZeroLoadHomePageTask instance, AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }
}
