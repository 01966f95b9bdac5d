/*
 * Fills the two injectable fields of a LevelZeroSetGoalTask from providers that are stored when
 * the injector is built. injectMembers takes one value from each provider per call and passes it
 * to a static setter that assigns the task's package-visible field.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.model.Courseware;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroSetGoalTask_MembersInjector
    implements MembersInjector<LevelZeroSetGoalTask> {
  private final Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider;

  private final Provider<Courseware> coursewareProvider;

  /**
   * Stores the providers without calling them.
   */
  public LevelZeroSetGoalTask_MembersInjector(
      Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider,
      Provider<Courseware> coursewareProvider) {
    this.levelZeroUtilitiesProvider = levelZeroUtilitiesProvider;
    this.coursewareProvider = coursewareProvider;
  }

  /**
   * Static factory that is equivalent to the constructor.
   */
  public static MembersInjector<LevelZeroSetGoalTask> create(
      Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider,
      Provider<Courseware> coursewareProvider) {
    return new LevelZeroSetGoalTask_MembersInjector(levelZeroUtilitiesProvider, coursewareProvider);
  }

  @Override
  public void injectMembers(LevelZeroSetGoalTask instance) {
    // The utilities field is filled before courseware. If the first provider throws, courseware
    // stays unchanged.
    injectLevelZeroUtilities(instance, levelZeroUtilitiesProvider.get());
    injectCourseware(instance, coursewareProvider.get());
  }

  /**
   * Direct assignment with no null check, as in injectCourseware below.
   */
  public static void injectLevelZeroUtilities(
      LevelZeroSetGoalTask instance, AbstractLevelZeroUtilities levelZeroUtilities) {
    instance.levelZeroUtilities = levelZeroUtilities;
  }

  public static void injectCourseware(LevelZeroSetGoalTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }
}
