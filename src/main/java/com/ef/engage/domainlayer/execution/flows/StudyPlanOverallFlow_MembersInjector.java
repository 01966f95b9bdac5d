/*
 * Assigns the overall study plan task to a StudyPlanOverallFlow from a stored Dagger provider;
 * injectMembers calls get on the provider and passes the result to the static setter.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanOverallFlow_MembersInjector implements MembersInjector<StudyPlanOverallFlow> {
  private final Provider<Task> studyPlanOverallTaskProvider;

  public StudyPlanOverallFlow_MembersInjector(Provider<Task> studyPlanOverallTaskProvider) {
    this.studyPlanOverallTaskProvider = studyPlanOverallTaskProvider;
  }

  public static MembersInjector<StudyPlanOverallFlow> create(
      Provider<Task> studyPlanOverallTaskProvider) {
    return new StudyPlanOverallFlow_MembersInjector(studyPlanOverallTaskProvider);
  }

  @Override
  public void injectMembers(StudyPlanOverallFlow instance) {
    injectStudyPlanOverallTask(instance, studyPlanOverallTaskProvider.get());
  }

  /**
   * This is a plain field assignment with no null check, so a null task is stored as is.
   */
  public static void injectStudyPlanOverallTask(StudyPlanOverallFlow instance,
      Task studyPlanOverallTask) {
    instance.studyPlanOverallTask = studyPlanOverallTask;
  }
}
