/*
 * Fills the enrollment utilities field of an EnrollStageTask for Dagger: create wraps a provider
 * in an injector, and injectMembers takes one value from that provider on each call and hands it
 * to the static setter. The static setter can also be called on its own to place a chosen instance
 * without any provider.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnrollStageTask_MembersInjector implements MembersInjector<EnrollStageTask> {
    private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

    public EnrollStageTask_MembersInjector(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
        this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
    }

    public static MembersInjector<EnrollStageTask> create(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
        return new EnrollStageTask_MembersInjector(enrollmentUtilitiesProvider);
    }

    @Override
    public void injectMembers(EnrollStageTask instance) {
        injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
    }

    public static void injectEnrollmentUtilities(EnrollStageTask instance, AbstractEnrollmentUtilities enrollmentUtilities) {
        instance.enrollmentUtilities = enrollmentUtilities;
    }
}
