/*
 * Wraps providesSyncEnrollmentTask as a Dagger Factory<Task> for the "syncEnrollment" qualifier,
 * which builds a SmartEnglishSyncEnrollmentTask. get() delegates to the stored module, and the
 * static proxy delegates to one passed as an argument.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesSyncEnrollmentTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesSyncEnrollmentTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // Calls the module on every request with no caching, so each caller gets its own task.
        // Preconditions.checkNotNull throws NullPointerException with this message if null is
        // returned.
        return Preconditions.checkNotNull(this.module.providesSyncEnrollmentTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageTaskProviderModule_ProvidesSyncEnrollmentTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesSyncEnrollmentTaskFactory(module);
    }

    /**
     * Same as get(), but works from a module argument instead of a factory instance.
     */
    public static Task proxyProvidesSyncEnrollmentTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesSyncEnrollmentTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
