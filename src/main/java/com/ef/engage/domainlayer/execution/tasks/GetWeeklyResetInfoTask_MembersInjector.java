/*
 * Sets GetWeeklyResetInfoTask's study-plan utilities field. The constructor and create only store
 * the provider. injectMembers resolves it with get() on every call and assigns the value through
 * the static setter, which relies on the field being package-private in this same package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetWeeklyResetInfoTask_MembersInjector implements MembersInjector<GetWeeklyResetInfoTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  public GetWeeklyResetInfoTask_MembersInjector(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {  
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
  }

  public static MembersInjector<GetWeeklyResetInfoTask> create(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
      return new GetWeeklyResetInfoTask_MembersInjector(studyPlanUtilitiesProvider);
  }

  @Override
  public void injectMembers(GetWeeklyResetInfoTask instance) {  
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
  }

  public static void injectStudyPlanUtilities(GetWeeklyResetInfoTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }
}
