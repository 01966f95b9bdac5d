/*
 * Provides a Flow by forwarding each request to FlowProviderModule.providesEnrollStageFlow and
 * refusing a null answer.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesEnrollStageFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesEnrollStageFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * No result is kept between calls; each get reaches the module again, and a null return throws
   * NullPointerException.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesEnrollStageFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesEnrollStageFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesEnrollStageFlowFactory(module);
  }

  /**
   * Works on the given instance directly, bypassing the stored module field.
   */
  public static Flow proxyProvidesEnrollStageFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesEnrollStageFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
