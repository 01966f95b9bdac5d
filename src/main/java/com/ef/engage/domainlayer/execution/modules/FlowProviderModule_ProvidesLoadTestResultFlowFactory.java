/*
 * Supplies a Flow by calling FlowProviderModule.providesLoadTestResultFlow, either via Factory.get
 * on a held module or via the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesLoadTestResultFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesLoadTestResultFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Each call reaches the module anew, with no cached Flow; a null one is rejected by
   * Preconditions with NullPointerException.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesLoadTestResultFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor.
   */
  public static FlowProviderModule_ProvidesLoadTestResultFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesLoadTestResultFlowFactory(module);
  }

  /**
   * Uses the passed instance only.
   */
  public static Flow proxyProvidesLoadTestResultFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLoadTestResultFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
