/*
 * Sets the user utilities field of a GeneratePasswordTokenTask for Dagger: create wraps one
 * provider, and injectMembers draws a value from it per call and assigns it through the static
 * setter, which writes the package-private field directly. The setter can also place a chosen
 * instance without going through a provider.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneratePasswordTokenTask_MembersInjector implements MembersInjector<GeneratePasswordTokenTask> {
    private final Provider<AbstractUserUtilities> userUtilitiesProvider;

    public GeneratePasswordTokenTask_MembersInjector(Provider<AbstractUserUtilities> userUtilitiesProvider) {
        this.userUtilitiesProvider = userUtilitiesProvider;
    }

    public static MembersInjector<GeneratePasswordTokenTask> create(Provider<AbstractUserUtilities> userUtilitiesProvider) {
        return new GeneratePasswordTokenTask_MembersInjector(userUtilitiesProvider);
    }

    @Override
    public void injectMembers(GeneratePasswordTokenTask instance) {
        injectUserUtilities(instance, userUtilitiesProvider.get());
    }

    public static void injectUserUtilities(GeneratePasswordTokenTask instance, AbstractUserUtilities userUtilities) {
        instance.userUtilities = userUtilities;
    }
}
