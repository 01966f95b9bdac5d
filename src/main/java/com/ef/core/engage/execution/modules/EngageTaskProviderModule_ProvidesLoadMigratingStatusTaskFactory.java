/*
 * Turns providesLoadMigratingStatusTask into a Dagger Factory<Task> for the
 * "loadMigrationStatusTask" name, which builds a LoadMigrationStatusTask. get() uses the stored
 * module, and the static proxy uses one passed per call.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesLoadMigratingStatusTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesLoadMigratingStatusTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // Nothing is cached, so each call gets a separate task from the module.
        // Preconditions.checkNotNull throws NullPointerException with this message if the module
        // returns null.
        return Preconditions.checkNotNull(this.module.providesLoadMigratingStatusTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageTaskProviderModule_ProvidesLoadMigratingStatusTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesLoadMigratingStatusTaskFactory(module);
    }

    /**
     * Equivalent to get() for a module supplied by the caller rather than held in the factory.
     */
    public static Task proxyProvidesLoadMigratingStatusTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesLoadMigratingStatusTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
