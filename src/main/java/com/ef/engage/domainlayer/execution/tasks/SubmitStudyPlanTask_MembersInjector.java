/*
 * Dagger members injector for SubmitStudyPlanTask. It keeps providers for the study-plan utilities
 * and for the User. injectMembers pulls one value from each provider and writes them into the
 * task's package-private fields.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitStudyPlanTask_MembersInjector implements MembersInjector<SubmitStudyPlanTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  private final Provider<User> userProvider;

  public SubmitStudyPlanTask_MembersInjector(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<User> userProvider) {
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<SubmitStudyPlanTask> create(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<User> userProvider) {
    return new SubmitStudyPlanTask_MembersInjector(studyPlanUtilitiesProvider, userProvider);
  }

  @Override
  public void injectMembers(SubmitStudyPlanTask instance) {
    // Study-plan utilities are set before the user, and each provider is asked once for each task
    // that is injected.
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
  }

  /**
   * Static, so the field can be set without a provider; it must stay in the task's package to
   * reach the package-private field.
   */
  public static void injectStudyPlanUtilities(SubmitStudyPlanTask instance,
      AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  /**
   * Static setter for the user field, with the same package requirement as the one above.
   */
  public static void injectUser(SubmitStudyPlanTask instance, User user) {
    instance.user = user;
  }
}
