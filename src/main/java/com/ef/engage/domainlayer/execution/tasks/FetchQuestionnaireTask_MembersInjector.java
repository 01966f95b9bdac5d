/*
 * Sets the enrollment utilities field of a FetchQuestionnaireTask for Dagger: create wraps one
 * provider, and injectMembers takes a value from it on each call and passes it to the static
 * setter, which assigns the package-private field directly. The task's execute calls through this
 * field, so it must be set before the task runs.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FetchQuestionnaireTask_MembersInjector implements MembersInjector<FetchQuestionnaireTask> {
    private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

    public FetchQuestionnaireTask_MembersInjector(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
        this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
    }

    public static MembersInjector<FetchQuestionnaireTask> create(Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
        return new FetchQuestionnaireTask_MembersInjector(enrollmentUtilitiesProvider);
    }

    @Override
    public void injectMembers(FetchQuestionnaireTask instance) {
        injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
    }

    public static void injectEnrollmentUtilities(FetchQuestionnaireTask instance, AbstractEnrollmentUtilities enrollmentUtilities) {
        instance.enrollmentUtilities = enrollmentUtilities;
    }
}
