/*
 * Sets the four injected fields of a GetActionBadgeListTask for Dagger: user, study plan
 * utilities, localization utilities and download utilities. create bundles one provider per field
 * into an injector, and injectMembers asks each provider for a value on every call, in that fixed
 * order, passing each to its own static setter. The setters assign the package-private fields
 * directly and can also be called alone to place a chosen instance.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetActionBadgeListTask_MembersInjector implements MembersInjector<GetActionBadgeListTask> {
    /**
     * Each provider is stored at construction and asked again on every injectMembers call, so each
     * injection gets whatever the provider returns at that moment.
     */
    private final Provider<User> userProvider;
    private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;
    private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;
    private final Provider<AbstractDownloadUtilities> downloadUtilitiesProvider;

    public GetActionBadgeListTask_MembersInjector(Provider<User> userProvider, Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider, Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {
        this.userProvider = userProvider;
        this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
        this.localizationUtilitiesProvider = localizationUtilitiesProvider;
        this.downloadUtilitiesProvider = downloadUtilitiesProvider;
    }

    public static MembersInjector<GetActionBadgeListTask> create(Provider<User> userProvider, Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider, Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {
        return new GetActionBadgeListTask_MembersInjector(userProvider, studyPlanUtilitiesProvider, localizationUtilitiesProvider, downloadUtilitiesProvider);
    }

    @Override
    public void injectMembers(GetActionBadgeListTask instance) {
        // All four fields must be set before the task runs: execute reads the user's current
        // language, calls the study plan and localization utilities, and asks the download
        // utilities for a new download manager.
        injectUser(instance, userProvider.get());
        injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
        injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
        injectDownloadUtilities(instance, downloadUtilitiesProvider.get());
    }

    public static void injectUser(GetActionBadgeListTask instance, User user) {
        instance.user = user;
    }

    public static void injectStudyPlanUtilities(GetActionBadgeListTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
        instance.studyPlanUtilities = studyPlanUtilities;
    }

    public static void injectLocalizationUtilities(GetActionBadgeListTask instance, AbstractLocalizationUtilities localizationUtilities) {
        instance.localizationUtilities = localizationUtilities;
    }

    public static void injectDownloadUtilities(GetActionBadgeListTask instance, AbstractDownloadUtilities downloadUtilities) {
        instance.downloadUtilities = downloadUtilities;
    }
}
