/*
 * Wraps providesLevelMovingOnTask as a Dagger Factory<Task> for the "levelMoveOnTask" binding,
 * which builds a LevelMoveOnTask. get() calls the module held in the field, and the static proxy
 * gives the same null-checked result for any module passed to it.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesLevelMovingOnTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesLevelMovingOnTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // Runs the module method on every call, so no two calls share a task instance.
        // Preconditions.checkNotNull throws NullPointerException if the method yields null.
        return Preconditions.checkNotNull(this.module.providesLevelMovingOnTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageTaskProviderModule_ProvidesLevelMovingOnTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesLevelMovingOnTaskFactory(module);
    }

    /**
     * Same as get(), but the module is an argument instead of the field.
     */
    public static Task proxyProvidesLevelMovingOnTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesLevelMovingOnTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
