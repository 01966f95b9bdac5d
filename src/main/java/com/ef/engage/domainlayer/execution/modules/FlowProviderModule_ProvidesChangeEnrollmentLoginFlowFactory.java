/*
 * Supplies a Flow from FlowProviderModule's providesChangeEnrollmentLoginFlow. Each get() reaches
 * the module again, and this class holds no result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesChangeEnrollmentLoginFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesChangeEnrollmentLoginFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // Null from the module is turned into a NullPointerException with this message by
    // checkNotNull.
    return Preconditions.checkNotNull(module.providesChangeEnrollmentLoginFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesChangeEnrollmentLoginFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesChangeEnrollmentLoginFlowFactory(module);
  }

  /**
   * Static variant that calls the given module directly and applies the same null check, with no
   * factory needed.
   */
  public static Flow proxyProvidesChangeEnrollmentLoginFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesChangeEnrollmentLoginFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
