/*
 * Dagger members injector for SwitchGeTuiClientTokenTask. It keeps a provider of
 * AbstractStudyPlanUtilities, and injectMembers takes one instance from it and writes it into the
 * task's package-private field.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchGeTuiClientTokenTask_MembersInjector implements MembersInjector<SwitchGeTuiClientTokenTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  public SwitchGeTuiClientTokenTask_MembersInjector(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
  }

  public static MembersInjector<SwitchGeTuiClientTokenTask> create(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
    return new SwitchGeTuiClientTokenTask_MembersInjector(studyPlanUtilitiesProvider);
  }

  @Override
  public void injectMembers(SwitchGeTuiClientTokenTask instance) {
    // Asks the provider once for each task that is injected.
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
  }

  /**
   * Static, so the field can be set without a provider; it must stay in the task's package to
   * reach the field.
   */
  public static void injectStudyPlanUtilities(SwitchGeTuiClientTokenTask instance,
      AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }
}
