/*
 * Dagger members injector that fills the smart English service and enrollment sync handler fields
 * of an existing LevelPresenter. Both providers are fixed at construction. injectMembers pulls one
 * value from each and assigns them through the static inject methods, service first. Those static
 * methods also allow setting a single field directly, and they need the fields visible to this
 * package.
 */
package com.ef.core.engage.deprecatedui.presenters;

import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelPresenter_MembersInjector implements MembersInjector<LevelPresenter> {
  private final Provider<AbstractSmartEnglishService> smartEnglishServiceProvider;

  private final Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider;

  public LevelPresenter_MembersInjector(
      Provider<AbstractSmartEnglishService> smartEnglishServiceProvider,
      Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider) {
    this.smartEnglishServiceProvider = smartEnglishServiceProvider;
    this.enrollmentSyncHandlerProvider = enrollmentSyncHandlerProvider;
  }

  public static MembersInjector<LevelPresenter> create(
      Provider<AbstractSmartEnglishService> smartEnglishServiceProvider,
      Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider) {
    return new LevelPresenter_MembersInjector(
        smartEnglishServiceProvider, enrollmentSyncHandlerProvider);
  }

  @Override
  public void injectMembers(LevelPresenter instance) {
    // A new get() per call, so sharing across presenters follows each provider's scope.
    injectSmartEnglishService(instance, smartEnglishServiceProvider.get());
    injectEnrollmentSyncHandler(instance, enrollmentSyncHandlerProvider.get());
  }

  public static void injectSmartEnglishService(
      LevelPresenter instance, AbstractSmartEnglishService smartEnglishService) {
    instance.smartEnglishService = smartEnglishService;
  }

  public static void injectEnrollmentSyncHandler(
      LevelPresenter instance,
      AbstractEnrollmentSyncHandler enrollmentSyncHandler) {
    instance.enrollmentSyncHandler = enrollmentSyncHandler;
  }
}
