/*
 * Dagger members injector for SwitchStudyGroupTask. It keeps a provider of
 * AbstractStudyPlanUtilities, and injectMembers takes one instance from it and writes it into the
 * task's package-private field.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchStudyGroupTask_MembersInjector implements MembersInjector<SwitchStudyGroupTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  public SwitchStudyGroupTask_MembersInjector(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
  }

  public static MembersInjector<SwitchStudyGroupTask> create(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
    return new SwitchStudyGroupTask_MembersInjector(studyPlanUtilitiesProvider);
  }

  @Override
  public void injectMembers(SwitchStudyGroupTask instance) {
    // Asks the provider once for each task that is injected.
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
  }

  /**
   * Static, so the field can be set without a provider; it must stay in the task's package to
   * reach the field.
   */
  public static void injectStudyPlanUtilities(SwitchStudyGroupTask instance,
      AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }
}
