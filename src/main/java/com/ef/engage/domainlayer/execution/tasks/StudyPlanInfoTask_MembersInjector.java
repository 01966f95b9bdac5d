/*
 * Dagger MembersInjector for StudyPlanInfoTask. It keeps one Provider for the study-plan utilities
 * and one for the user. injectMembers pulls a value from each and writes it into the task's
 * package-private fields through the static inject methods.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanInfoTask_MembersInjector implements MembersInjector<StudyPlanInfoTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  private final Provider<User> userProvider;

  public StudyPlanInfoTask_MembersInjector(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<User> userProvider) {  
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<StudyPlanInfoTask> create(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<User> userProvider) {  
      return new StudyPlanInfoTask_MembersInjector(studyPlanUtilitiesProvider, userProvider);
  }

  public static void injectStudyPlanUtilities(StudyPlanInfoTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  public static void injectUser(StudyPlanInfoTask instance, User user) {
    instance.user = user;
  }

  @Override
  public void injectMembers(StudyPlanInfoTask instance) {
    // Utilities are injected before the user, with each provider's get called once per task.
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
  }
}
