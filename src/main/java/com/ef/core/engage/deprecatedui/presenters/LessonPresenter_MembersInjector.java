/*
 * Dagger members injector that fills three fields of an existing LessonPresenter: engage
 * utilities, the enrollment change handler and the enrollment sync handler. Each field has its own
 * Provider, kept from construction. injectMembers asks each provider for a value and assigns it
 * through the matching static inject method, in that fixed order. The static methods also let a
 * caller set one field directly without a provider. Fields are written by direct access, so
 * LessonPresenter must keep them visible to this package.
 */
package com.ef.core.engage.deprecatedui.presenters;

import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentChangeHandler;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonPresenter_MembersInjector implements MembersInjector<LessonPresenter> {
  private final Provider<AbstractEngageUtilities> engageUtilitiesProvider;

  private final Provider<AbstractEnrollmentChangeHandler>
      enrollmentChangeHandlerProvider;

  private final Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider;

  public LessonPresenter_MembersInjector(
      Provider<AbstractEngageUtilities> engageUtilitiesProvider,
      Provider<AbstractEnrollmentChangeHandler> enrollmentChangeHandlerProvider,
      Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider) {
    this.engageUtilitiesProvider = engageUtilitiesProvider;
    this.enrollmentChangeHandlerProvider = enrollmentChangeHandlerProvider;
    this.enrollmentSyncHandlerProvider = enrollmentSyncHandlerProvider;
  }

  /**
   * Static factory that behaves like the constructor and keeps the three providers in the same
   * order.
   */
  public static MembersInjector<LessonPresenter> create(
      Provider<AbstractEngageUtilities> engageUtilitiesProvider,
      Provider<AbstractEnrollmentChangeHandler> enrollmentChangeHandlerProvider,
      Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider) {
    return new LessonPresenter_MembersInjector(
        engageUtilitiesProvider, enrollmentChangeHandlerProvider, enrollmentSyncHandlerProvider);
  }

  @Override
  public void injectMembers(LessonPresenter instance) {
    // Each injection calls get() again, so whether presenters share an instance depends on how
    // each provider is scoped.
    injectEngageUtilities(instance, engageUtilitiesProvider.get());
    injectEnrollmentChangeHandler(instance, enrollmentChangeHandlerProvider.get());
    injectEnrollmentSyncHandler(instance, enrollmentSyncHandlerProvider.get());
  }

  public static void injectEngageUtilities(
      LessonPresenter instance, AbstractEngageUtilities engageUtilities) {
    instance.engageUtilities = engageUtilities;
  }

  public static void injectEnrollmentChangeHandler(
      LessonPresenter instance,
      AbstractEnrollmentChangeHandler enrollmentChangeHandler) {
    instance.enrollmentChangeHandler = enrollmentChangeHandler;
  }

  public static void injectEnrollmentSyncHandler(
      LessonPresenter instance,
      AbstractEnrollmentSyncHandler enrollmentSyncHandler) {
    instance.enrollmentSyncHandler = enrollmentSyncHandler;
  }
}
