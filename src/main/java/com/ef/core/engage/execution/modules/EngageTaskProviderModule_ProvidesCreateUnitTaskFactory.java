/*
 * Exposes providesCreateUnitTask as a Dagger Factory<Task> behind the "createUnitTask" name. get()
 * forwards to the module captured by the constructor, and the static proxy forwards to one passed
 * in, with both applying the same null check.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesCreateUnitTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesCreateUnitTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // No result is cached, so each call builds a new CreateUnitTask through the module.
        // Preconditions.checkNotNull throws NullPointerException on a null return.
        return Preconditions.checkNotNull(this.module.providesCreateUnitTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor that binds the given module to a new factory.
     */
    public static EngageTaskProviderModule_ProvidesCreateUnitTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesCreateUnitTaskFactory(module);
    }

    public static Task proxyProvidesCreateUnitTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesCreateUnitTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
