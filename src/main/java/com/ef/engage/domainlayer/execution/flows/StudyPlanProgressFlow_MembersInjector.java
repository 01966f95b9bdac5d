/*
 * Sets the studyPlanProgress field of a StudyPlanProgressFlow from a stored Dagger provider,
 * asking the provider for a task on each injectMembers call and assigning it through the static
 * setter.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanProgressFlow_MembersInjector implements MembersInjector<StudyPlanProgressFlow> {
  private final Provider<Task> studyPlanProgressProvider;

  public StudyPlanProgressFlow_MembersInjector(Provider<Task> studyPlanProgressProvider) {
    this.studyPlanProgressProvider = studyPlanProgressProvider;
  }

  public static MembersInjector<StudyPlanProgressFlow> create(
      Provider<Task> studyPlanProgressProvider) {
    return new StudyPlanProgressFlow_MembersInjector(studyPlanProgressProvider);
  }

  @Override
  public void injectMembers(StudyPlanProgressFlow instance) {
    injectStudyPlanProgress(instance, studyPlanProgressProvider.get());
  }

  /**
   * Can be called directly to put a chosen task on a flow without any provider.
   */
  public static void injectStudyPlanProgress(StudyPlanProgressFlow instance,
      Task studyPlanProgress) {
    instance.studyPlanProgress = studyPlanProgress;
  }
}
