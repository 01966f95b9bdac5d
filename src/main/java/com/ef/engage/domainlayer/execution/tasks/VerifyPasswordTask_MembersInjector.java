/*
 * Fills VerifyPasswordTask's user-utilities field from a provider. create builds the injector.
 * injectMembers gets a value from the provider each time it is called and hands it to the static
 * injectUserUtilities, which writes it into the task's package-visible field.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyPasswordTask_MembersInjector implements MembersInjector<VerifyPasswordTask> {
    private final Provider<AbstractUserUtilities> userUtilitiesProvider;

    public VerifyPasswordTask_MembersInjector(Provider<AbstractUserUtilities> userUtilitiesProvider) {
        this.userUtilitiesProvider = userUtilitiesProvider;
    }

    public static MembersInjector<VerifyPasswordTask> create(Provider<AbstractUserUtilities> userUtilitiesProvider) {
        return new VerifyPasswordTask_MembersInjector(userUtilitiesProvider);
    }

    @Override
    public void injectMembers(VerifyPasswordTask instance) {
        // The provider is queried once for each injected task.
        injectUserUtilities(instance, userUtilitiesProvider.get());
    }

    public static void injectUserUtilities(VerifyPasswordTask instance, AbstractUserUtilities userUtilities) {
        instance.userUtilities = userUtilities;
    }
}
