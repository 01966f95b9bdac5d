/*
 * Supplies the nine dependencies of a LoadLevelFlow through Dagger's MembersInjector contract.
 * create or the constructor stores one Provider per field. injectMembers then calls get() on each
 * provider once per call and assigns the result to the matching package-visible field of the flow.
 * The static inject methods set one field each from a value the caller passes, without going
 * through any provider.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadLevelFlow_MembersInjector implements MembersInjector<LoadLevelFlow> {
  /**
   * Each provider field matches exactly one LoadLevelFlow field. Seven of them are Provider<Task>,
   * and only their names and positions tell them apart.
   */
  private final Provider<Task> loadLevelTaskProvider;

  private final Provider<Task> loadProgressTaskProvider;

  private final Provider<Task> levelZeroLoadUnitTargetsTaskProvider;

  private final Provider<Task> levelZeroLoadCenterClassProgressTaskProvider;

  private final Provider<Task> levelZeroLoadHomePageTaskProvider;

  private final Provider<Task> levelZeroLoadEvaluationsTaskProvider;

  /**
   * Together with coursewareProvider, this is one of the two providers here that does not yield a
   * Task.
   */
  private final Provider<User> userProvider;

  private final Provider<Task> getStaticBadgeInfoListTaskProvider;

  private final Provider<Courseware> coursewareProvider;

  /**
   * The parameters are positional, and seven of them share the type Provider<Task>. Swapping two
   * of them still compiles but silently wires the wrong task into a field. For example, passing
   * the progress provider first would put the progress task into loadLevelTask, and the flow would
   * then give it the "levelId" data.
   */
  public LoadLevelFlow_MembersInjector(
      Provider<Task> loadLevelTaskProvider,
      Provider<Task> loadProgressTaskProvider,
      Provider<Task> levelZeroLoadUnitTargetsTaskProvider,
      Provider<Task> levelZeroLoadCenterClassProgressTaskProvider,
      Provider<Task> levelZeroLoadHomePageTaskProvider,
      Provider<Task> levelZeroLoadEvaluationsTaskProvider,
      Provider<User> userProvider,
      Provider<Task> getStaticBadgeInfoListTaskProvider,
      Provider<Courseware> coursewareProvider) {
    this.loadLevelTaskProvider = loadLevelTaskProvider;
    this.loadProgressTaskProvider = loadProgressTaskProvider;
    this.levelZeroLoadUnitTargetsTaskProvider = levelZeroLoadUnitTargetsTaskProvider;
    this.levelZeroLoadCenterClassProgressTaskProvider = levelZeroLoadCenterClassProgressTaskProvider;
    this.levelZeroLoadHomePageTaskProvider = levelZeroLoadHomePageTaskProvider;
    this.levelZeroLoadEvaluationsTaskProvider = levelZeroLoadEvaluationsTaskProvider;
    this.userProvider = userProvider;
    this.getStaticBadgeInfoListTaskProvider = getStaticBadgeInfoListTaskProvider;
    this.coursewareProvider = coursewareProvider;
  }

  /**
   * A static factory that forwards its arguments to the constructor in the same order. The
   * positional rule above applies here just the same.
   */
  public static MembersInjector<LoadLevelFlow> create(
      Provider<Task> loadLevelTaskProvider,
      Provider<Task> loadProgressTaskProvider,
      Provider<Task> levelZeroLoadUnitTargetsTaskProvider,
      Provider<Task> levelZeroLoadCenterClassProgressTaskProvider,
      Provider<Task> levelZeroLoadHomePageTaskProvider,
      Provider<Task> levelZeroLoadEvaluationsTaskProvider,
      Provider<User> userProvider,
      Provider<Task> getStaticBadgeInfoListTaskProvider,
      Provider<Courseware> coursewareProvider) {
    return new LoadLevelFlow_MembersInjector(
        loadLevelTaskProvider,
        loadProgressTaskProvider,
        levelZeroLoadUnitTargetsTaskProvider,
        levelZeroLoadCenterClassProgressTaskProvider,
        levelZeroLoadHomePageTaskProvider,
        levelZeroLoadEvaluationsTaskProvider,
        userProvider,
        getStaticBadgeInfoListTaskProvider,
        coursewareProvider);
  }

  @Override
  public void injectMembers(LoadLevelFlow instance) {
    // Values are fetched in the same order as the constructor parameters, one get() per field per
    // call. Whether a second injection reuses the same task objects depends on how the providers
    // are bound.
    instance.loadLevelTask = loadLevelTaskProvider.get();
    instance.loadProgressTask = loadProgressTaskProvider.get();
    instance.levelZeroLoadUnitTargetsTask = levelZeroLoadUnitTargetsTaskProvider.get();
    instance.levelZeroLoadCenterClassProgressTask = levelZeroLoadCenterClassProgressTaskProvider.get();
    instance.levelZeroLoadHomePageTask = levelZeroLoadHomePageTaskProvider.get();
    instance.levelZeroLoadEvaluationsTask = levelZeroLoadEvaluationsTaskProvider.get();
    // The user and courseware are assigned like the tasks, but LoadLevelFlow.init does not read
    // them.
    instance.user = userProvider.get();
    instance.getStaticBadgeInfoListTask = getStaticBadgeInfoListTaskProvider.get();
    instance.courseware = coursewareProvider.get();
  }

  /**
   * Each static injector below sets one field and leaves the others untouched, so a caller can
   * replace a single dependency after injectMembers has run.
   */
  public static void injectLoadLevelTask(LoadLevelFlow instance, Task loadLevelTask) {
    instance.loadLevelTask = loadLevelTask;
  }

  public static void injectLoadProgressTask(LoadLevelFlow instance, Task loadProgressTask) {
    instance.loadProgressTask = loadProgressTask;
  }

  /**
   * The argument lands in levelZeroLoadUnitTargetsTask, which init tags with the unit targets id
   * and queues second.
   */
  public static void injectLevelZeroLoadUnitTargetsTask(LoadLevelFlow instance,
      Task levelZeroLoadUnitTargetsTask) {
    instance.levelZeroLoadUnitTargetsTask = levelZeroLoadUnitTargetsTask;
  }

  public static void injectLevelZeroLoadCenterClassProgressTask(LoadLevelFlow instance,
      Task levelZeroLoadCenterClassProgressTask) {
    instance.levelZeroLoadCenterClassProgressTask = levelZeroLoadCenterClassProgressTask;
  }

  public static void injectLevelZeroLoadHomePageTask(LoadLevelFlow instance,
      Task levelZeroLoadHomePageTask) {
    instance.levelZeroLoadHomePageTask = levelZeroLoadHomePageTask;
  }

  /**
   * Sets the evaluations task, which init queues fifth, just before the progress task.
   */
  public static void injectLevelZeroLoadEvaluationsTask(LoadLevelFlow instance,
      Task levelZeroLoadEvaluationsTask) {
    instance.levelZeroLoadEvaluationsTask = levelZeroLoadEvaluationsTask;
  }

  public static void injectUser(LoadLevelFlow instance, User user) {
    instance.user = user;
  }

  /**
   * Sets the task that init gives the constant false and queues last.
   */
  public static void injectGetStaticBadgeInfoListTask(LoadLevelFlow instance,
      Task getStaticBadgeInfoListTask) {
    instance.getStaticBadgeInfoListTask = getStaticBadgeInfoListTask;
  }

  /**
   * Sets the courseware field directly, bypassing coursewareProvider.
   */
  public static void injectCourseware(LoadLevelFlow instance, Courseware courseware) {
    instance.courseware = courseware;
  }
}
