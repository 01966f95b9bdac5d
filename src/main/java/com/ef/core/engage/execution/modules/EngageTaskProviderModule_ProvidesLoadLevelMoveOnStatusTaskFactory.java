/*
 * Exposes providesLoadLevelMoveOnStatusTask as a Dagger Factory<Task> serving the
 * "loadLevelMoveOnStatusTask" qualifier. One module is fixed at construction for get(). The static
 * proxy lets a caller reach the same provider method with only a module in hand.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesLoadLevelMoveOnStatusTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesLoadLevelMoveOnStatusTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // Each call delegates again and so returns a new LoadLevelMoveOnStatusTask. checkNotNull
        // turns a null return into NullPointerException with the message given.
        return Preconditions.checkNotNull(this.module.providesLoadLevelMoveOnStatusTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageTaskProviderModule_ProvidesLoadLevelMoveOnStatusTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesLoadLevelMoveOnStatusTaskFactory(module);
    }

    /**
     * Static, null-checked route to the same module method.
     */
    public static Task proxyProvidesLoadLevelMoveOnStatusTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesLoadLevelMoveOnStatusTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
