/*
 * Fills the seven task fields and the user and courseware fields of a ChangeLevelFlow from nine
 * providers. create and the constructor only store the providers. injectMembers later pulls one
 * value from each and writes it through a matching static method into the flow's package-visible
 * field. The static methods can also be called on their own to set a single field.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeLevelFlow_MembersInjector implements MembersInjector<ChangeLevelFlow> {
  /**
   * Every task provider has the same type, Provider<Task>, so Java's type checking cannot catch
   * two of them being swapped. The parameter order of the constructor, which differs from the
   * field order in ChangeLevelFlow, is the only link between a provider and its field.
   */
  private final Provider<Task> loadLevelTaskProvider;

  private final Provider<Task> syncEnrollmentTaskProvider;

  private final Provider<Task> syncProgressTaskProvider;

  private final Provider<Task> levelZeroLoadUnitTargetsTaskProvider;

  private final Provider<Task> levelZeroLoadCenterClassProgressTaskProvider;

  private final Provider<Task> levelZeroLoadHomePageTaskProvider;

  private final Provider<Task> levelZeroLoadEvaluationsTaskProvider;

  private final Provider<User> userProvider;

  private final Provider<Courseware> coursewareProvider;

  /**
   * Parameters are stored in the order given, and create passes them through unchanged, so callers
   * of create must use this same order: load level, sync enrollment, sync progress, unit targets,
   * center class progress, home page, evaluations, user, courseware.
   */
  public ChangeLevelFlow_MembersInjector(Provider<Task> loadLevelTaskProvider, Provider<Task> syncEnrollmentTaskProvider, Provider<Task> syncProgressTaskProvider, Provider<Task> levelZeroLoadUnitTargetsTaskProvider, Provider<Task> levelZeroLoadCenterClassProgressTaskProvider, Provider<Task> levelZeroLoadHomePageTaskProvider, Provider<Task> levelZeroLoadEvaluationsTaskProvider, Provider<User> userProvider, Provider<Courseware> coursewareProvider) {
    this.loadLevelTaskProvider = loadLevelTaskProvider;
    this.syncEnrollmentTaskProvider = syncEnrollmentTaskProvider;
    this.syncProgressTaskProvider = syncProgressTaskProvider;
    this.levelZeroLoadUnitTargetsTaskProvider = levelZeroLoadUnitTargetsTaskProvider;
    this.levelZeroLoadCenterClassProgressTaskProvider = levelZeroLoadCenterClassProgressTaskProvider;
    this.levelZeroLoadHomePageTaskProvider = levelZeroLoadHomePageTaskProvider;
    this.levelZeroLoadEvaluationsTaskProvider = levelZeroLoadEvaluationsTaskProvider;
    this.userProvider = userProvider;
    this.coursewareProvider = coursewareProvider;
  }

  public static MembersInjector<ChangeLevelFlow> create(Provider<Task> loadLevelTaskProvider, Provider<Task> syncEnrollmentTaskProvider, Provider<Task> syncProgressTaskProvider, Provider<Task> levelZeroLoadUnitTargetsTaskProvider, Provider<Task> levelZeroLoadCenterClassProgressTaskProvider, Provider<Task> levelZeroLoadHomePageTaskProvider, Provider<Task> levelZeroLoadEvaluationsTaskProvider, Provider<User> userProvider, Provider<Courseware> coursewareProvider) {
    return new ChangeLevelFlow_MembersInjector(loadLevelTaskProvider, syncEnrollmentTaskProvider, syncProgressTaskProvider, levelZeroLoadUnitTargetsTaskProvider, levelZeroLoadCenterClassProgressTaskProvider, levelZeroLoadHomePageTaskProvider, levelZeroLoadEvaluationsTaskProvider, userProvider, coursewareProvider);
  }

  /**
   * Calls get() on each of the nine providers exactly once per call, in the order above, and
   * stores the values without null checks. Calling it again on the same flow replaces every field
   * with new provider results.
   */
  @Override
  public void injectMembers(ChangeLevelFlow instance) {
    injectLoadLevelTask(instance, loadLevelTaskProvider.get());
    injectSyncEnrollmentTask(instance, syncEnrollmentTaskProvider.get());
    injectSyncProgressTask(instance, syncProgressTaskProvider.get());
    // The level-zero tasks are fetched here in the order unit targets, center class progress, home
    // page, evaluations. This fetch order is separate from the order in which ChangeLevelFlow.init
    // adds them, which starts with the home page task.
    injectLevelZeroLoadUnitTargetsTask(instance, levelZeroLoadUnitTargetsTaskProvider.get());
    injectLevelZeroLoadCenterClassProgressTask(instance, levelZeroLoadCenterClassProgressTaskProvider.get());
    injectLevelZeroLoadHomePageTask(instance, levelZeroLoadHomePageTaskProvider.get());
    injectLevelZeroLoadEvaluationsTask(instance, levelZeroLoadEvaluationsTaskProvider.get());
    injectUser(instance, userProvider.get());
    injectCourseware(instance, coursewareProvider.get());
  }

  public static void injectLoadLevelTask(ChangeLevelFlow instance, Task loadLevelTask) {
    instance.loadLevelTask = loadLevelTask;
  }

  public static void injectSyncEnrollmentTask(ChangeLevelFlow instance, Task syncEnrollmentTask) {
    instance.syncEnrollmentTask = syncEnrollmentTask;
  }

  public static void injectSyncProgressTask(ChangeLevelFlow instance, Task syncProgressTask) {
    instance.syncProgressTask = syncProgressTask;
  }

  public static void injectLevelZeroLoadUnitTargetsTask(ChangeLevelFlow instance, Task levelZeroLoadUnitTargetsTask) {
    instance.levelZeroLoadUnitTargetsTask = levelZeroLoadUnitTargetsTask;
  }

  public static void injectLevelZeroLoadCenterClassProgressTask(ChangeLevelFlow instance, Task levelZeroLoadCenterClassProgressTask) {
    instance.levelZeroLoadCenterClassProgressTask = levelZeroLoadCenterClassProgressTask;
  }

  public static void injectLevelZeroLoadHomePageTask(ChangeLevelFlow instance, Task levelZeroLoadHomePageTask) {
    instance.levelZeroLoadHomePageTask = levelZeroLoadHomePageTask;
  }

  public static void injectLevelZeroLoadEvaluationsTask(ChangeLevelFlow instance, Task levelZeroLoadEvaluationsTask) {
    instance.levelZeroLoadEvaluationsTask = levelZeroLoadEvaluationsTask;
  }

  /**
   * User and courseware come from their own typed providers, so unlike the task providers, mixing
   * the two up would fail type checking.
   */
  public static void injectUser(ChangeLevelFlow instance, User user) {
    instance.user = user;
  }

  public static void injectCourseware(ChangeLevelFlow instance, Courseware courseware) {
    instance.courseware = courseware;
  }
}
