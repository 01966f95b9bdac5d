/*
 * Dagger MembersInjector that fills the user, study-plan utilities and localization utilities
 * fields of StudyPlanOverallTask. It holds one Provider for each, given through create or the
 * constructor. On injectMembers it fetches one value per provider and assigns it through the
 * matching static inject method, which writes the task's package-private field directly.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanOverallTask_MembersInjector implements MembersInjector<StudyPlanOverallTask> {
  private final Provider<User> userProvider;

  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  public StudyPlanOverallTask_MembersInjector(Provider<User> userProvider, Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {  
    // Only references are kept; nothing is resolved until a task is injected.
    this.userProvider = userProvider;
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
  }

  public static MembersInjector<StudyPlanOverallTask> create(Provider<User> userProvider, Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {  
      return new StudyPlanOverallTask_MembersInjector(userProvider, studyPlanUtilitiesProvider, localizationUtilitiesProvider);
  }

  /**
   * The static setters can be called on their own to set a single field without going through the
   * providers.
   */
  public static void injectLocalizationUtilities(StudyPlanOverallTask instance, AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  public static void injectStudyPlanUtilities(StudyPlanOverallTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  public static void injectUser(StudyPlanOverallTask instance, User user) {
    instance.user = user;
  }

  @Override
  public void injectMembers(StudyPlanOverallTask instance) {
    // The user is set first, then the study-plan utilities, then the localization utilities. Each
    // provider's get runs once per call.
    injectUser(instance, userProvider.get());
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
  }
}
