/*
 * Makes the Flow from FlowProviderModule.providesLikeBuddyFlow obtainable through a Factory
 * holding one module, or by the static proxy on any module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesLikeBuddyFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesLikeBuddyFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Calls the module each time with no caching and throws NullPointerException when it yields
   * null.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesLikeBuddyFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; the module is not checked here.
   */
  public static FlowProviderModule_ProvidesLikeBuddyFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesLikeBuddyFlowFactory(module);
  }

  public static Flow proxyProvidesLikeBuddyFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLikeBuddyFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
