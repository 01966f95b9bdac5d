/*
 * Sets the user utilities and user fields of an ExchangeThirdPartyTokenTask for Dagger. create
 * bundles one provider per field into an injector, and injectMembers asks each provider for a
 * value on every call, utilities first and user second, passing each to its own static setter. The
 * setters write the package-private fields directly, which works because this class shares the
 * task's package, and they can also be called alone to place chosen instances.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExchangeThirdPartyTokenTask_MembersInjector implements MembersInjector<ExchangeThirdPartyTokenTask> {
    private final Provider<AbstractUserUtilities> userUtilitiesProvider;
    private final Provider<User> userProvider;

    public ExchangeThirdPartyTokenTask_MembersInjector(Provider<AbstractUserUtilities> userUtilitiesProvider, Provider<User> userProvider) {
        this.userUtilitiesProvider = userUtilitiesProvider;
        this.userProvider = userProvider;
    }

    public static MembersInjector<ExchangeThirdPartyTokenTask> create(Provider<AbstractUserUtilities> userUtilitiesProvider, Provider<User> userProvider) {
        return new ExchangeThirdPartyTokenTask_MembersInjector(userUtilitiesProvider, userProvider);
    }

    @Override
    public void injectMembers(ExchangeThirdPartyTokenTask instance) {
        injectUserUtilities(instance, userUtilitiesProvider.get());
        injectUser(instance, userProvider.get());
    }

    public static void injectUserUtilities(ExchangeThirdPartyTokenTask instance, AbstractUserUtilities userUtilities) {
        instance.userUtilities = userUtilities;
    }

    public static void injectUser(ExchangeThirdPartyTokenTask instance, User user) {
        instance.user = user;
    }
}
