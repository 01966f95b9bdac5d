/*
 * Adapts providesLoadProgressTask into a Dagger Factory<Task> for the "loadProgressTask" binding.
 * get() forwards to the module stored at construction, and the static proxy forwards to a module
 * given as its argument.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesLoadProgressTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesLoadProgressTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // The module is called on every request, giving a new LoadProgressTask each time. A null
        // return raises NullPointerException through Preconditions.checkNotNull.
        return Preconditions.checkNotNull(this.module.providesLoadProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Builds a factory bound to this module; its get() reuses the module for every call.
     */
    public static EngageTaskProviderModule_ProvidesLoadProgressTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesLoadProgressTaskFactory(module);
    }

    public static Task proxyProvidesLoadProgressTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesLoadProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
