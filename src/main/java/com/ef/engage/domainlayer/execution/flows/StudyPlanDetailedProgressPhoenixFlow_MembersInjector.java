/*
 * Sets the single task field of a StudyPlanDetailedProgressPhoenixFlow. The constructor and create
 * both just keep the provider, and injectMembers fetches a task from it and delegates to the
 * static setter.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanDetailedProgressPhoenixFlow_MembersInjector implements MembersInjector<StudyPlanDetailedProgressPhoenixFlow> {
  private final Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider;

  public StudyPlanDetailedProgressPhoenixFlow_MembersInjector(
      Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider) {
    this.studyPlanDetailedProgressPhoenixTaskProvider = studyPlanDetailedProgressPhoenixTaskProvider;
  }

  public static MembersInjector<StudyPlanDetailedProgressPhoenixFlow> create(
      Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider) {
    return new StudyPlanDetailedProgressPhoenixFlow_MembersInjector(studyPlanDetailedProgressPhoenixTaskProvider);
  }

  @Override
  public void injectMembers(StudyPlanDetailedProgressPhoenixFlow instance) {
    // The provider is looked up again on each injection, so calling this twice on one flow
    // replaces the earlier task reference.
    injectStudyPlanDetailedProgressPhoenixTask(instance, studyPlanDetailedProgressPhoenixTaskProvider.get());
  }

  public static void injectStudyPlanDetailedProgressPhoenixTask(
      StudyPlanDetailedProgressPhoenixFlow instance,
      Task studyPlanDetailedProgressPhoenixTask) {
    // The flow's field must stay non-private for this assignment to compile.
    instance.studyPlanDetailedProgressPhoenixTask = studyPlanDetailedProgressPhoenixTask;
  }
}
