/*
 * Sets the study plan utilities field of an UploadStudyPlanShareTask from a Dagger provider. The
 * constructor and create only store the provider. injectMembers reads it once per call and passes
 * the value to the static injectStudyPlanUtilities, which writes the package-private field and may
 * also be called directly.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadStudyPlanShareTask_MembersInjector implements MembersInjector<UploadStudyPlanShareTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  public UploadStudyPlanShareTask_MembersInjector(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
  }

  public static MembersInjector<UploadStudyPlanShareTask> create(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
    return new UploadStudyPlanShareTask_MembersInjector(studyPlanUtilitiesProvider);
  }

  @Override
  public void injectMembers(UploadStudyPlanShareTask instance) {
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
  }

  public static void injectStudyPlanUtilities(UploadStudyPlanShareTask instance,
      AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }
}
