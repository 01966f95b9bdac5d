/*
 * Supplies the create-unit Flow by delegating get() to a static proxy that calls the module's
 * providesCreateUnitFlow and enforces a non-null result.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageFlowProviderModule_ProvidesCreateUnitFlowFactory implements Factory<Flow> {
  private final EngageFlowProviderModule module;

  /**
   * The module reference is final and is not null-checked here, so a null module would fail only
   * when get() runs.
   */
  public EngageFlowProviderModule_ProvidesCreateUnitFlowFactory(EngageFlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    return proxyProvidesCreateUnitFlow(module);
  }

  public static EngageFlowProviderModule_ProvidesCreateUnitFlowFactory create(
      EngageFlowProviderModule module) {
    return new EngageFlowProviderModule_ProvidesCreateUnitFlowFactory(module);
  }

  public static Flow proxyProvidesCreateUnitFlow(EngageFlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesCreateUnitFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
