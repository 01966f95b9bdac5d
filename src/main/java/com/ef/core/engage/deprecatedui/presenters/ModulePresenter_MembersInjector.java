/*
 * Dagger members injector that sets the single enrollment sync handler field of an existing
 * ModulePresenter. The value comes from the provider given at construction or from create, and is
 * written by direct field access.
 */
package com.ef.core.engage.deprecatedui.presenters;

import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModulePresenter_MembersInjector implements MembersInjector<ModulePresenter> {
  private final Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider;

  public ModulePresenter_MembersInjector(
      Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider) {
    this.enrollmentSyncHandlerProvider = enrollmentSyncHandlerProvider;
  }

  public static MembersInjector<ModulePresenter> create(
      Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider) {
    return new ModulePresenter_MembersInjector(enrollmentSyncHandlerProvider);
  }

  @Override
  public void injectMembers(ModulePresenter instance) {
    // Each injection calls get() again, so whether instances are shared depends on the provider's
    // scope.
    injectEnrollmentSyncHandler(instance, enrollmentSyncHandlerProvider.get());
  }

  public static void injectEnrollmentSyncHandler(
      ModulePresenter instance,
      AbstractEnrollmentSyncHandler enrollmentSyncHandler) {
    instance.enrollmentSyncHandler = enrollmentSyncHandler;
  }
}
