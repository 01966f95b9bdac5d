/*
 * Supplies the check-unit Flow to the dependency graph by delegating to
 * EngageFlowProviderModule.providesCheckUnitFlow and rejecting a null result.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageFlowProviderModule_ProvidesCheckUnitFlowFactory implements Factory<Flow> {
  /**
   * The module instance whose provides method runs on every get(); this factory keeps no cached
   * Flow.
   */
  private final EngageFlowProviderModule module;

  public EngageFlowProviderModule_ProvidesCheckUnitFlowFactory(
      EngageFlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    return proxyProvidesCheckUnitFlow(module);
  }

  public static EngageFlowProviderModule_ProvidesCheckUnitFlowFactory create(
      EngageFlowProviderModule module) {
    return new EngageFlowProviderModule_ProvidesCheckUnitFlowFactory(module);
  }

  public static Flow proxyProvidesCheckUnitFlow(EngageFlowProviderModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null, and otherwise returns the Flow unchanged.
    return Preconditions.checkNotNull(instance.providesCheckUnitFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
