/*
 * Sets the two injected fields of a GetLegalDisclaimerTask, either from the held providers through
 * injectMembers or one at a time through the static setters.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetLegalDisclaimerTask_MembersInjector
    implements MembersInjector<GetLegalDisclaimerTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;
  private final Provider<User> userProvider;

  /**
   * Stores the providers without calling them; values are fetched only when injectMembers runs.
   */
  public GetLegalDisclaimerTask_MembersInjector(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<User> userProvider) {
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<GetLegalDisclaimerTask> create(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<User> userProvider) {
    return new GetLegalDisclaimerTask_MembersInjector(studyPlanUtilitiesProvider, userProvider);
  }

  @Override
  public void injectMembers(GetLegalDisclaimerTask instance) {
    // Both fields are replaced on every call, which overwrites anything a static setter assigned
    // earlier.
    instance.studyPlanUtilities = studyPlanUtilitiesProvider.get();
    instance.user = userProvider.get();
  }

  /**
   * Assigns one field from a supplied value without using any provider; this works because the
   * task's fields are package-private.
   */
  public static void injectStudyPlanUtilities(
      GetLegalDisclaimerTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  public static void injectUser(GetLegalDisclaimerTask instance, User user) {
    instance.user = user;
  }
}
