/*
 * Dagger members injector that fills the engageUtilities field of a LoadLevelMoveOnStatusTask from
 * a provider of AbstractEngageUtilities. The component either calls injectMembers, which fetches a
 * value from the provider, or calls the static injectEngageUtilities to set the field directly.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadLevelMoveOnStatusTask_MembersInjector implements MembersInjector<LoadLevelMoveOnStatusTask> {
    private final Provider<AbstractEngageUtilities> engageUtilitiesProvider;

    public LoadLevelMoveOnStatusTask_MembersInjector(Provider<AbstractEngageUtilities> engageUtilitiesProvider) {
        this.engageUtilitiesProvider = engageUtilitiesProvider;
    }

    public static MembersInjector<LoadLevelMoveOnStatusTask> create(Provider<AbstractEngageUtilities> engageUtilitiesProvider) {
        return new LoadLevelMoveOnStatusTask_MembersInjector(engageUtilitiesProvider);
    }

    public static void injectEngageUtilities(LoadLevelMoveOnStatusTask instance, AbstractEngageUtilities engageUtilities) {
        instance.engageUtilities = engageUtilities;
    }

    @Override
    public void injectMembers(LoadLevelMoveOnStatusTask instance) {
        // Calls get() once per injection, so whether several tasks share one instance depends on
        // how the provider is bound.
        injectEngageUtilities(instance, engageUtilitiesProvider.get());
    }
}
