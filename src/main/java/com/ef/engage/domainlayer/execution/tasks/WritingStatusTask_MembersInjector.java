/*
 * Sets WritingStatusTask's progress-utilities field from a provider. The injector keeps the
 * provider, and create constructs it. Each injectMembers call gets a value from the provider and
 * writes it through the static injectProgressUtilities, which can also be called on its own to set
 * the field by hand.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WritingStatusTask_MembersInjector implements MembersInjector<WritingStatusTask> {
    private final Provider<AbstractProgressUtilities> progressUtilitiesProvider;

    public WritingStatusTask_MembersInjector(Provider<AbstractProgressUtilities> progressUtilitiesProvider) {
        this.progressUtilitiesProvider = progressUtilitiesProvider;
    }

    public static MembersInjector<WritingStatusTask> create(Provider<AbstractProgressUtilities> progressUtilitiesProvider) {
        return new WritingStatusTask_MembersInjector(progressUtilitiesProvider);
    }

    @Override
    public void injectMembers(WritingStatusTask instance) {
        injectProgressUtilities(instance, progressUtilitiesProvider.get());
    }

    public static void injectProgressUtilities(WritingStatusTask instance, AbstractProgressUtilities progressUtilities) {
        // A direct write, which works only while the field stays non-private and in this package.
        instance.progressUtilities = progressUtilities;
    }
}
