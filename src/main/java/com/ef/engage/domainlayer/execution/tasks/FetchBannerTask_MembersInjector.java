/*
 * Sets the user utilities and user fields of a FetchBannerTask for Dagger. create wraps the two
 * providers; injectMembers draws one value from each, utilities first then user, and writes them
 * through the static setters, which assign the package-private fields directly. The static setters
 * also allow placing chosen instances without the providers.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FetchBannerTask_MembersInjector implements MembersInjector<FetchBannerTask> {
    private final Provider<AbstractUserUtilities> userUtilitiesProvider;
    private final Provider<User> userProvider;

    public FetchBannerTask_MembersInjector(Provider<AbstractUserUtilities> userUtilitiesProvider, Provider<User> userProvider) {
        this.userUtilitiesProvider = userUtilitiesProvider;
        this.userProvider = userProvider;
    }

    public static MembersInjector<FetchBannerTask> create(Provider<AbstractUserUtilities> userUtilitiesProvider, Provider<User> userProvider) {
        return new FetchBannerTask_MembersInjector(userUtilitiesProvider, userProvider);
    }

    @Override
    public void injectMembers(FetchBannerTask instance) {
        // Both fields must be set before execute, which reads the user's onboarding flag and may
        // call the utilities.
        injectUserUtilities(instance, userUtilitiesProvider.get());
        injectUser(instance, userProvider.get());
    }

    public static void injectUserUtilities(FetchBannerTask instance, AbstractUserUtilities userUtilities) {
        instance.userUtilities = userUtilities;
    }

    public static void injectUser(FetchBannerTask instance, User user) {
        instance.user = user;
    }
}
