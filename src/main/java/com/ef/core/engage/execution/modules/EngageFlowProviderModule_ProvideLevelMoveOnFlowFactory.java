/*
 * Dagger Factory for the levelMoveOnFlow binding. get() asks the module for a new LevelMoveOnFlow
 * on each call, and checkNotNull turns a null return into a NullPointerException carrying the
 * given message.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageFlowProviderModule_ProvideLevelMoveOnFlowFactory implements Factory<Flow> {
    private final EngageFlowProviderModule module;

    public EngageFlowProviderModule_ProvideLevelMoveOnFlowFactory(EngageFlowProviderModule module) {
        this.module = module;
    }

    @Override
    public Flow get() {
        return Preconditions.checkNotNull(
                module.provideLevelMoveOnFlow(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageFlowProviderModule_ProvideLevelMoveOnFlowFactory create(EngageFlowProviderModule module) {
        return new EngageFlowProviderModule_ProvideLevelMoveOnFlowFactory(module);
    }

    /**
     * Static path that calls the module method directly without a factory instance, with the same
     * null check.
     */
    public static Flow proxyProvideLevelMoveOnFlow(EngageFlowProviderModule instance) {
        return Preconditions.checkNotNull(
                instance.provideLevelMoveOnFlow(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
