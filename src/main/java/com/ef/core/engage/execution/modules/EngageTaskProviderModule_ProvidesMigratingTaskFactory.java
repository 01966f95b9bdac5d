/*
 * Wraps providesMigratingTask as a Dagger Factory<Task> behind the "migratingTask" qualifier. The
 * field's module serves get(), and the static proxy serves any module handed to it, with both
 * applying the same non-null check.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesMigratingTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesMigratingTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // Each call delegates afresh, so each caller receives its own MigratingTask.
        // Preconditions.checkNotNull throws NullPointerException if null is returned.
        return Preconditions.checkNotNull(this.module.providesMigratingTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageTaskProviderModule_ProvidesMigratingTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesMigratingTaskFactory(module);
    }

    /**
     * Static version of get() for a caller that holds only the module.
     */
    public static Task proxyProvidesMigratingTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesMigratingTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
