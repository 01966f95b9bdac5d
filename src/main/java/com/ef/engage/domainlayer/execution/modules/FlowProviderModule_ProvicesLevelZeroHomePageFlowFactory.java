/*
 * Supplies the Flow bound under "levelZeroHomePageFlow" by calling provicesLevelZeroHomePageFlow()
 * on the stored FlowProviderModule for each get(), so every call yields a new
 * LevelZeroHomePageFlow. The static create builds the factory, and the static proxy runs the same
 * call on a given module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvicesLevelZeroHomePageFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvicesLevelZeroHomePageFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // The module method always constructs a new object, so this check throws only if that method
    // is changed to return null.
    return Preconditions.checkNotNull(
        module.provicesLevelZeroHomePageFlow(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvicesLevelZeroHomePageFlowFactory create(
      FlowProviderModule module) {
    return new FlowProviderModule_ProvicesLevelZeroHomePageFlowFactory(module);
  }

  public static Flow proxyProvicesLevelZeroHomePageFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provicesLevelZeroHomePageFlow(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
