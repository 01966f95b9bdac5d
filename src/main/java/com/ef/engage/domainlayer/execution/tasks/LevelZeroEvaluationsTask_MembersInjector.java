/*
 * Populates the user, courseware, level-zero utilities and localization utilities fields of a
 * LevelZeroEvaluationsTask from four Dagger providers. injectMembers takes one value from each
 * provider per call, in field order, and assigns it through a static setter that writes the
 * package-private field directly. The setters are public and static, so a caller can also assign a
 * single field, such as a substitute utilities object, without running the whole injection.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroEvaluationsTask_MembersInjector implements MembersInjector<LevelZeroEvaluationsTask> {
  /**
   * Each provider is asked for a value on every injectMembers call, so the task receives whatever
   * the binding yields at that moment.
   */
  private final Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider;
  private final Provider<User> userProvider;
  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;
  private final Provider<Courseware> coursewareProvider;

  public LevelZeroEvaluationsTask_MembersInjector(Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider, Provider<User> userProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider, Provider<Courseware> coursewareProvider) {  
    this.levelZeroUtilitiesProvider = levelZeroUtilitiesProvider;
    this.userProvider = userProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
    this.coursewareProvider = coursewareProvider;
  }

  /**
   * Factory matching the constructor; arguments must come in the same order as the fields.
   */
  public static MembersInjector<LevelZeroEvaluationsTask> create(Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider, Provider<User> userProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider, Provider<Courseware> coursewareProvider) {  
      return new LevelZeroEvaluationsTask_MembersInjector(levelZeroUtilitiesProvider, userProvider, localizationUtilitiesProvider, coursewareProvider);
  }

  @Override
  public void injectMembers(LevelZeroEvaluationsTask instance) {  
    injectLevelZeroUtilities(instance, levelZeroUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
    injectCourseware(instance, coursewareProvider.get());
  }

  public static void injectLevelZeroUtilities(LevelZeroEvaluationsTask instance, AbstractLevelZeroUtilities levelZeroUtilities) {
    instance.levelZeroUtilities = levelZeroUtilities;
  }

  public static void injectUser(LevelZeroEvaluationsTask instance, User user) {
    instance.user = user;
  }

  public static void injectLocalizationUtilities(LevelZeroEvaluationsTask instance, AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  public static void injectCourseware(LevelZeroEvaluationsTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }
}
