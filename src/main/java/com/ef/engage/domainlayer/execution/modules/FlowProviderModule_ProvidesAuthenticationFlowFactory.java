/*
 * Supplies a Flow from FlowProviderModule's providesAuthenticationFlow. Every get() asks the
 * module again, and nothing is cached.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesAuthenticationFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesAuthenticationFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // If the module gives null, checkNotNull throws NullPointerException with this message
    // instead.
    return Preconditions.checkNotNull(module.providesAuthenticationFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesAuthenticationFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesAuthenticationFlowFactory(module);
  }

  /**
   * Calls the given module directly, without a factory object, and checks the result for null the
   * same way.
   */
  public static Flow proxyProvidesAuthenticationFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesAuthenticationFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
