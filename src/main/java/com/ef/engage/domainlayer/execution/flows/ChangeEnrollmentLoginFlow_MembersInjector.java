/*
 * Fills the five Task fields of a ChangeEnrollmentLoginFlow from five Provider<Task> objects, one
 * field per provider. The factory create and the constructor only store the providers, and nothing
 * is fetched until injectMembers runs. That method calls get() on each provider once, in a fixed
 * order, and hands each result to the matching static inject method. The static methods write the
 * flow's package-visible fields directly, so code in this package can also use them to set one
 * task on its own, without providers.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeEnrollmentLoginFlow_MembersInjector
    implements MembersInjector<ChangeEnrollmentLoginFlow> {
  /**
   * All five providers have the same type, Provider<Task>, so the caller building this injector
   * decides which task each one yields. The argument order given to the constructor and to create
   * must therefore match the field each provider feeds.
   */
  private final Provider<Task> setEnrollmentTaskProvider;

  private final Provider<Task> loadUserContextTaskProvider;

  private final Provider<Task> studyPlanOverallTaskProvider;

  private final Provider<Task> switchGeTuiClientTokenTaskProvider;

  private final Provider<Task> getLegalDisclaimerTaskProvider;

  public ChangeEnrollmentLoginFlow_MembersInjector(
      Provider<Task> setEnrollmentTaskProvider,
      Provider<Task> loadUserContextTaskProvider,
      Provider<Task> studyPlanOverallTaskProvider,
      Provider<Task> switchGeTuiClientTokenTaskProvider,
      Provider<Task> getLegalDisclaimerTaskProvider) {
    this.setEnrollmentTaskProvider = setEnrollmentTaskProvider;
    this.loadUserContextTaskProvider = loadUserContextTaskProvider;
    this.studyPlanOverallTaskProvider = studyPlanOverallTaskProvider;
    this.switchGeTuiClientTokenTaskProvider = switchGeTuiClientTokenTaskProvider;
    this.getLegalDisclaimerTaskProvider = getLegalDisclaimerTaskProvider;
  }

  public static MembersInjector<ChangeEnrollmentLoginFlow> create(
      Provider<Task> setEnrollmentTaskProvider,
      Provider<Task> loadUserContextTaskProvider,
      Provider<Task> studyPlanOverallTaskProvider,
      Provider<Task> switchGeTuiClientTokenTaskProvider,
      Provider<Task> getLegalDisclaimerTaskProvider) {
    return new ChangeEnrollmentLoginFlow_MembersInjector(
        setEnrollmentTaskProvider,
        loadUserContextTaskProvider,
        studyPlanOverallTaskProvider,
        switchGeTuiClientTokenTaskProvider,
        getLegalDisclaimerTaskProvider);
  }

  /**
   * Each call fetches new values from the providers, so injecting the same flow twice reassigns
   * all five fields; whether the tasks are new objects depends on the providers. A null from any
   * provider is stored as is, with no check.
   */
  @Override
  public void injectMembers(ChangeEnrollmentLoginFlow instance) {
    injectSetEnrollmentTask(instance, setEnrollmentTaskProvider.get());
    injectLoadUserContextTask(instance, loadUserContextTaskProvider.get());
    injectStudyPlanOverallTask(instance, studyPlanOverallTaskProvider.get());
    injectSwitchGeTuiClientTokenTask(instance, switchGeTuiClientTokenTaskProvider.get());
    injectGetLegalDisclaimerTask(instance, getLegalDisclaimerTaskProvider.get());
  }

  public static void injectSetEnrollmentTask(
      ChangeEnrollmentLoginFlow instance, Task setEnrollmentTask) {
    instance.setEnrollmentTask = setEnrollmentTask;
  }

  public static void injectLoadUserContextTask(
      ChangeEnrollmentLoginFlow instance, Task loadUserContextTask) {
    instance.loadUserContextTask = loadUserContextTask;
  }

  public static void injectStudyPlanOverallTask(
      ChangeEnrollmentLoginFlow instance, Task studyPlanOverallTask) {
    instance.studyPlanOverallTask = studyPlanOverallTask;
  }

  public static void injectSwitchGeTuiClientTokenTask(
      ChangeEnrollmentLoginFlow instance, Task switchGeTuiClientTokenTask) {
    instance.switchGeTuiClientTokenTask = switchGeTuiClientTokenTask;
  }

  public static void injectGetLegalDisclaimerTask(
      ChangeEnrollmentLoginFlow instance, Task getLegalDisclaimerTask) {
    instance.getLegalDisclaimerTask = getLegalDisclaimerTask;
  }
}
