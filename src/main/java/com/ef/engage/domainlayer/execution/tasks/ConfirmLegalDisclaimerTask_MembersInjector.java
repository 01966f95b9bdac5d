/*
 * Fills the two injected fields of a ConfirmLegalDisclaimerTask, the study plan utilities and the
 * User, each from its own Provider. The static create factory takes both providers and builds the
 * injector. injectMembers calls get() on each provider once and hands each value to a static
 * setter, study plan utilities first, then the user. The setters write the package-visible fields
 * directly, so they can also be called alone.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmLegalDisclaimerTask_MembersInjector
    implements MembersInjector<ConfirmLegalDisclaimerTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;
  private final Provider<User> userProvider;

  public ConfirmLegalDisclaimerTask_MembersInjector(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider,
      Provider<User> userProvider) {  
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<ConfirmLegalDisclaimerTask> create(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<User> userProvider) {
    return new ConfirmLegalDisclaimerTask_MembersInjector(studyPlanUtilitiesProvider, userProvider);
  }

  @Override
  public void injectMembers(ConfirmLegalDisclaimerTask instance) {
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
    // The user must come from the same provider that other tasks use if their changes to it are to
    // be seen here.
    injectUser(instance, userProvider.get());
  }

  public static void injectStudyPlanUtilities(
      ConfirmLegalDisclaimerTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  public static void injectUser(ConfirmLegalDisclaimerTask instance, User user) {
    instance.user = user;
  }
}
