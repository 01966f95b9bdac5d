/*
 * Fills both task fields of a StudyPlanCheckInInfoFlow from two Dagger providers held in final
 * fields. The provider order in create and in the constructor matches the field order: check-in
 * info first, badge list second.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanCheckInInfoFlow_MembersInjector implements MembersInjector<StudyPlanCheckInInfoFlow> {
  private final Provider<Task> studyPlanCheckInInfoTaskProvider;

  private final Provider<Task> getActionBadgeListTaskProvider;

  public StudyPlanCheckInInfoFlow_MembersInjector(Provider<Task> studyPlanCheckInInfoTaskProvider,
      Provider<Task> getActionBadgeListTaskProvider) {
    this.studyPlanCheckInInfoTaskProvider = studyPlanCheckInInfoTaskProvider;
    this.getActionBadgeListTaskProvider = getActionBadgeListTaskProvider;
  }

  public static MembersInjector<StudyPlanCheckInInfoFlow> create(
      Provider<Task> studyPlanCheckInInfoTaskProvider,
      Provider<Task> getActionBadgeListTaskProvider) {
    return new StudyPlanCheckInInfoFlow_MembersInjector(
        studyPlanCheckInInfoTaskProvider,
        getActionBadgeListTaskProvider);
  }

  @Override
  public void injectMembers(StudyPlanCheckInInfoFlow instance) {
    // Each provider is asked once per call, and the check-in task is set before the badge task,
    // though neither assignment depends on the other.
    injectStudyPlanCheckInInfoTask(instance, studyPlanCheckInInfoTaskProvider.get());
    injectGetActionBadgeListTask(instance, getActionBadgeListTaskProvider.get());
  }

  public static void injectStudyPlanCheckInInfoTask(StudyPlanCheckInInfoFlow instance,
      Task studyPlanCheckInInfoTask) {
    instance.studyPlanCheckInInfoTask = studyPlanCheckInInfoTask;
  }

  /**
   * Like the other static setter, this can be used on its own to replace one field without
   * touching the other.
   */
  public static void injectGetActionBadgeListTask(StudyPlanCheckInInfoFlow instance,
      Task getActionBadgeListTask) {
    instance.getActionBadgeListTask = getActionBadgeListTask;
  }
}
