/*
 * Gives a ResetQuestionnaireStatusTask its enrollment utilities. The provider passed to the
 * constructor or to create is stored. On each injectMembers call, one instance from it is assigned
 * to the task's enrollmentUtilities field through the static injectEnrollmentUtilities. That
 * static method can also set the field from an instance supplied by the caller.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetQuestionnaireStatusTask_MembersInjector implements MembersInjector<ResetQuestionnaireStatusTask> {
  /**
   * Not read until injectMembers runs, so building the injector does not create any utilities.
   */
  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  public ResetQuestionnaireStatusTask_MembersInjector(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {  
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
  }

  public static MembersInjector<ResetQuestionnaireStatusTask> create(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {  
    return new ResetQuestionnaireStatusTask_MembersInjector(enrollmentUtilitiesProvider);
  }

  @Override
  public void injectMembers(ResetQuestionnaireStatusTask instance) {  
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
  }

  public static void injectEnrollmentUtilities(ResetQuestionnaireStatusTask instance, AbstractEnrollmentUtilities enrollmentUtilities) {  
    instance.enrollmentUtilities = enrollmentUtilities;
  }
}
