/*
 * Dagger members injector that sets SetCouponsShownTask's engageUtilities field, either from its
 * provider in injectMembers or from a given value through the static injectEngageUtilities.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetCouponsShownTask_MembersInjector implements MembersInjector<SetCouponsShownTask> {
    private final Provider<AbstractEngageUtilities> engageUtilitiesProvider;

    public SetCouponsShownTask_MembersInjector(Provider<AbstractEngageUtilities> engageUtilitiesProvider) {
        this.engageUtilitiesProvider = engageUtilitiesProvider;
    }

    public static MembersInjector<SetCouponsShownTask> create(Provider<AbstractEngageUtilities> engageUtilitiesProvider) {
        return new SetCouponsShownTask_MembersInjector(engageUtilitiesProvider);
    }

    public static void injectEngageUtilities(SetCouponsShownTask instance, AbstractEngageUtilities engageUtilities) {
        instance.engageUtilities = engageUtilities;
    }

    @Override
    public void injectMembers(SetCouponsShownTask instance) {
        // Fetches from the provider on each call, so every injected task receives whatever the
        // binding's scope yields.
        injectEngageUtilities(instance, engageUtilitiesProvider.get());
    }
}
