/*
 * Wraps providesContentMigrationPopupTask as a Dagger Factory<Task> for the
 * "contentMigrationPopup" binding, which builds a CheckContentMigrationPopupTask. get() uses the
 * module stored at construction, and the static proxy calls the same module method on a module
 * given by the caller.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesContentMigrationPopupTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesContentMigrationPopupTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // Delegates on every call rather than caching, so repeated get() calls give distinct task
        // objects. checkNotNull throws NullPointerException if the module returns null.
        return Preconditions.checkNotNull(this.module.providesContentMigrationPopupTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageTaskProviderModule_ProvidesContentMigrationPopupTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesContentMigrationPopupTaskFactory(module);
    }

    /**
     * Same null-checked call as get(), with the module taken as an argument.
     */
    public static Task proxyProvidesContentMigrationPopupTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesContentMigrationPopupTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
