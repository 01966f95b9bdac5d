/*
 * Adapts providesGetCouponsTask into a Dagger Factory<Task> for the "getCouponsTask" qualifier.
 * The stored module serves get(), while the static proxy calls the same method on a
 * caller-supplied module.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesGetCouponsTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesGetCouponsTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // Asks the module each time, so each call returns its own GetCouponsTask.
        // Preconditions.checkNotNull throws NullPointerException with this message if null comes
        // back.
        return Preconditions.checkNotNull(this.module.providesGetCouponsTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageTaskProviderModule_ProvidesGetCouponsTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesGetCouponsTaskFactory(module);
    }

    /**
     * Null-checked call without a factory instance; the module comes from the argument.
     */
    public static Task proxyProvidesGetCouponsTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesGetCouponsTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
