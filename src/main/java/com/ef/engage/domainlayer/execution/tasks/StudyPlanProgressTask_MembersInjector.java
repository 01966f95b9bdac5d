/*
 * Dagger MembersInjector for StudyPlanProgressTask, holding one Provider per @Inject field.
 * injectMembers resolves each provider once and passes the value to a static inject method, which
 * assigns the task's package-private field directly. The static methods also let one field be set
 * alone without providers.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanProgressTask_MembersInjector implements MembersInjector<StudyPlanProgressTask> {
  private final Provider<User> userProvider;

  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  public StudyPlanProgressTask_MembersInjector(Provider<User> userProvider, Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {  
    // Providers are stored unresolved, so building this injector fetches no dependency.
    this.userProvider = userProvider;
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
  }

  public static MembersInjector<StudyPlanProgressTask> create(Provider<User> userProvider, Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {  
      return new StudyPlanProgressTask_MembersInjector(userProvider, studyPlanUtilitiesProvider, localizationUtilitiesProvider);
  }

  /**
   * A direct assignment, which relies on the task field having package access in this same
   * package.
   */
  public static void injectLocalizationUtilities(StudyPlanProgressTask instance, AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  public static void injectStudyPlanUtilities(StudyPlanProgressTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  public static void injectUser(StudyPlanProgressTask instance, User user) {
    instance.user = user;
  }

  @Override
  public void injectMembers(StudyPlanProgressTask instance) {
    // The order is user, study-plan utilities, localization utilities, with one get call per
    // provider for each task.
    injectUser(instance, userProvider.get());
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
  }
}
