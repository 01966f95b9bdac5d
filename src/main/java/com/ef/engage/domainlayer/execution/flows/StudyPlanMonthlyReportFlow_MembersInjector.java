/*
 * Supplies the monthly report task to a StudyPlanMonthlyReportFlow: the provider given to create
 * or the constructor is stored, and injectMembers asks it for a task and assigns the flow's field
 * through the static setter.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanMonthlyReportFlow_MembersInjector implements MembersInjector<StudyPlanMonthlyReportFlow> {
  private final Provider<Task> studyPlanMonthlyReportTaskProvider;

  public StudyPlanMonthlyReportFlow_MembersInjector(
      Provider<Task> studyPlanMonthlyReportTaskProvider) {
    this.studyPlanMonthlyReportTaskProvider = studyPlanMonthlyReportTaskProvider;
  }

  public static MembersInjector<StudyPlanMonthlyReportFlow> create(
      Provider<Task> studyPlanMonthlyReportTaskProvider) {
    return new StudyPlanMonthlyReportFlow_MembersInjector(studyPlanMonthlyReportTaskProvider);
  }

  @Override
  public void injectMembers(StudyPlanMonthlyReportFlow instance) {
    // The provider is asked on every injectMembers call, not once when the injector is built.
    injectStudyPlanMonthlyReportTask(instance, studyPlanMonthlyReportTaskProvider.get());
  }

  public static void injectStudyPlanMonthlyReportTask(StudyPlanMonthlyReportFlow instance,
      Task studyPlanMonthlyReportTask) {
    instance.studyPlanMonthlyReportTask = studyPlanMonthlyReportTask;
  }
}
