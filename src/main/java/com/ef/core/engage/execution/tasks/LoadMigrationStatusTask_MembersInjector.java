/*
 * Dagger members injector that sets LoadMigrationStatusTask's migratingUtilities field, either
 * from its provider in injectMembers or from a caller-supplied value through the static
 * injectMigratingUtilities.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadMigrationStatusTask_MembersInjector implements MembersInjector<LoadMigrationStatusTask> {
    private final Provider<AbstractEngageUtilities> migratingUtilitiesProvider;

    public LoadMigrationStatusTask_MembersInjector(Provider<AbstractEngageUtilities> migratingUtilitiesProvider) {
        this.migratingUtilitiesProvider = migratingUtilitiesProvider;
    }

    public static MembersInjector<LoadMigrationStatusTask> create(Provider<AbstractEngageUtilities> migratingUtilitiesProvider) {
        return new LoadMigrationStatusTask_MembersInjector(migratingUtilitiesProvider);
    }

    public static void injectMigratingUtilities(LoadMigrationStatusTask instance, AbstractEngageUtilities migratingUtilities) {
        // Writes the field directly, which requires the field to be visible from this package.
        instance.migratingUtilities = migratingUtilities;
    }

    @Override
    public void injectMembers(LoadMigrationStatusTask instance) {
        // Asks the provider for a value on every injection; the binding's scope decides whether
        // tasks share it.
        injectMigratingUtilities(instance, migratingUtilitiesProvider.get());
    }
}
