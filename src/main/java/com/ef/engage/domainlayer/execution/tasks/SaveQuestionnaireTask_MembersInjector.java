/*
 * Injects the enrollment utilities into a SaveQuestionnaireTask. The constructor and create only
 * keep the provider. Each injectMembers call takes one instance from it and passes that instance
 * to the static injectEnrollmentUtilities, which assigns the task's package-private field. Callers
 * holding an instance can use that setter without a provider.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveQuestionnaireTask_MembersInjector implements MembersInjector<SaveQuestionnaireTask> {
  /**
   * The only provider this injector holds; it is final and fixed at construction.
   */
  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  public SaveQuestionnaireTask_MembersInjector(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {  
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
  }

  public static MembersInjector<SaveQuestionnaireTask> create(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {  
    return new SaveQuestionnaireTask_MembersInjector(enrollmentUtilitiesProvider);
  }

  @Override
  public void injectMembers(SaveQuestionnaireTask instance) {  
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
  }

  public static void injectEnrollmentUtilities(SaveQuestionnaireTask instance, AbstractEnrollmentUtilities enrollmentUtilities) {  
    instance.enrollmentUtilities = enrollmentUtilities;
  }
}
