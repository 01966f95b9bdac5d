/*
 * Fills SubmitStudyPlanFlow's two named Task fields through Dagger's MembersInjector. Each
 * injectMembers call asks the submit provider and then the overall provider for a value and hands
 * each value to its static inject method. Those methods assign the flow's fields directly, so the
 * fields must stay package-visible.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitStudyPlanFlow_MembersInjector
    implements MembersInjector<SubmitStudyPlanFlow> {
  private final Provider<Task> submitStudyPlanTaskProvider;

  private final Provider<Task> studyPlanOverallTaskProvider;

  public SubmitStudyPlanFlow_MembersInjector(
      Provider<Task> submitStudyPlanTaskProvider, Provider<Task> studyPlanOverallTaskProvider) {
    this.submitStudyPlanTaskProvider = submitStudyPlanTaskProvider;
    this.studyPlanOverallTaskProvider = studyPlanOverallTaskProvider;
  }

  public static MembersInjector<SubmitStudyPlanFlow> create(
      Provider<Task> submitStudyPlanTaskProvider, Provider<Task> studyPlanOverallTaskProvider) {
    return new SubmitStudyPlanFlow_MembersInjector(
        submitStudyPlanTaskProvider, studyPlanOverallTaskProvider);
  }

  /**
   * Both providers are called on every injection; whether a repeat call returns the same Task
   * depends on how each provider is bound.
   */
  @Override
  public void injectMembers(SubmitStudyPlanFlow instance) {
    injectSubmitStudyPlanTask(instance, submitStudyPlanTaskProvider.get());
    injectStudyPlanOverallTask(instance, studyPlanOverallTaskProvider.get());
  }

  public static void injectSubmitStudyPlanTask(
      SubmitStudyPlanFlow instance, Task submitStudyPlanTask) {
    instance.submitStudyPlanTask = submitStudyPlanTask;
  }

  public static void injectStudyPlanOverallTask(
      SubmitStudyPlanFlow instance, Task studyPlanOverallTask) {
    instance.studyPlanOverallTask = studyPlanOverallTask;
  }
}
