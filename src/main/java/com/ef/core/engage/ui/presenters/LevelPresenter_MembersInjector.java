/*
 * Dagger members injector that fills the smart English service and enrollment sync handler fields
 * of a LevelPresenter. The providers are captured at construction and asked for values only when
 * injectMembers runs, once per field per call. The static setters assign a single field from a
 * ready value and bypass the providers.
 */
package com.ef.core.engage.ui.presenters;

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

    /**
     * Static factory equal to the constructor, returning the injector typed as the MembersInjector
     * interface.
     */
    public static MembersInjector<LevelPresenter> create(
            Provider<AbstractSmartEnglishService> smartEnglishServiceProvider,
            Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider) {
        return new LevelPresenter_MembersInjector(
                smartEnglishServiceProvider, enrollmentSyncHandlerProvider);
    }

    /**
     * Assigns only this field; the other field keeps whatever value it had.
     */
    public static void injectEnrollmentSyncHandler(LevelPresenter instance, AbstractEnrollmentSyncHandler enrollmentSyncHandler) {
        instance.enrollmentSyncHandler = enrollmentSyncHandler;
    }

    public static void injectSmartEnglishService(LevelPresenter instance, AbstractSmartEnglishService smartEnglishService) {
        instance.smartEnglishService = smartEnglishService;
    }

    @Override
    public void injectMembers(LevelPresenter instance) {
        // Fields are written directly, so LevelPresenter must keep them visible from this package;
        // values already set are overwritten.
        instance.smartEnglishService =
                smartEnglishServiceProvider.get();
        instance.enrollmentSyncHandler = enrollmentSyncHandlerProvider.get();
    }
}
