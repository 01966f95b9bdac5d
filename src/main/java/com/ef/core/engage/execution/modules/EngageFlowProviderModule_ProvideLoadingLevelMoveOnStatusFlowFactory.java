/*
 * Dagger Factory for the loadLevelMoveOnStatusFlow binding; it holds the module it delegates to.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageFlowProviderModule_ProvideLoadingLevelMoveOnStatusFlowFactory
        implements Factory<Flow> {
    private final EngageFlowProviderModule module;

    public EngageFlowProviderModule_ProvideLoadingLevelMoveOnStatusFlowFactory(
            EngageFlowProviderModule module) {
        this.module = module;
    }

    /**
     * Calls the module on every get(), so each call yields a new LoadLevelMoveOnStatusFlow; a null
     * result throws NullPointerException carrying the message.
     */
    @Override
    public Flow get() {
        return Preconditions.checkNotNull(
                module.provideLoadingLevelMoveOnStatusFlow(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EngageFlowProviderModule_ProvideLoadingLevelMoveOnStatusFlowFactory create(EngageFlowProviderModule module) {
        return new EngageFlowProviderModule_ProvideLoadingLevelMoveOnStatusFlowFactory(module);
    }

    /**
     * Lets code get a flow from a module instance without building a factory, applying the same
     * null check.
     */
    public static Flow proxyProvideLoadingLevelMoveOnStatusFlow(EngageFlowProviderModule instance) {
        return Preconditions.checkNotNull(
                instance.provideLoadingLevelMoveOnStatusFlow(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
