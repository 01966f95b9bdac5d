/*
 * Supplies TaskProviderModule's third-party token exchange binding to Dagger as a Factory, calling
 * provideExchangeThirdPartyTokenTask on the stored module in get() and on a caller-given module in
 * the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvideExchangeThirdPartyTokenTaskFactory
        implements Factory<Task> {
    private final TaskProviderModule module;

    public TaskProviderModule_ProvideExchangeThirdPartyTokenTaskFactory(TaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // Nothing is cached here, so each get() call makes the module build a fresh
        // ExchangeThirdPartyTokenTask, and a null result would end in NullPointerException.
        return Preconditions.checkNotNull(
                module.provideExchangeThirdPartyTokenTask(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * create only wraps the given module; it does not check it, so a null module fails later, when
     * get() calls through it.
     */
    public static TaskProviderModule_ProvideExchangeThirdPartyTokenTaskFactory create(TaskProviderModule module) {
        return new TaskProviderModule_ProvideExchangeThirdPartyTokenTaskFactory(module);
    }

    /**
     * Proxies {@link TaskProviderModule#provideExchangeThirdPartyTokenTask()}.
     */
    public static Task proxyProvideExchangeThirdPartyTokenTask(TaskProviderModule instance) {
        return Preconditions.checkNotNull(
                instance.provideExchangeThirdPartyTokenTask(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
