/*
 * Supplies a Flow from FlowProviderModule's providesChangeEnrollmentLevelFlow. Each get() goes to
 * the module again, since this class keeps no result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesChangeEnrollmentLevelFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesChangeEnrollmentLevelFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // A null result is never returned. checkNotNull throws NullPointerException with this message
    // instead.
    return Preconditions.checkNotNull(module.providesChangeEnrollmentLevelFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesChangeEnrollmentLevelFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesChangeEnrollmentLevelFlowFactory(module);
  }

  /**
   * Static shortcut that calls the given module instance directly, with the same null check as
   * get().
   */
  public static Flow proxyProvidesChangeEnrollmentLevelFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesChangeEnrollmentLevelFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
