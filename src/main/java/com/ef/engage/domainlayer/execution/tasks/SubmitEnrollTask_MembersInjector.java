/*
 * Dagger members injector for SubmitEnrollTask. It holds a provider of
 * AbstractEnrollmentUtilities, and injectMembers takes one instance from it and stores it in the
 * task's protected enrollmentUtilities field.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitEnrollTask_MembersInjector implements MembersInjector<SubmitEnrollTask> {
  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  public SubmitEnrollTask_MembersInjector(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
  }

  public static MembersInjector<SubmitEnrollTask> create(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
    return new SubmitEnrollTask_MembersInjector(enrollmentUtilitiesProvider);
  }

  @Override
  public void injectMembers(SubmitEnrollTask instance) {
    // Asks the provider once for each task that is injected.
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
  }

  /**
   * Static, so the field can also be set directly without a provider; the field is protected, so
   * this setter must stay in the task's package.
   */
  public static void injectEnrollmentUtilities(SubmitEnrollTask instance,
      AbstractEnrollmentUtilities enrollmentUtilities) {
    instance.enrollmentUtilities = enrollmentUtilities;
  }
}
