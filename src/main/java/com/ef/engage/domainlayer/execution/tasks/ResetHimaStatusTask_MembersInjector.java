/*
 * Writes an AbstractEnrollmentUtilities instance into the enrollmentUtilities field of a
 * ResetHimaStatusTask. The injector keeps the provider it was built with and draws one instance
 * from it per injectMembers call. It then delegates the assignment to the static
 * injectEnrollmentUtilities, which can also be called on its own.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetHimaStatusTask_MembersInjector implements MembersInjector<ResetHimaStatusTask> {
  /**
   * Set once in the constructor and never reassigned.
   */
  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  public ResetHimaStatusTask_MembersInjector(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {  
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
  }

  public static MembersInjector<ResetHimaStatusTask> create(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {  
    return new ResetHimaStatusTask_MembersInjector(enrollmentUtilitiesProvider);
  }

  @Override
  public void injectMembers(ResetHimaStatusTask instance) {  
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
  }

  public static void injectEnrollmentUtilities(ResetHimaStatusTask instance, AbstractEnrollmentUtilities enrollmentUtilities) {  
    // This direct field write compiles because the task's field is package-private and this class
    // shares its package.
    instance.enrollmentUtilities = enrollmentUtilities;
  }
}
