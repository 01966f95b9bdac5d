/*
 * Fills the single enrollment utility field of a LoadTestResultTask from a Dagger Provider. The
 * Provider is stored at construction or by create. injectMembers reads it once on each call and
 * assigns the value through the static injectEnrollmentUtilities method.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadTestResultTask_MembersInjector implements MembersInjector<LoadTestResultTask> {
  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  public LoadTestResultTask_MembersInjector(
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
  }

  public static MembersInjector<LoadTestResultTask> create(
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
    return new LoadTestResultTask_MembersInjector(enrollmentUtilitiesProvider);
  }

  @Override
  public void injectMembers(LoadTestResultTask instance) {
    // A new get() call is made for every task injected.
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
  }

  public static void injectEnrollmentUtilities(
      LoadTestResultTask instance, AbstractEnrollmentUtilities enrollmentUtilities) {
    instance.enrollmentUtilities = enrollmentUtilities;
  }
}
