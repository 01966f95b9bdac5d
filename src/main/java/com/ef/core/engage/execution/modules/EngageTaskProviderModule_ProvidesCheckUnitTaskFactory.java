/*
 * Exposes EngageTaskProviderModule.providesCheckUnitTask as a Dagger Factory<Task> for the
 * "checkUnitTask" binding. Callers reach it through get() on an instance built by create, or
 * through the static proxy when they hold only the module.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesCheckUnitTaskFactory implements Factory<Task> {
    /**
     * Module whose provider method runs on every get().
     */
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesCheckUnitTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // The module method runs on each call, so every call yields a new CheckUnitTask.
        // Preconditions.checkNotNull throws NullPointerException with this message if the method
        // returns null.
        return Preconditions.checkNotNull(this.module.providesCheckUnitTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageTaskProviderModule_ProvidesCheckUnitTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesCheckUnitTaskFactory(module);
    }

    /**
     * Applies the same null check as get(), but takes the module as an argument, so no factory
     * object is needed.
     */
    public static Task proxyProvidesCheckUnitTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesCheckUnitTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
