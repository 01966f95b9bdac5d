/*
 * Hands out the Flow from FlowProviderModule.providesLevelZeroCompleteFlow through a Factory, with
 * a static proxy for a module passed directly.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesLevelZeroCompleteFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  /**
   * One module per factory, fixed by this final field assignment; no null check happens here.
   */
  public FlowProviderModule_ProvidesLevelZeroCompleteFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // A null Flow becomes NullPointerException, so get never returns null.
    return Preconditions.checkNotNull(module.providesLevelZeroCompleteFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesLevelZeroCompleteFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesLevelZeroCompleteFlowFactory(module);
  }

  public static Flow proxyProvidesLevelZeroCompleteFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLevelZeroCompleteFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
