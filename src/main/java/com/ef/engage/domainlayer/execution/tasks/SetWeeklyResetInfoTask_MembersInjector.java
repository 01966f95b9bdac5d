/*
 * Fills the study plan utilities field of a SetWeeklyResetInfoTask. The provider is stored at
 * construction and queried once per injectMembers call. injectStudyPlanUtilities assigns a given
 * value directly, which works because the field is package-private and this class shares its
 * package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.MembersInjector;

public final class SetWeeklyResetInfoTask_MembersInjector implements MembersInjector<SetWeeklyResetInfoTask> {
  private final javax.inject.Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  public SetWeeklyResetInfoTask_MembersInjector(
      javax.inject.Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
  }

  /**
   * Static factory that does the same as the constructor with the same provider.
   */
  public static MembersInjector<SetWeeklyResetInfoTask> create(
      javax.inject.Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {  
      return new SetWeeklyResetInfoTask_MembersInjector(studyPlanUtilitiesProvider);
  }


  public static void injectStudyPlanUtilities(SetWeeklyResetInfoTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  @Override
  public void injectMembers(SetWeeklyResetInfoTask instance) {
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
  }
}
