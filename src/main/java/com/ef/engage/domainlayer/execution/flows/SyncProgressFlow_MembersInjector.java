/*
 * Implements Dagger's MembersInjector for SyncProgressFlow by holding one javax.inject Provider
 * per injected field and copying a value from each into the flow. The constructor and create take
 * the twelve providers by position. injectMembers calls get on each provider and hands the result
 * to a matching static inject method. That method assigns the package-private field directly,
 * which compiles only because both classes share a package. Each static method can also be called
 * on its own to set a single field.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncProgressFlow_MembersInjector implements MembersInjector<SyncProgressFlow> {
  private final Provider<Task> submitProgressTaskProvider;

  private final Provider<Task> syncProgressTaskProvider;

  private final Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider;

  private final Provider<Task> dailyCheckInTaskProvider;

  private final Provider<Task> getScholarBadgeProgressTaskProvider;

  private final Provider<Task> studyPlanOverallTaskProvider;

  private final Provider<Task> levelZeroCenterClassProgressTaskProvider;

  private final Provider<Task> levelZeroUnitTargetsTaskProvider;

  private final Provider<Task> levelZeroEvaluationsTaskProvider;

  private final Provider<Task> levelZeroHomePageTaskProvider;

  private final Provider<User> userProvider;

  private final Provider<Courseware> coursewareProvider;

  /**
   * Arguments are bound by position, so swapping two Provider<Task> arguments still compiles but
   * puts the wrong task into a field.
   */
  public SyncProgressFlow_MembersInjector(
      Provider<Task> submitProgressTaskProvider,
      Provider<Task> syncProgressTaskProvider,
      Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider,
      Provider<Task> dailyCheckInTaskProvider,
      Provider<Task> getScholarBadgeProgressTaskProvider,
      Provider<Task> studyPlanOverallTaskProvider,
      Provider<Task> levelZeroCenterClassProgressTaskProvider,
      Provider<Task> levelZeroUnitTargetsTaskProvider,
      Provider<Task> levelZeroEvaluationsTaskProvider,
      Provider<Task> levelZeroHomePageTaskProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider) {
    this.submitProgressTaskProvider = submitProgressTaskProvider;
    this.syncProgressTaskProvider = syncProgressTaskProvider;
    this.studyPlanDetailedProgressPhoenixTaskProvider = studyPlanDetailedProgressPhoenixTaskProvider;
    this.dailyCheckInTaskProvider = dailyCheckInTaskProvider;
    this.getScholarBadgeProgressTaskProvider = getScholarBadgeProgressTaskProvider;
    this.studyPlanOverallTaskProvider = studyPlanOverallTaskProvider;
    this.levelZeroCenterClassProgressTaskProvider = levelZeroCenterClassProgressTaskProvider;
    this.levelZeroUnitTargetsTaskProvider = levelZeroUnitTargetsTaskProvider;
    this.levelZeroEvaluationsTaskProvider = levelZeroEvaluationsTaskProvider;
    this.levelZeroHomePageTaskProvider = levelZeroHomePageTaskProvider;
    this.userProvider = userProvider;
    this.coursewareProvider = coursewareProvider;
  }

  /**
   * Returns a new injector over the same twelve providers, in the same order as the constructor.
   * Nothing is cached, so each call makes a distinct instance.
   */
  public static MembersInjector<SyncProgressFlow> create(
      Provider<Task> submitProgressTaskProvider,
      Provider<Task> syncProgressTaskProvider,
      Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider,
      Provider<Task> dailyCheckInTaskProvider,
      Provider<Task> getScholarBadgeProgressTaskProvider,
      Provider<Task> studyPlanOverallTaskProvider,
      Provider<Task> levelZeroCenterClassProgressTaskProvider,
      Provider<Task> levelZeroUnitTargetsTaskProvider,
      Provider<Task> levelZeroEvaluationsTaskProvider,
      Provider<Task> levelZeroHomePageTaskProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider) {
    return new SyncProgressFlow_MembersInjector(
        submitProgressTaskProvider,
        syncProgressTaskProvider,
        studyPlanDetailedProgressPhoenixTaskProvider,
        dailyCheckInTaskProvider,
        getScholarBadgeProgressTaskProvider,
        studyPlanOverallTaskProvider,
        levelZeroCenterClassProgressTaskProvider,
        levelZeroUnitTargetsTaskProvider,
        levelZeroEvaluationsTaskProvider,
        levelZeroHomePageTaskProvider,
        userProvider,
        coursewareProvider);
  }

  /**
   * Calls get on each provider once per call, in this class's field order, and assigns the
   * results, overwriting any values already on the instance. Whether repeated calls yield the same
   * task objects depends on how each provider is bound.
   */
  @Override
  public void injectMembers(SyncProgressFlow instance) {
    injectSubmitProgressTask(instance, submitProgressTaskProvider.get());
    injectSyncProgressTask(instance, syncProgressTaskProvider.get());
    injectStudyPlanDetailedProgressPhoenixTask(instance, studyPlanDetailedProgressPhoenixTaskProvider.get());
    injectDailyCheckInTask(instance, dailyCheckInTaskProvider.get());
    injectGetScholarBadgeProgressTask(instance, getScholarBadgeProgressTaskProvider.get());
    injectStudyPlanOverallTask(instance, studyPlanOverallTaskProvider.get());
    injectLevelZeroCenterClassProgressTask(instance, levelZeroCenterClassProgressTaskProvider.get());
    injectLevelZeroUnitTargetsTask(instance, levelZeroUnitTargetsTaskProvider.get());
    injectLevelZeroEvaluationsTask(instance, levelZeroEvaluationsTaskProvider.get());
    injectLevelZeroHomePageTask(instance, levelZeroHomePageTaskProvider.get());
    injectUser(instance, userProvider.get());
    injectCourseware(instance, coursewareProvider.get());
  }

  /**
   * Assigns the field as given, with no null check. The other static inject methods below follow
   * the same pattern for their own fields.
   */
  public static void injectSubmitProgressTask(SyncProgressFlow instance, Task submitProgressTask) {
    instance.submitProgressTask = submitProgressTask;
  }

  public static void injectSyncProgressTask(SyncProgressFlow instance, Task syncProgressTask) {
    instance.syncProgressTask = syncProgressTask;
  }

  public static void injectStudyPlanDetailedProgressPhoenixTask(SyncProgressFlow instance,
      Task studyPlanDetailedProgressPhoenixTask) {
    instance.studyPlanDetailedProgressPhoenixTask = studyPlanDetailedProgressPhoenixTask;
  }

  public static void injectDailyCheckInTask(SyncProgressFlow instance, Task dailyCheckInTask) {
    instance.dailyCheckInTask = dailyCheckInTask;
  }

  public static void injectGetScholarBadgeProgressTask(SyncProgressFlow instance,
      Task getScholarBadgeProgressTask) {
    instance.getScholarBadgeProgressTask = getScholarBadgeProgressTask;
  }

  public static void injectStudyPlanOverallTask(SyncProgressFlow instance,
      Task studyPlanOverallTask) {
    instance.studyPlanOverallTask = studyPlanOverallTask;
  }

  public static void injectLevelZeroCenterClassProgressTask(SyncProgressFlow instance,
      Task levelZeroCenterClassProgressTask) {
    instance.levelZeroCenterClassProgressTask = levelZeroCenterClassProgressTask;
  }

  public static void injectLevelZeroUnitTargetsTask(SyncProgressFlow instance,
      Task levelZeroUnitTargetsTask) {
    instance.levelZeroUnitTargetsTask = levelZeroUnitTargetsTask;
  }

  public static void injectLevelZeroEvaluationsTask(SyncProgressFlow instance,
      Task levelZeroEvaluationsTask) {
    instance.levelZeroEvaluationsTask = levelZeroEvaluationsTask;
  }

  public static void injectLevelZeroHomePageTask(SyncProgressFlow instance,
      Task levelZeroHomePageTask) {
    instance.levelZeroHomePageTask = levelZeroHomePageTask;
  }

  /**
   * The user assigned here is the object that init reads study-plan flags from and marks with the
   * scholar-check flag.
   */
  public static void injectUser(SyncProgressFlow instance, User user) {
    instance.user = user;
  }

  public static void injectCourseware(SyncProgressFlow instance, Courseware courseware) {
    instance.courseware = courseware;
  }
}
