/*
 * Supplies UmbracoByKeyTask's single studyPlanUtilities field from a Provider, implementing
 * Dagger's MembersInjector. injectMembers calls get() and assigns the result through
 * injectStudyPlanUtilities.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UmbracoByKeyTask_MembersInjector
    implements MembersInjector<UmbracoByKeyTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  public UmbracoByKeyTask_MembersInjector(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
  }

  public static MembersInjector<UmbracoByKeyTask> create(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
    return new UmbracoByKeyTask_MembersInjector(studyPlanUtilitiesProvider);
  }

  public static void injectStudyPlanUtilities(UmbracoByKeyTask instance,
      AbstractStudyPlanUtilities studyPlanUtilities) {
    // The field is package-private, so this direct write works only because the class shares the
    // task's package.
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  @Override
  public void injectMembers(UmbracoByKeyTask instance) {
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
  }
}
