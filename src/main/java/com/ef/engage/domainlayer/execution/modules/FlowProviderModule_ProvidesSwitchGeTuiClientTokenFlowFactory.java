/*
 * Delivers the Flow from FlowProviderModule.providesSwitchGeTuiClientTokenFlow through Dagger's
 * Factory interface, and each result is null-checked before it is handed out.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSwitchGeTuiClientTokenFlowFactory implements Factory<Flow> {
  /**
   * The module whose method get() calls; assigned once and never reassigned.
   */
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSwitchGeTuiClientTokenFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Reaches the module on every request, since this factory keeps no Flow of its own.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSwitchGeTuiClientTokenFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSwitchGeTuiClientTokenFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSwitchGeTuiClientTokenFlowFactory(module);
  }

  /**
   * Gets the same checked Flow from a supplied module without building a factory.
   */
  public static Flow proxyProvidesSwitchGeTuiClientTokenFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSwitchGeTuiClientTokenFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
