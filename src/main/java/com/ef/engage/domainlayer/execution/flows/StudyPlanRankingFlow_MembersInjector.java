/*
 * Puts the ranking task into a StudyPlanRankingFlow: create and the constructor keep the given
 * provider, and injectMembers takes one task from it and writes it to the flow's field through the
 * static setter.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanRankingFlow_MembersInjector implements MembersInjector<StudyPlanRankingFlow> {
  private final Provider<Task> studyPlanRankingTaskProvider;

  public StudyPlanRankingFlow_MembersInjector(Provider<Task> studyPlanRankingTaskProvider) {
    this.studyPlanRankingTaskProvider = studyPlanRankingTaskProvider;
  }

  public static MembersInjector<StudyPlanRankingFlow> create(
      Provider<Task> studyPlanRankingTaskProvider) {
    return new StudyPlanRankingFlow_MembersInjector(studyPlanRankingTaskProvider);
  }

  @Override
  public void injectMembers(StudyPlanRankingFlow instance) {
    // Each call triggers a new provider lookup, so repeated injection replaces the flow's task
    // reference.
    injectStudyPlanRankingTask(instance, studyPlanRankingTaskProvider.get());
  }

  public static void injectStudyPlanRankingTask(StudyPlanRankingFlow instance,
      Task studyPlanRankingTask) {
    instance.studyPlanRankingTask = studyPlanRankingTask;
  }
}
