/*
 * Sets the nine injected fields of a SubmitAndSyncProgressFlow, eight Tasks and one User, from
 * Providers. create and the constructor take the Providers in one fixed order and store them.
 * injectMembers draws one value from each Provider and assigns it through a matching static
 * setter. Each static setter writes exactly one field, so a caller can inject a single member on
 * its own.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitAndSyncProgressFlow_MembersInjector implements MembersInjector<SubmitAndSyncProgressFlow> {
  /**
   * One provider is kept per injected field. Each is read only in injectMembers, once per call.
   */
  private final Provider<Task> persistProgressTaskProvider;

  private final Provider<Task> submitProgressTaskProvider;

  private final Provider<Task> updateUserContextTaskProvider;

  private final Provider<Task> syncEnrollmentTaskProvider;

  private final Provider<Task> syncProgressTaskProvider;

  private final Provider<Task> studyPlanOverallTaskProvider;

  private final Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider;

  private final Provider<Task> levelZeroHomePageTaskProvider;

  /**
   * This provider supplies the User whose flags decide, in the flow's init, whether the detailed
   * study-plan task is queued.
   */
  private final Provider<User> userProvider;

  /**
   * The eight Task providers all have the same type, so swapping two arguments still compiles but
   * puts a task in the wrong field. The order must match the parameter list exactly: persist,
   * submit, update context, sync enrollment, sync progress, overall plan, detailed plan, home
   * page, then user.
   */
  public SubmitAndSyncProgressFlow_MembersInjector(Provider<Task> persistProgressTaskProvider,
      Provider<Task> submitProgressTaskProvider, Provider<Task> updateUserContextTaskProvider,
      Provider<Task> syncEnrollmentTaskProvider, Provider<Task> syncProgressTaskProvider,
      Provider<Task> studyPlanOverallTaskProvider,
      Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider,
      Provider<Task> levelZeroHomePageTaskProvider, Provider<User> userProvider) {
    this.persistProgressTaskProvider = persistProgressTaskProvider;
    this.submitProgressTaskProvider = submitProgressTaskProvider;
    this.updateUserContextTaskProvider = updateUserContextTaskProvider;
    this.syncEnrollmentTaskProvider = syncEnrollmentTaskProvider;
    this.syncProgressTaskProvider = syncProgressTaskProvider;
    this.studyPlanOverallTaskProvider = studyPlanOverallTaskProvider;
    this.studyPlanDetailedProgressPhoenixTaskProvider = studyPlanDetailedProgressPhoenixTaskProvider;
    this.levelZeroHomePageTaskProvider = levelZeroHomePageTaskProvider;
    this.userProvider = userProvider;
  }

  /**
   * This factory forwards its arguments to the constructor in the same order, so the ordering rule
   * for the constructor applies here too.
   */
  public static MembersInjector<SubmitAndSyncProgressFlow> create(
      Provider<Task> persistProgressTaskProvider, Provider<Task> submitProgressTaskProvider,
      Provider<Task> updateUserContextTaskProvider, Provider<Task> syncEnrollmentTaskProvider,
      Provider<Task> syncProgressTaskProvider, Provider<Task> studyPlanOverallTaskProvider,
      Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider,
      Provider<Task> levelZeroHomePageTaskProvider, Provider<User> userProvider) {
    return new SubmitAndSyncProgressFlow_MembersInjector(persistProgressTaskProvider, submitProgressTaskProvider, updateUserContextTaskProvider, syncEnrollmentTaskProvider, syncProgressTaskProvider, studyPlanOverallTaskProvider, studyPlanDetailedProgressPhoenixTaskProvider, levelZeroHomePageTaskProvider, userProvider);}

  /**
   * The setters are declared in alphabetical order, not in the order injectMembers calls them.
   */
  public static void injectLevelZeroHomePageTask(SubmitAndSyncProgressFlow instance,
      Task levelZeroHomePageTask) {
    instance.levelZeroHomePageTask = levelZeroHomePageTask;}

  public static void injectPersistProgressTask(SubmitAndSyncProgressFlow instance,
      Task persistProgressTask) {
    instance.persistProgressTask = persistProgressTask;}

  public static void injectStudyPlanDetailedProgressPhoenixTask(SubmitAndSyncProgressFlow instance,
      Task studyPlanDetailedProgressPhoenixTask) {
    instance.studyPlanDetailedProgressPhoenixTask = studyPlanDetailedProgressPhoenixTask;}

  public static void injectStudyPlanOverallTask(SubmitAndSyncProgressFlow instance,
      Task studyPlanOverallTask) {
    instance.studyPlanOverallTask = studyPlanOverallTask;}

  public static void injectSubmitProgressTask(SubmitAndSyncProgressFlow instance,
      Task submitProgressTask) {
    instance.submitProgressTask = submitProgressTask;}

  public static void injectSyncEnrollmentTask(SubmitAndSyncProgressFlow instance,
      Task syncEnrollmentTask) {
    instance.syncEnrollmentTask = syncEnrollmentTask;}

  public static void injectSyncProgressTask(SubmitAndSyncProgressFlow instance,
      Task syncProgressTask) {
    instance.syncProgressTask = syncProgressTask;}

  public static void injectUpdateUserContextTask(SubmitAndSyncProgressFlow instance,
      Task updateUserContextTask) {
    instance.updateUserContextTask = updateUserContextTask;}

  /**
   * The User setter is the only one that takes a non-Task value.
   */
  public static void injectUser(SubmitAndSyncProgressFlow instance, User user) {
    instance.user = user;}

  @Override
  public void injectMembers(SubmitAndSyncProgressFlow instance) {
    // Fields are filled in constructor-parameter order. None of them depends on another during
    // injection; they are first used together when init runs.
    injectPersistProgressTask(instance, persistProgressTaskProvider.get());
    injectSubmitProgressTask(instance, submitProgressTaskProvider.get());
    injectUpdateUserContextTask(instance, updateUserContextTaskProvider.get());
    injectSyncEnrollmentTask(instance, syncEnrollmentTaskProvider.get());
    injectSyncProgressTask(instance, syncProgressTaskProvider.get());
    injectStudyPlanOverallTask(instance, studyPlanOverallTaskProvider.get());
    // The detailed study-plan task is always fetched and assigned, even for users whose flags mean
    // init will never queue it.
    injectStudyPlanDetailedProgressPhoenixTask(instance, studyPlanDetailedProgressPhoenixTaskProvider.get());
    injectLevelZeroHomePageTask(instance, levelZeroHomePageTaskProvider.get());
    // The user is assigned last. That is enough, because the flow reads it only later, in init,
    // and not while injection is still running.
    injectUser(instance, userProvider.get());
  }
}
