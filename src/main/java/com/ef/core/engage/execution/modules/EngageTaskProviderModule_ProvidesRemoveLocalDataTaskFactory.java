/*
 * Exposes providesRemoveLocalDataTask as a Dagger Factory<Task> for the "removeLocalData" name,
 * which builds a RemoveLocalDataTask. get() calls the module captured by the constructor, and the
 * static proxy calls the same method on a module passed in.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesRemoveLocalDataTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesRemoveLocalDataTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // Runs the module method each time without caching, so each call returns a new task.
        // Preconditions.checkNotNull throws NullPointerException with this message if the result
        // is null.
        return Preconditions.checkNotNull(this.module.providesRemoveLocalDataTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageTaskProviderModule_ProvidesRemoveLocalDataTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesRemoveLocalDataTaskFactory(module);
    }

    /**
     * Same null-checked result as get(), without creating a factory.
     */
    public static Task proxyProvidesRemoveLocalDataTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesRemoveLocalDataTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
