/*
 * Sets the three protected injected fields of LoadActivitiesTask from Provider objects held since
 * construction. injectMembers calls get() on each provider and passes the value to a static setter
 * that assigns the field directly. This works only because this class shares the task's package.
 * The static create method takes the providers in the same order as the constructor, so the two
 * are interchangeable.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.model.Courseware;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadActivitiesTask_MembersInjector implements
		MembersInjector<LoadActivitiesTask> {
	private final Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider;
	private final Provider<AbstractDownloadUtilities> downloadUtilitiesProvider;
	private final Provider<Courseware> coursewareProvider;

	public LoadActivitiesTask_MembersInjector(
			Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
			Provider<AbstractDownloadUtilities> downloadUtilitiesProvider,
			Provider<Courseware> coursewareProvider) {
		this.coursewareUtilitiesProvider = coursewareUtilitiesProvider;
		this.downloadUtilitiesProvider = downloadUtilitiesProvider;
		this.coursewareProvider = coursewareProvider;
	}

	public static MembersInjector<LoadActivitiesTask> create(
			Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
			Provider<AbstractDownloadUtilities> downloadUtilitiesProvider,
			Provider<Courseware> coursewareProvider) {
		return new LoadActivitiesTask_MembersInjector(
				coursewareUtilitiesProvider, downloadUtilitiesProvider,
				coursewareProvider);
	}

	/**
	 * Each static setter assigns exactly one field and performs no null check.
	 */
	public static void injectCourseware(LoadActivitiesTask instance,
			Courseware courseware) {
		instance.courseware = courseware;
	}

	public static void injectCoursewareUtilities(
			LoadActivitiesTask instance,
			AbstractCoursewareUtilities coursewareUtilities) {
		instance.coursewareUtilities = coursewareUtilities;
	}

	public static void injectDownloadUtilities(LoadActivitiesTask instance,
			AbstractDownloadUtilities downloadUtilities) {
		instance.downloadUtilities = downloadUtilities;
	}

	@Override
	public void injectMembers(LoadActivitiesTask instance) {
		// The order carries no meaning, since each call sets only its own field.
		injectCoursewareUtilities(instance, coursewareUtilitiesProvider.get());
		injectDownloadUtilities(instance, downloadUtilitiesProvider.get());
		injectCourseware(instance, coursewareProvider.get());
	}
}
