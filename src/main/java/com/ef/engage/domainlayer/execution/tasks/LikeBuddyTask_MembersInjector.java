/*
 * Supplies the single injected field of LikeBuddyTask, the study-plan utilities, from a Provider
 * captured at construction. The static create method is equivalent to the constructor.
 * injectMembers calls get() on the provider each time it runs and assigns the value through the
 * static setter, which writes the package-private field directly and so must live in the task's
 * package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikeBuddyTask_MembersInjector implements
		MembersInjector<LikeBuddyTask> {
	private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

	public LikeBuddyTask_MembersInjector(
			Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
		this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
	}

	public static MembersInjector<LikeBuddyTask> create(
			Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
		return new LikeBuddyTask_MembersInjector(studyPlanUtilitiesProvider);
	}

	public static void injectStudyPlanUtilities(LikeBuddyTask instance,
			AbstractStudyPlanUtilities studyPlanUtilities) {
		instance.studyPlanUtilities = studyPlanUtilities;
	}

	@Override
	public void injectMembers(LikeBuddyTask instance) {
		injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
	}
}
