/*
 * Fills the studyPlanUtilities field of an OpenMonthlyReportTask, following Dagger's
 * MembersInjector contract. The static create factory and the constructor only store the provider.
 * Each injectMembers call draws one instance from it and hands that instance to the static setter,
 * which can also be called directly with an instance already at hand.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenMonthlyReportTask_MembersInjector implements MembersInjector<OpenMonthlyReportTask> {
  /**
   * Read once per injectMembers call; whether that yields a shared or a new instance depends on
   * how the provider was built.
   */
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  public OpenMonthlyReportTask_MembersInjector(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {  
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
  }

  public static MembersInjector<OpenMonthlyReportTask> create(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {  
    return new OpenMonthlyReportTask_MembersInjector(studyPlanUtilitiesProvider);
  }

  @Override
  public void injectMembers(OpenMonthlyReportTask instance) {  
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
  }

  public static void injectStudyPlanUtilities(OpenMonthlyReportTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {  
    instance.studyPlanUtilities = studyPlanUtilities;
  }
}
