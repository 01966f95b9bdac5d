/*
 * Dagger members injector for CreateUnitTask that keeps one provider of enrollment utilities and,
 * in injectMembers, assigns a value from it to the task's protected field; the static setter makes
 * the same assignment with a given value.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateUnitTask_MembersInjector implements MembersInjector<CreateUnitTask> {
  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  public CreateUnitTask_MembersInjector(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {  
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
  }

  public static MembersInjector<CreateUnitTask> create(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {  
      return new CreateUnitTask_MembersInjector(enrollmentUtilitiesProvider);
  }

  @Override
  public void injectMembers(CreateUnitTask instance) {  
    // Draws a new value from the provider on every injection.
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
  }

  public static void injectEnrollmentUtilities(CreateUnitTask instance, AbstractEnrollmentUtilities enrollmentUtilities) {
    instance.enrollmentUtilities = enrollmentUtilities;
  }
}
