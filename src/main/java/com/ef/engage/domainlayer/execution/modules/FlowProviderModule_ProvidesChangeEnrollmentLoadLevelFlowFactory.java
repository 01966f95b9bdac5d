/*
 * Supplies a Flow from FlowProviderModule's providesChangeEnrollmentLoadLevelFlow. Each get()
 * calls the module again, and nothing is stored between calls.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesChangeEnrollmentLoadLevelFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesChangeEnrollmentLoadLevelFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // When the module returns null, checkNotNull throws NullPointerException with this message
    // rather than handing null on.
    return Preconditions.checkNotNull(module.providesChangeEnrollmentLoadLevelFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesChangeEnrollmentLoadLevelFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesChangeEnrollmentLoadLevelFlowFactory(module);
  }

  /**
   * Lets a caller use a module instance directly, without a factory object, under the same
   * non-null rule.
   */
  public static Flow proxyProvidesChangeEnrollmentLoadLevelFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesChangeEnrollmentLoadLevelFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
