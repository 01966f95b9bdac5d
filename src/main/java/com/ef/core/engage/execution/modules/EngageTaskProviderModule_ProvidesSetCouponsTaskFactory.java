/*
 * Turns providesSetCouponsTask into a Dagger Factory<Task> for the "setCouponsShownTask"
 * qualifier, which builds a SetCouponsShownTask. get() uses the module in the field, and the
 * static proxy uses a module supplied per call.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesSetCouponsTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesSetCouponsTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // Each get() asks the module again and so yields a separate task.
        // Preconditions.checkNotNull throws NullPointerException with this message if the module
        // gives back null.
        return Preconditions.checkNotNull(this.module.providesSetCouponsTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageTaskProviderModule_ProvidesSetCouponsTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesSetCouponsTaskFactory(module);
    }

    /**
     * Static path to the same provider method, with the module as an argument.
     */
    public static Task proxyProvidesSetCouponsTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesSetCouponsTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
