/*
 * Sets GetUserAchievementInfoTask's study-plan utilities field from a provider. The constructor
 * and create keep the provider unresolved. Each injectMembers call then fetches a value with get()
 * and writes it through the static setter, which sets the package-private field directly and can
 * also be called alone.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetUserAchievementInfoTask_MembersInjector implements MembersInjector<GetUserAchievementInfoTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  public GetUserAchievementInfoTask_MembersInjector(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {  
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
  }

  public static MembersInjector<GetUserAchievementInfoTask> create(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
      return new GetUserAchievementInfoTask_MembersInjector(studyPlanUtilitiesProvider);
  }

  @Override
  public void injectMembers(GetUserAchievementInfoTask instance) {  
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
  }

  public static void injectStudyPlanUtilities(GetUserAchievementInfoTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }
}
