/*
 * Dagger members injector that fills the utilities, enrollment change handler and enrollment sync
 * handler fields of a LessonPresenter. It works either through providers captured at construction
 * or through static setters that take ready values. Each injectMembers call asks every provider
 * for a value once and assigns it, so the providers' own scoping decides whether presenters share
 * instances.
 */
package com.ef.core.engage.ui.presenters;

import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentChangeHandler;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonPresenter_MembersInjector implements MembersInjector<LessonPresenter> {
    private final Provider<AbstractEngageUtilities> engageUtilitiesProvider;

    private final Provider<AbstractEnrollmentChangeHandler> enrollmentChangeHandlerProvider;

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
     * Static factory equal to the constructor, giving callers the injector through the
     * MembersInjector interface.
     */
    public static MembersInjector<LessonPresenter> create(
            Provider<AbstractEngageUtilities> engageUtilitiesProvider,
            Provider<AbstractEnrollmentChangeHandler> enrollmentChangeHandlerProvider,
            Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider) {
        return new LessonPresenter_MembersInjector(
                engageUtilitiesProvider, enrollmentChangeHandlerProvider, enrollmentSyncHandlerProvider);
    }

    /**
     * The static setters assign one field each without touching any provider, for callers that
     * already hold the dependency.
     */
    public static void injectEngageUtilities(LessonPresenter instance, AbstractEngageUtilities engageUtilities) {
        instance.engageUtilities = engageUtilities;
    }

    public static void injectEnrollmentChangeHandler(LessonPresenter instance, AbstractEnrollmentChangeHandler enrollmentChangeHandler) {
        instance.enrollmentChangeHandler = enrollmentChangeHandler;
    }

    public static void injectEnrollmentSyncHandler(LessonPresenter instance, AbstractEnrollmentSyncHandler enrollmentSyncHandler) {
        instance.enrollmentSyncHandler = enrollmentSyncHandler;
    }

    @Override
    public void injectMembers(LessonPresenter instance) {
        // Writes LessonPresenter's fields directly, so those fields must stay visible from this
        // package; providers are queried here, not at construction, and any earlier values are
        // overwritten.
        instance.engageUtilities = engageUtilitiesProvider.get();
        instance.enrollmentChangeHandler = enrollmentChangeHandlerProvider.get();
        instance.enrollmentSyncHandler = enrollmentSyncHandlerProvider.get();
    }
}
