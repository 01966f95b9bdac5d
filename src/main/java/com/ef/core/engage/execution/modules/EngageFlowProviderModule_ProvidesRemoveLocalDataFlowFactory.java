/*
 * Supplies the remove-local-data Flow on demand by delegating to
 * EngageFlowProviderModule.providesRemoveLocalDataFlow and refusing a null result.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageFlowProviderModule_ProvidesRemoveLocalDataFlowFactory implements Factory<Flow> {
  private final EngageFlowProviderModule module;

  public EngageFlowProviderModule_ProvidesRemoveLocalDataFlowFactory(
      EngageFlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    return proxyProvidesRemoveLocalDataFlow(module);
  }

  public static EngageFlowProviderModule_ProvidesRemoveLocalDataFlowFactory create(
      EngageFlowProviderModule module) {
    // Equivalent to the public constructor; because the field is final, one factory stays tied to
    // one module for its lifetime.
    return new EngageFlowProviderModule_ProvidesRemoveLocalDataFlowFactory(module);
  }

  public static Flow proxyProvidesRemoveLocalDataFlow(EngageFlowProviderModule instance) {
    // A null result becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesRemoveLocalDataFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
