/*
 * Sets the three injected fields of EnrollmentChangeHandler from Dagger providers. create wraps
 * the providers in a new injector. injectMembers then takes one instance from each provider per
 * call, in the order user, enrollment utilities, progress utilities, and hands each to a static
 * setter. The static setters assign the protected fields directly, which works because they share
 * the package, and each can be called alone to set a single field.
 */
package com.ef.core.engage.execution.handlers;

import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishEnrollmentUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishProgressUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnrollmentChangeHandler_MembersInjector implements MembersInjector<EnrollmentChangeHandler> {
  private final Provider<User> userProvider;
  private final Provider<AbstractSmartEnglishEnrollmentUtilities> enrollmentUtilitiesProvider;
  private final Provider<AbstractSmartEnglishProgressUtilities> progressUtilitiesProvider;

  public EnrollmentChangeHandler_MembersInjector(
      Provider<User> userProvider,
      Provider<AbstractSmartEnglishEnrollmentUtilities> enrollmentUtilitiesProvider,
      Provider<AbstractSmartEnglishProgressUtilities> progressUtilitiesProvider) {
    this.userProvider = userProvider;
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
    this.progressUtilitiesProvider = progressUtilitiesProvider;
  }

  public static MembersInjector<EnrollmentChangeHandler> create(
      Provider<User> userProvider,
      Provider<AbstractSmartEnglishEnrollmentUtilities> enrollmentUtilitiesProvider,
      Provider<AbstractSmartEnglishProgressUtilities> progressUtilitiesProvider) {
    return new EnrollmentChangeHandler_MembersInjector(
        userProvider, enrollmentUtilitiesProvider, progressUtilitiesProvider);
  }

  /**
   * Each call asks the providers again, so whether the handler gets a shared or a fresh instance
   * depends on each provider's scope.
   */
  @Override
  public void injectMembers(EnrollmentChangeHandler instance) {
    injectUser(instance, userProvider.get());
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
    injectProgressUtilities(instance, progressUtilitiesProvider.get());
  }

  /**
   * Plain field assignment with no null check; a null argument leaves the handler's field null.
   */
  public static void injectUser(EnrollmentChangeHandler instance, User user) {
    instance.user = user;
  }

  public static void injectEnrollmentUtilities(
      EnrollmentChangeHandler instance, AbstractSmartEnglishEnrollmentUtilities enrollmentUtilities) {
    instance.enrollmentUtilities = enrollmentUtilities;
  }

  public static void injectProgressUtilities(
      EnrollmentChangeHandler instance, AbstractSmartEnglishProgressUtilities progressUtilities) {
    instance.progressUtilities = progressUtilities;
  }
}
