/*
 * Turns FlowProviderModule.providesSendCodeFlow into a Factory of Flow for Dagger, with a null
 * check on every value handed out.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSendCodeFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSendCodeFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * The module method runs on each call and nothing is kept, so any reuse of a Flow instance is up
   * to the module.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSendCodeFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSendCodeFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSendCodeFlowFactory(module);
  }

  /**
   * Needs no factory object; given a module, it returns the same checked Flow that get() would.
   */
  public static Flow proxyProvidesSendCodeFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSendCodeFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
