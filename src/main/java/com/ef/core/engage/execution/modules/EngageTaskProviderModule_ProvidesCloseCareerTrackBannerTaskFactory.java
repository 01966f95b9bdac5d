/*
 * Adapts providesCloseCareerTrackBannerTask into a Dagger Factory<Task> serving the
 * "closeCareerTrackBannerTask" qualifier. get() delegates to the stored module on each call, and
 * the static proxy gives the same result from a module passed in directly.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesCloseCareerTrackBannerTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesCloseCareerTrackBannerTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // Each call asks the module again, so callers get a separate CloseCareerTrackBannerTask
        // per call. A null result raises NullPointerException with the message shown.
        return Preconditions.checkNotNull(this.module.providesCloseCareerTrackBannerTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to calling the constructor; the module must be supplied once here and is then
     * reused by every get().
     */
    public static EngageTaskProviderModule_ProvidesCloseCareerTrackBannerTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesCloseCareerTrackBannerTaskFactory(module);
    }

    public static Task proxyProvidesCloseCareerTrackBannerTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesCloseCareerTrackBannerTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
