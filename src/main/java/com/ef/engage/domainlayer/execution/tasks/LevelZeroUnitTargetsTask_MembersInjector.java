/*
 * Sets the four injectable fields of LevelZeroUnitTargetsTask from Provider objects captured once
 * at construction. On each injectMembers call, get() is called on every provider and the value is
 * written into the task through a static inject method. Those methods assign the task's
 * package-private fields directly, so this class must stay in the task's package. It must also
 * match the task's @Inject fields exactly: a field added or renamed there needs a matching
 * provider, constructor parameter and setter here.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroUnitTargetsTask_MembersInjector implements
		MembersInjector<LevelZeroUnitTargetsTask> {
	private final Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider;
	private final Provider<User> userProvider;
	private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;
	private final Provider<Courseware> coursewareProvider;

	public LevelZeroUnitTargetsTask_MembersInjector(
			Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider,
			Provider<User> userProvider,
			Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
			Provider<Courseware> coursewareProvider) {
		this.levelZeroUtilitiesProvider = levelZeroUtilitiesProvider;
		this.userProvider = userProvider;
		this.localizationUtilitiesProvider = localizationUtilitiesProvider;
		this.coursewareProvider = coursewareProvider;
	}

	/**
	 * Static factory equivalent to the constructor, taking the providers in the same order.
	 */
	public static MembersInjector<LevelZeroUnitTargetsTask> create(
			Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider,
			Provider<User> userProvider,
			Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
			Provider<Courseware> coursewareProvider) {
		return new LevelZeroUnitTargetsTask_MembersInjector(
				levelZeroUtilitiesProvider, userProvider,
				localizationUtilitiesProvider, coursewareProvider);
	}

	/**
	 * Each static setter assigns exactly one field with no null check, so a single dependency can
	 * be set without holding providers.
	 */
	public static void injectCourseware(
			LevelZeroUnitTargetsTask instance, Courseware courseware) {
		instance.courseware = courseware;
	}

	public static void injectLevelZeroUtilities(
			LevelZeroUnitTargetsTask instance,
			AbstractLevelZeroUtilities levelZeroUtilities) {
		instance.levelZeroUtilities = levelZeroUtilities;
	}

	public static void injectLocalizationUtilities(
			LevelZeroUnitTargetsTask instance,
			AbstractLocalizationUtilities localizationUtilities) {
		instance.localizationUtilities = localizationUtilities;
	}

	public static void injectUser(LevelZeroUnitTargetsTask instance, User user) {
		instance.user = user;
	}

	@Override
	public void injectMembers(LevelZeroUnitTargetsTask instance) {
		// Order of these calls carries no meaning, since each setter touches only its own field.
		injectLevelZeroUtilities(instance, levelZeroUtilitiesProvider.get());
		injectUser(instance, userProvider.get());
		injectLocalizationUtilities(instance,
				localizationUtilitiesProvider.get());
		injectCourseware(instance, coursewareProvider.get());
	}
}
