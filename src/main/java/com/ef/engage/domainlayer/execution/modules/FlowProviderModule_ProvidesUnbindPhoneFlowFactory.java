/*
 * Serves FlowProviderModule.providesUnbindPhoneFlow's Flow through Dagger's Factory contract, and
 * a null result raises NullPointerException instead of being injected.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesUnbindPhoneFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesUnbindPhoneFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Keeps no cached value, so the module method runs on each call.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesUnbindPhoneFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesUnbindPhoneFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesUnbindPhoneFlowFactory(module);
  }

  /**
   * Static shortcut that calls the module it is given and checks the result exactly as get() does.
   */
  public static Flow proxyProvidesUnbindPhoneFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesUnbindPhoneFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
