/*
 * Provides the Flow from FlowProviderModule.providesUmbracoByKeyFlow as a Factory for Dagger,
 * passing the module's result on only when it is not null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesUmbracoByKeyFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesUmbracoByKeyFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Goes to the module on every call; any sharing of one Flow is decided there, not in this
   * factory.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesUmbracoByKeyFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesUmbracoByKeyFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesUmbracoByKeyFlowFactory(module);
  }

  /**
   * Same result as get(), computed from a module passed in rather than a stored one.
   */
  public static Flow proxyProvidesUmbracoByKeyFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesUmbracoByKeyFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
