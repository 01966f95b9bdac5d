/*
 * Supplies TaskProviderModule's market binding to Dagger as a Factory: get() calls
 * provideGetMarketTask on the stored module, and the static proxy calls it on a module passed in.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvideGetMarketTaskFactory implements Factory<Task> {
    private final TaskProviderModule module;

    public TaskProviderModule_ProvideGetMarketTaskFactory(TaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // Each call builds a new GetMarketTask through the module; checkNotNull turns a null
        // return into NullPointerException, since the binding is not marked @Nullable.
        return Preconditions.checkNotNull(
                module.provideGetMarketTask(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TaskProviderModule_ProvideGetMarketTaskFactory create(TaskProviderModule module) {
        return new TaskProviderModule_ProvideGetMarketTaskFactory(module);
    }

    /**
     * Proxies {@link TaskProviderModule#provideGetMarketTask()}.
     */
    public static Task proxyProvideGetMarketTask(TaskProviderModule instance) {
        // Gives the same checked result as get() without making a factory object, using the module
        // instance the caller passes in.
        return Preconditions.checkNotNull(
                instance.provideGetMarketTask(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
