/*
 * Supplies the single injected field of LoadHimaStatusTask, the enrollment utilities, from a
 * Provider captured at construction. The static create method is equivalent to the constructor.
 * injectMembers calls get() on the provider on every call and assigns the value through the static
 * setter, which writes the package-private field directly and so needs to live in the task's
 * package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadHimaStatusTask_MembersInjector implements
		MembersInjector<LoadHimaStatusTask> {
	private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

	public LoadHimaStatusTask_MembersInjector(
			Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
		this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
	}

	public static MembersInjector<LoadHimaStatusTask> create(
			Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider) {
		return new LoadHimaStatusTask_MembersInjector(
				enrollmentUtilitiesProvider);
	}

	public static void injectEnrollmentUtilities(LoadHimaStatusTask instance,
			AbstractEnrollmentUtilities enrollmentUtilities) {
		instance.enrollmentUtilities = enrollmentUtilities;
	}

	@Override
	public void injectMembers(LoadHimaStatusTask instance) {
		injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
	}
}
