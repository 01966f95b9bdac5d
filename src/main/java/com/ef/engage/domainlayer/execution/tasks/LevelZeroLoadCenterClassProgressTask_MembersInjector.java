/*
 * Fills the four injectable fields of a LevelZeroLoadCenterClassProgressTask from Dagger
 * providers. injectMembers takes one value from each provider per call and assigns them in a fixed
 * sequence: level-zero utilities, user, localization utilities, courseware. Each assignment goes
 * through a public static setter that writes the package-private field directly, so the same
 * setters can assign one field in isolation.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroLoadCenterClassProgressTask_MembersInjector implements MembersInjector<LevelZeroLoadCenterClassProgressTask> {
  /**
   * Each provider stays held for the injector's lifetime and is called again on every
   * injectMembers run.
   */
  private final Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider;
  private final Provider<User> userProvider;
  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;
  private final Provider<Courseware> coursewareProvider;

  public LevelZeroLoadCenterClassProgressTask_MembersInjector(Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider, Provider<User> userProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider, Provider<Courseware> coursewareProvider) {  
    this.levelZeroUtilitiesProvider = levelZeroUtilitiesProvider;
    this.userProvider = userProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
    this.coursewareProvider = coursewareProvider;
  }

  /**
   * Equivalent to the constructor; the argument order must match the field order.
   */
  public static MembersInjector<LevelZeroLoadCenterClassProgressTask> create(Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider, Provider<User> userProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider, Provider<Courseware> coursewareProvider) {  
      return new LevelZeroLoadCenterClassProgressTask_MembersInjector(levelZeroUtilitiesProvider, userProvider, localizationUtilitiesProvider, coursewareProvider);
  }

  @Override
  public void injectMembers(LevelZeroLoadCenterClassProgressTask instance) {  
    injectLevelZeroUtilities(instance, levelZeroUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
    injectCourseware(instance, coursewareProvider.get());
  }

  public static void injectLevelZeroUtilities(LevelZeroLoadCenterClassProgressTask instance, AbstractLevelZeroUtilities levelZeroUtilities) {
    instance.levelZeroUtilities = levelZeroUtilities;
  }

  public static void injectUser(LevelZeroLoadCenterClassProgressTask instance, User user) {
    instance.user = user;
  }

  public static void injectLocalizationUtilities(LevelZeroLoadCenterClassProgressTask instance, AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  public static void injectCourseware(LevelZeroLoadCenterClassProgressTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }
}
