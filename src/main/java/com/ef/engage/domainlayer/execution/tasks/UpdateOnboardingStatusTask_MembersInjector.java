/*
 * Fills the study plan utilities and user fields of an UpdateOnboardingStatusTask from two Dagger
 * providers. The constructor and create take the providers in that order. injectMembers reads each
 * provider once per call, study plan utilities first, and passes the values to static setters that
 * write the package-private fields directly. Each setter can also be called on its own to set one
 * field.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateOnboardingStatusTask_MembersInjector implements MembersInjector<UpdateOnboardingStatusTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  private final Provider<User> userProvider;

  public UpdateOnboardingStatusTask_MembersInjector(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<User> userProvider) {
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<UpdateOnboardingStatusTask> create(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<User> userProvider) {
    return new UpdateOnboardingStatusTask_MembersInjector(studyPlanUtilitiesProvider, userProvider);
  }

  @Override
  public void injectMembers(UpdateOnboardingStatusTask instance) {
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectStudyPlanUtilities(UpdateOnboardingStatusTask instance,
      AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  public static void injectUser(UpdateOnboardingStatusTask instance, User user) {
    instance.user = user;
  }
}
