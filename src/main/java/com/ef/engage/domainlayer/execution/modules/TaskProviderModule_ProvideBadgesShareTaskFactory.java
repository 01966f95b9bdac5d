/*
 * Supplies TaskProviderModule's badges-share binding to Dagger as a Factory: an instance keeps the
 * module and calls provideBadgesShareTask on each get(), while the static proxy does the same for
 * a module passed in.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvideBadgesShareTaskFactory implements Factory<Task> {
    private final TaskProviderModule module;

    public TaskProviderModule_ProvideBadgesShareTaskFactory(TaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // checkNotNull throws NullPointerException with this message if the module method returns
        // null, because the binding is not marked @Nullable; the shown module returns a new
        // object, so the check passes.
        return Preconditions.checkNotNull(
                module.provideBadgesShareTask(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TaskProviderModule_ProvideBadgesShareTaskFactory create(TaskProviderModule module) {
        return new TaskProviderModule_ProvideBadgesShareTaskFactory(module);
    }

    /** Proxies {@link TaskProviderModule#provideBadgesShareTask()}. */
    public static Task proxyProvideBadgesShareTask(TaskProviderModule instance) {
        return Preconditions.checkNotNull(
                instance.provideBadgesShareTask(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
