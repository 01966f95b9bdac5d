/*
 * Sets the user-utilities field on an UploadUserImageTask from a provider. injectMembers asks the
 * provider for a value on every call and writes it straight into the task's package-visible field.
 * The static create method builds the injector, and injectUserUtilities lets the field be set
 * without one.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadUserImageTask_MembersInjector implements MembersInjector<UploadUserImageTask> {
    private final Provider<AbstractUserUtilities> userUtilitiesProvider;

    public UploadUserImageTask_MembersInjector(Provider<AbstractUserUtilities> userUtilitiesProvider) {
        this.userUtilitiesProvider = userUtilitiesProvider;
    }

    public static MembersInjector<UploadUserImageTask> create(Provider<AbstractUserUtilities> userUtilitiesProvider) {
        return new UploadUserImageTask_MembersInjector(userUtilitiesProvider);
    }

    @Override
    public void injectMembers(UploadUserImageTask instance) {
        // A new provider lookup is made for each injected instance, so whether tasks share the
        // utilities is up to the provider.
        injectUserUtilities(instance, userUtilitiesProvider.get());
    }

    public static void injectUserUtilities(UploadUserImageTask instance, AbstractUserUtilities userUtilities) {
        // A direct field write, which needs the task field to stay non-private and in the same
        // package.
        instance.userUtilities = userUtilities;
    }
}
