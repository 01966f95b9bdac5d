/*
 * Makes FlowProviderModule.providesSignInFlow available as a Factory of Flow, passing the module's
 * result on only when it is not null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSignInFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSignInFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every request; whether the same Flow comes back each time rests on the
   * module.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSignInFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSignInFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSignInFlowFactory(module);
  }

  /**
   * Same call and null check as get(), but works directly on a module passed in.
   */
  public static Flow proxyProvidesSignInFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSignInFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
