/*
 * Forwards each Flow request to FlowProviderModule.providesLevelZeroSyncCenterClassFlow, through a
 * Factory instance built once or a static method on a supplied module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesLevelZeroSyncCenterClassFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesLevelZeroSyncCenterClassFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * No result is remembered; each call reaches the module, and a null Flow raises
   * NullPointerException instead of being returned.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesLevelZeroSyncCenterClassFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesLevelZeroSyncCenterClassFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesLevelZeroSyncCenterClassFlowFactory(module);
  }

  /**
   * Same check as get, minus the stored module.
   */
  public static Flow proxyProvidesLevelZeroSyncCenterClassFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLevelZeroSyncCenterClassFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
