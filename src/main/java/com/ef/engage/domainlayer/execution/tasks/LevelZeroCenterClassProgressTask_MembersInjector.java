/*
 * Fills the four injectable fields of a LevelZeroCenterClassProgressTask from Dagger providers.
 * injectMembers calls get() on each provider once per call, in a fixed order: level-zero
 * utilities, user, localization utilities, courseware. It writes each value straight into the
 * task's package-private field through the matching static setter. The static setters also work
 * alone, so one field can be set without touching the others.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroCenterClassProgressTask_MembersInjector implements MembersInjector<LevelZeroCenterClassProgressTask> {
  /**
   * Providers are kept for the injector's lifetime and queried on each injectMembers call, not at
   * construction.
   */
  private final Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider;
  private final Provider<User> userProvider;
  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;
  private final Provider<Courseware> coursewareProvider;

  public LevelZeroCenterClassProgressTask_MembersInjector(Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider, Provider<User> userProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider, Provider<Courseware> coursewareProvider) {  
    this.levelZeroUtilitiesProvider = levelZeroUtilitiesProvider;
    this.userProvider = userProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
    this.coursewareProvider = coursewareProvider;
  }

  /**
   * Same as the constructor, taking the providers in the same order as the fields they fill.
   */
  public static MembersInjector<LevelZeroCenterClassProgressTask> create(Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider, Provider<User> userProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider, Provider<Courseware> coursewareProvider) {  
      return new LevelZeroCenterClassProgressTask_MembersInjector(levelZeroUtilitiesProvider, userProvider, localizationUtilitiesProvider, coursewareProvider);
  }

  @Override
  public void injectMembers(LevelZeroCenterClassProgressTask instance) {  
    injectLevelZeroUtilities(instance, levelZeroUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
    injectCourseware(instance, coursewareProvider.get());
  }

  public static void injectLevelZeroUtilities(LevelZeroCenterClassProgressTask instance, AbstractLevelZeroUtilities levelZeroUtilities) {
    instance.levelZeroUtilities = levelZeroUtilities;
  }

  public static void injectUser(LevelZeroCenterClassProgressTask instance, User user) {
    instance.user = user;
  }

  public static void injectLocalizationUtilities(LevelZeroCenterClassProgressTask instance, AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  public static void injectCourseware(LevelZeroCenterClassProgressTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }
}
