/*
 * Dagger MembersInjector for StudyPlanMonthlyReportTask. It holds a single Provider and writes its
 * value into the task's studyPlanUtilities field when injectMembers runs.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanMonthlyReportTask_MembersInjector implements MembersInjector<StudyPlanMonthlyReportTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  public StudyPlanMonthlyReportTask_MembersInjector(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {  
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
  }

  public static MembersInjector<StudyPlanMonthlyReportTask> create(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {  
      return new StudyPlanMonthlyReportTask_MembersInjector(studyPlanUtilitiesProvider);
  }

  public static void injectStudyPlanUtilities(StudyPlanMonthlyReportTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  @Override
  public void injectMembers(StudyPlanMonthlyReportTask instance) {
    // get is called on every injection, so each task receives whatever the provider returns at
    // that moment.
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
  }
}
