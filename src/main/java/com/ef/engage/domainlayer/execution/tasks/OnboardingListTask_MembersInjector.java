/*
 * Fills the three injectable fields of an OnboardingListTask from Dagger Provider objects. The
 * constructor, or the static create factory that forwards to it, stores the study plan utilities,
 * user and localization utilities providers. injectMembers reads each provider once per call and
 * assigns the value through a static inject method that writes the task field directly.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingListTask_MembersInjector implements MembersInjector<OnboardingListTask> {
  /**
   * The providers are stored in a different order from the task's field declarations; create and
   * the constructor take study plan utilities first.
   */
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  private final Provider<User> userProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  public OnboardingListTask_MembersInjector(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider,
      Provider<User> userProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.userProvider = userProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
  }

  public static MembersInjector<OnboardingListTask> create(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider,
      Provider<User> userProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {
    return new OnboardingListTask_MembersInjector(
        studyPlanUtilitiesProvider, userProvider, localizationUtilitiesProvider);
  }

  @Override
  public void injectMembers(OnboardingListTask instance) {
    // Each get() result is assigned independently, so the order of these three calls has no effect
    // on the task.
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
  }

  public static void injectStudyPlanUtilities(
      OnboardingListTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  public static void injectUser(OnboardingListTask instance, User user) {
    instance.user = user;
  }

  public static void injectLocalizationUtilities(
      OnboardingListTask instance, AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }
}
