/*
 * Dagger MembersInjector that fills the three @Inject fields of
 * StudyPlanDetailedProgressPhoenixTask. It holds one Provider per field, supplied through create
 * or the constructor. injectMembers asks each provider for a value in turn and passes it to the
 * matching static inject method, which assigns the task's package-private field directly.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanDetailedProgressPhoenixTask_MembersInjector implements MembersInjector<StudyPlanDetailedProgressPhoenixTask> {
  private final Provider<User> userProvider;

  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  public StudyPlanDetailedProgressPhoenixTask_MembersInjector(Provider<User> userProvider, Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {  
    // Providers are stored, not resolved, so no dependency is fetched until injectMembers runs.
    this.userProvider = userProvider;
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
  }

  public static MembersInjector<StudyPlanDetailedProgressPhoenixTask> create(Provider<User> userProvider, Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {  
      return new StudyPlanDetailedProgressPhoenixTask_MembersInjector(userProvider, studyPlanUtilitiesProvider, localizationUtilitiesProvider);
  }

  public static void injectLocalizationUtilities(StudyPlanDetailedProgressPhoenixTask instance, AbstractLocalizationUtilities localizationUtilities) {
    // A direct field write, possible because the task field has package access and this class sits
    // in the same package.
    instance.localizationUtilities = localizationUtilities;
  }

  public static void injectStudyPlanUtilities(StudyPlanDetailedProgressPhoenixTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  public static void injectUser(StudyPlanDetailedProgressPhoenixTask instance, User user) {
    instance.user = user;
  }

  @Override
  public void injectMembers(StudyPlanDetailedProgressPhoenixTask instance) {
    // The order is user, then study-plan utilities, then localization utilities. Each provider's
    // get is called once per injected task.
    injectUser(instance, userProvider.get());
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
  }
}
