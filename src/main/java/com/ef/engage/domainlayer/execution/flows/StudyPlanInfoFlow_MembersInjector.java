/*
 * Populates the three injected fields of a StudyPlanInfoFlow, two tasks and the user, from Dagger
 * providers kept in final fields. injectMembers asks each provider once and hands the result to
 * the matching static setter.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanInfoFlow_MembersInjector implements MembersInjector<StudyPlanInfoFlow> {
  private final Provider<Task> studyPlanInfoTaskProvider;

  private final Provider<Task> getLegalDisclaimerTaskProvider;

  private final Provider<User> userProvider;

  public StudyPlanInfoFlow_MembersInjector(Provider<Task> studyPlanInfoTaskProvider,
      Provider<Task> getLegalDisclaimerTaskProvider, Provider<User> userProvider) {
    this.studyPlanInfoTaskProvider = studyPlanInfoTaskProvider;
    this.getLegalDisclaimerTaskProvider = getLegalDisclaimerTaskProvider;
    this.userProvider = userProvider;
  }

  /**
   * The parameter order must match the constructor: study plan info task, then legal disclaimer
   * task, then user.
   */
  public static MembersInjector<StudyPlanInfoFlow> create(
      Provider<Task> studyPlanInfoTaskProvider,
      Provider<Task> getLegalDisclaimerTaskProvider,
      Provider<User> userProvider) {
    return new StudyPlanInfoFlow_MembersInjector(
        studyPlanInfoTaskProvider,
        getLegalDisclaimerTaskProvider,
        userProvider);
  }

  @Override
  public void injectMembers(StudyPlanInfoFlow instance) {
    injectStudyPlanInfoTask(instance, studyPlanInfoTaskProvider.get());
    injectGetLegalDisclaimerTask(instance, getLegalDisclaimerTaskProvider.get());
    // The disclaimer task is fetched and assigned even when init will later skip it because the
    // user already has a disclaimer.
    injectUser(instance, userProvider.get());
  }

  public static void injectStudyPlanInfoTask(StudyPlanInfoFlow instance, Task studyPlanInfoTask) {
    instance.studyPlanInfoTask = studyPlanInfoTask;
  }

  public static void injectGetLegalDisclaimerTask(StudyPlanInfoFlow instance,
      Task getLegalDisclaimerTask) {
    instance.getLegalDisclaimerTask = getLegalDisclaimerTask;
  }

  /**
   * The user set here is the object whose getLegalDisclaimer result decides, in init, whether the
   * disclaimer task is queued.
   */
  public static void injectUser(StudyPlanInfoFlow instance, User user) {
    instance.user = user;
  }
}
