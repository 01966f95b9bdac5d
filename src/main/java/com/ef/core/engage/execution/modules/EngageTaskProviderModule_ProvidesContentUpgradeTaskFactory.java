/*
 * Turns providesContentUpgradeTask into a Dagger Factory<Task> for the "contentUpgrade" qualifier.
 * An instance holds one module and calls it from get(). The static proxy does the same work for a
 * module supplied per call.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesContentUpgradeTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesContentUpgradeTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // Each get() runs the module method again and returns a new ContentUpgradeTask. A null
        // return is rejected with NullPointerException carrying this message.
        return Preconditions.checkNotNull(this.module.providesContentUpgradeTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageTaskProviderModule_ProvidesContentUpgradeTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesContentUpgradeTaskFactory(module);
    }

    /**
     * Static form of get(), which needs no factory instance.
     */
    public static Task proxyProvidesContentUpgradeTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesContentUpgradeTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
