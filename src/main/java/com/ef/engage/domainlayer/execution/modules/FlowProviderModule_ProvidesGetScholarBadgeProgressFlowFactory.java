/*
 * Produces a Flow on request by calling FlowProviderModule.providesGetScholarBadgeProgressFlow,
 * through either a Factory instance or the static proxy, with null results rejected.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesGetScholarBadgeProgressFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  /**
   * The module is not checked for null here; a null one surfaces as NullPointerException on the
   * first get.
   */
  public FlowProviderModule_ProvidesGetScholarBadgeProgressFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesGetScholarBadgeProgressFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static FlowProviderModule_ProvidesGetScholarBadgeProgressFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesGetScholarBadgeProgressFlowFactory(module);
  }

  /**
   * Same null rule as get.
   */
  public static Flow proxyProvidesGetScholarBadgeProgressFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesGetScholarBadgeProgressFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
