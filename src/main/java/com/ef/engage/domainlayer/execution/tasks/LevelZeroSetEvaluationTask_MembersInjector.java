/*
 * Fills the three injectable fields of a LevelZeroSetEvaluationTask from providers that are stored
 * when the injector is built. injectMembers takes one value from each provider per call and passes
 * it to a static setter that assigns the task's package-visible field directly.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroSetEvaluationTask_MembersInjector
    implements MembersInjector<LevelZeroSetEvaluationTask> {
  private final Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider;

  private final Provider<User> userProvider;

  private final Provider<Courseware> coursewareProvider;

  /**
   * Stores the providers without resolving them.
   */
  public LevelZeroSetEvaluationTask_MembersInjector(
      Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider) {
    this.levelZeroUtilitiesProvider = levelZeroUtilitiesProvider;
    this.userProvider = userProvider;
    this.coursewareProvider = coursewareProvider;
  }

  /**
   * Static factory that is equivalent to the constructor.
   */
  public static MembersInjector<LevelZeroSetEvaluationTask> create(
      Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider) {
    return new LevelZeroSetEvaluationTask_MembersInjector(
        levelZeroUtilitiesProvider, userProvider, coursewareProvider);
  }

  @Override
  public void injectMembers(LevelZeroSetEvaluationTask instance) {
    // Fields are filled in the order utilities, user, courseware. A provider that throws leaves
    // the fields after it as they were.
    injectLevelZeroUtilities(instance, levelZeroUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
    injectCourseware(instance, coursewareProvider.get());
  }

  /**
   * Plain assignment with no null check, as in the other setters.
   */
  public static void injectLevelZeroUtilities(
      LevelZeroSetEvaluationTask instance, AbstractLevelZeroUtilities levelZeroUtilities) {
    instance.levelZeroUtilities = levelZeroUtilities;
  }

  public static void injectUser(LevelZeroSetEvaluationTask instance, User user) {
    instance.user = user;
  }

  public static void injectCourseware(
      LevelZeroSetEvaluationTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }
}
