/*
 * Adapts providesShowCareerTrackBannerTask into a Dagger Factory<Task> serving the
 * "showCareerTrackBannerTask" binding. A factory instance keeps one module for get(). The static
 * proxy reaches the same provider method for any module passed in, with the same non-null rule.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageTaskProviderModule_ProvidesShowCareerTrackBannerTaskFactory implements Factory<Task> {
    private final EngageTaskProviderModule module;

    public EngageTaskProviderModule_ProvidesShowCareerTrackBannerTaskFactory(EngageTaskProviderModule module) {
        this.module = module;
    }

    @Override
    public Task get() {
        // The module is asked on every call, so each returns a new ShowCareerTrackBannerTask.
        // checkNotNull throws NullPointerException with this message if the result is null.
        return Preconditions.checkNotNull(this.module.providesShowCareerTrackBannerTask(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageTaskProviderModule_ProvidesShowCareerTrackBannerTaskFactory create(EngageTaskProviderModule module) {
        return new EngageTaskProviderModule_ProvidesShowCareerTrackBannerTaskFactory(module);
    }

    public static Task proxyProvidesShowCareerTrackBannerTask(EngageTaskProviderModule module) {
        return Preconditions.checkNotNull(module.providesShowCareerTrackBannerTask(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
