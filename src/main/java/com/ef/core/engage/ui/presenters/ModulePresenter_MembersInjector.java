/*
 * Dagger members injector that fills the enrollment sync handler field of a ModulePresenter, from
 * a provider held since construction or through a static setter taking a ready value.
 */
package com.ef.core.engage.ui.presenters;

import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModulePresenter_MembersInjector
        implements MembersInjector<ModulePresenter> {
    private final Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider;

    public ModulePresenter_MembersInjector(
            Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider) {
        this.enrollmentSyncHandlerProvider = enrollmentSyncHandlerProvider;
    }

    public static MembersInjector<ModulePresenter> create(
            Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider) {
        return new ModulePresenter_MembersInjector(enrollmentSyncHandlerProvider);
    }

    public static void injectEnrollmentSyncHandler(ModulePresenter instance, AbstractEnrollmentSyncHandler enrollmentSyncHandler) {
        instance.enrollmentSyncHandler = enrollmentSyncHandler;
    }

    @Override
    public void injectMembers(ModulePresenter instance) {
        // The provider is queried on each call, so each injection gets whatever it yields at that
        // moment; the field must stay visible from this package.
        instance.enrollmentSyncHandler = enrollmentSyncHandlerProvider.get();
    }
}
