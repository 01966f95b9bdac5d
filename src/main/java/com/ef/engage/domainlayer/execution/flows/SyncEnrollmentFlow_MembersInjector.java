/*
 * Fills all fifteen injected fields of SyncEnrollmentFlow through Dagger's MembersInjector:
 * thirteen named Task fields plus the User and the Courseware. create and the constructor take one
 * provider per field in a fixed parameter order. Each injectMembers call asks each provider for a
 * value once and writes it with the matching static method, which assigns the flow's
 * package-visible field directly. The injection order here differs from the field order in the
 * flow. That does not matter to init, which runs only after every field has been written.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncEnrollmentFlow_MembersInjector implements MembersInjector<SyncEnrollmentFlow> {
  /**
   * Each provider is final, set once in the constructor, and feeds exactly one field of the flow.
   */
  private final Provider<Task> submitProgressTaskProvider;

  private final Provider<Task> syncEnrollmentTaskProvider;

  private final Provider<Task> syncProgressTaskProvider;

  private final Provider<Task> studyPlanOverallTaskProvider;

  private final Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider;

  private final Provider<Task> dailyCheckInTaskProvider;

  private final Provider<Task> getScholarBadgeProgressTaskProvider;

  private final Provider<Task> levelZeroCenterClassProgressTaskProvider;

  private final Provider<Task> levelZeroUnitTargetsTaskProvider;

  private final Provider<Task> levelZeroEvaluationsTaskProvider;

  private final Provider<Task> umbracoDownLoadImageTaskProvider;

  private final Provider<Task> levelZeroHomePageTaskProvider;

  private final Provider<Task> onboardingListTaskProvider;

  private final Provider<User> userProvider;

  private final Provider<Courseware> coursewareProvider;

  /**
   * The first thirteen parameters are all Provider<Task> and are matched by position, so swapping
   * two arguments still compiles but would inject the wrong task into a field.
   */
  public SyncEnrollmentFlow_MembersInjector(
      Provider<Task> submitProgressTaskProvider,
      Provider<Task> syncEnrollmentTaskProvider,
      Provider<Task> syncProgressTaskProvider,
      Provider<Task> studyPlanOverallTaskProvider,
      Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider,
      Provider<Task> dailyCheckInTaskProvider,
      Provider<Task> getScholarBadgeProgressTaskProvider,
      Provider<Task> levelZeroCenterClassProgressTaskProvider,
      Provider<Task> levelZeroUnitTargetsTaskProvider,
      Provider<Task> levelZeroEvaluationsTaskProvider,
      Provider<Task> umbracoDownLoadImageTaskProvider,
      Provider<Task> levelZeroHomePageTaskProvider,
      Provider<Task> onboardingListTaskProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider) {
    this.submitProgressTaskProvider = submitProgressTaskProvider;
    this.syncEnrollmentTaskProvider = syncEnrollmentTaskProvider;
    this.syncProgressTaskProvider = syncProgressTaskProvider;
    this.studyPlanOverallTaskProvider = studyPlanOverallTaskProvider;
    this.studyPlanDetailedProgressPhoenixTaskProvider = studyPlanDetailedProgressPhoenixTaskProvider;
    this.dailyCheckInTaskProvider = dailyCheckInTaskProvider;
    this.getScholarBadgeProgressTaskProvider = getScholarBadgeProgressTaskProvider;
    this.levelZeroCenterClassProgressTaskProvider = levelZeroCenterClassProgressTaskProvider;
    this.levelZeroUnitTargetsTaskProvider = levelZeroUnitTargetsTaskProvider;
    this.levelZeroEvaluationsTaskProvider = levelZeroEvaluationsTaskProvider;
    this.umbracoDownLoadImageTaskProvider = umbracoDownLoadImageTaskProvider;
    this.levelZeroHomePageTaskProvider = levelZeroHomePageTaskProvider;
    this.onboardingListTaskProvider = onboardingListTaskProvider;
    this.userProvider = userProvider;
    this.coursewareProvider = coursewareProvider;
  }

  /**
   * Forwards its fifteen providers to the constructor unchanged and in the same order.
   */
  public static MembersInjector<SyncEnrollmentFlow> create(
      Provider<Task> submitProgressTaskProvider,
      Provider<Task> syncEnrollmentTaskProvider,
      Provider<Task> syncProgressTaskProvider,
      Provider<Task> studyPlanOverallTaskProvider,
      Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider,
      Provider<Task> dailyCheckInTaskProvider,
      Provider<Task> getScholarBadgeProgressTaskProvider,
      Provider<Task> levelZeroCenterClassProgressTaskProvider,
      Provider<Task> levelZeroUnitTargetsTaskProvider,
      Provider<Task> levelZeroEvaluationsTaskProvider,
      Provider<Task> umbracoDownLoadImageTaskProvider,
      Provider<Task> levelZeroHomePageTaskProvider,
      Provider<Task> onboardingListTaskProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider) {
    return new SyncEnrollmentFlow_MembersInjector(
        submitProgressTaskProvider,
        syncEnrollmentTaskProvider,
        syncProgressTaskProvider,
        studyPlanOverallTaskProvider,
        studyPlanDetailedProgressPhoenixTaskProvider,
        dailyCheckInTaskProvider,
        getScholarBadgeProgressTaskProvider,
        levelZeroCenterClassProgressTaskProvider,
        levelZeroUnitTargetsTaskProvider,
        levelZeroEvaluationsTaskProvider,
        umbracoDownLoadImageTaskProvider,
        levelZeroHomePageTaskProvider,
        onboardingListTaskProvider,
        userProvider,
        coursewareProvider);
  }

  /**
   * Every provider is called on each injection, including those for tasks init may never queue,
   * such as daily check-in or the onboarding list, so all those bindings must resolve.
   */
  @Override
  public void injectMembers(SyncEnrollmentFlow instance) {
    injectSubmitProgressTask(instance, submitProgressTaskProvider.get());
    injectSyncEnrollmentTask(instance, syncEnrollmentTaskProvider.get());
    injectSyncProgressTask(instance, syncProgressTaskProvider.get());
    injectStudyPlanOverallTask(instance, studyPlanOverallTaskProvider.get());
    injectStudyPlanDetailedProgressPhoenixTask(
        instance, studyPlanDetailedProgressPhoenixTaskProvider.get());
    injectDailyCheckInTask(instance, dailyCheckInTaskProvider.get());
    injectGetScholarBadgeProgressTask(instance, getScholarBadgeProgressTaskProvider.get());
    injectLevelZeroCenterClassProgressTask(
        instance, levelZeroCenterClassProgressTaskProvider.get());
    injectLevelZeroUnitTargetsTask(instance, levelZeroUnitTargetsTaskProvider.get());
    injectLevelZeroEvaluationsTask(instance, levelZeroEvaluationsTaskProvider.get());
    injectUmbracoDownLoadImageTask(instance, umbracoDownLoadImageTaskProvider.get());
    injectLevelZeroHomePageTask(instance, levelZeroHomePageTaskProvider.get());
    injectOnboardingListTask(instance, onboardingListTaskProvider.get());
    // The User is written after the tasks; init later reads it to decide which tasks to queue.
    injectUser(instance, userProvider.get());
    injectCourseware(instance, coursewareProvider.get());
  }

  /**
   * Each static method below writes one field and nothing else, so the flow can also be wired by
   * calling them directly.
   */
  public static void injectSubmitProgressTask(SyncEnrollmentFlow instance, Task submitProgressTask) {
    instance.submitProgressTask = submitProgressTask;
  }

  /**
   * init gives this task a new map with "dontSync" false rather than the flow's data.
   */
  public static void injectSyncEnrollmentTask(SyncEnrollmentFlow instance, Task syncEnrollmentTask) {
    instance.syncEnrollmentTask = syncEnrollmentTask;
  }

  public static void injectSyncProgressTask(SyncEnrollmentFlow instance, Task syncProgressTask) {
    instance.syncProgressTask = syncProgressTask;
  }

  /**
   * Receives false as input from init when the study plan is enabled.
   */
  public static void injectStudyPlanOverallTask(
      SyncEnrollmentFlow instance, Task studyPlanOverallTask) {
    instance.studyPlanOverallTask = studyPlanOverallTask;
  }

  /**
   * Queued by init only for Phoenix users who have the study plan enabled.
   */
  public static void injectStudyPlanDetailedProgressPhoenixTask(
      SyncEnrollmentFlow instance, Task studyPlanDetailedProgressPhoenixTask) {
    instance.studyPlanDetailedProgressPhoenixTask = studyPlanDetailedProgressPhoenixTask;
  }

  /**
   * Queued only when the study plan is enabled and the data's "needCheckin" is true.
   */
  public static void injectDailyCheckInTask(SyncEnrollmentFlow instance, Task dailyCheckInTask) {
    instance.dailyCheckInTask = dailyCheckInTask;
  }

  /**
   * Queued only when "isPassingLesson" is true, right after init sets the user's super-scholar
   * flag.
   */
  public static void injectGetScholarBadgeProgressTask(
      SyncEnrollmentFlow instance, Task getScholarBadgeProgressTask) {
    instance.getScholarBadgeProgressTask = getScholarBadgeProgressTask;
  }

  /**
   * Like the other three level-zero tasks, this one is queued on every init.
   */
  public static void injectLevelZeroCenterClassProgressTask(
      SyncEnrollmentFlow instance, Task levelZeroCenterClassProgressTask) {
    instance.levelZeroCenterClassProgressTask = levelZeroCenterClassProgressTask;
  }

  public static void injectLevelZeroUnitTargetsTask(
      SyncEnrollmentFlow instance, Task levelZeroUnitTargetsTask) {
    instance.levelZeroUnitTargetsTask = levelZeroUnitTargetsTask;
  }

  public static void injectLevelZeroEvaluationsTask(
      SyncEnrollmentFlow instance, Task levelZeroEvaluationsTask) {
    instance.levelZeroEvaluationsTask = levelZeroEvaluationsTask;
  }

  /**
   * Queued last within the study-plan branch, before the level-zero tasks.
   */
  public static void injectUmbracoDownLoadImageTask(
      SyncEnrollmentFlow instance, Task umbracoDownLoadImageTask) {
    instance.umbracoDownLoadImageTask = umbracoDownLoadImageTask;
  }

  public static void injectLevelZeroHomePageTask(
      SyncEnrollmentFlow instance, Task levelZeroHomePageTask) {
    instance.levelZeroHomePageTask = levelZeroHomePageTask;
  }

  /**
   * Queued only for onboarding users, with false as input.
   */
  public static void injectOnboardingListTask(
      SyncEnrollmentFlow instance, Task onboardingListTask) {
    instance.onboardingListTask = onboardingListTask;
  }

  /**
   * The User written here is both read and modified by init.
   */
  public static void injectUser(SyncEnrollmentFlow instance, User user) {
    instance.user = user;
  }

  public static void injectCourseware(SyncEnrollmentFlow instance, Courseware courseware) {
    instance.courseware = courseware;
  }
}
