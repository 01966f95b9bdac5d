/*
 * Supplies the one injected field of GetProverbTask, either drawn from its provider in
 * injectMembers or assigned directly through the static setter.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetProverbTask_MembersInjector implements MembersInjector<GetProverbTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  /**
   * The provider is stored and not called until injectMembers runs.
   */
  public GetProverbTask_MembersInjector(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
  }

  public static MembersInjector<GetProverbTask> create(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
    return new GetProverbTask_MembersInjector(studyPlanUtilitiesProvider);
  }

  @Override
  public void injectMembers(GetProverbTask instance) {
    instance.studyPlanUtilities = studyPlanUtilitiesProvider.get();
  }

  /**
   * Sets the field without using any provider; a later injectMembers call overwrites it.
   */
  public static void injectStudyPlanUtilities(
      GetProverbTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }
}
