/*
 * Supplies the submit-and-sync-progress Flow by routing get() through
 * proxyProvidesSubmitAndSyncProgressFlow to
 * EngageFlowProviderModule.providesSubmitAndSyncProgressFlow, with a null check on the way out.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageFlowProviderModule_ProvidesSubmitAndSyncProgressFlowFactory implements Factory<Flow> {
  /**
   * The only state; it is set once and used by every get() call.
   */
  private final EngageFlowProviderModule module;

  public EngageFlowProviderModule_ProvidesSubmitAndSyncProgressFlowFactory(
      EngageFlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    return proxyProvidesSubmitAndSyncProgressFlow(module);
  }

  public static EngageFlowProviderModule_ProvidesSubmitAndSyncProgressFlowFactory create(
      EngageFlowProviderModule module) {
    return new EngageFlowProviderModule_ProvidesSubmitAndSyncProgressFlowFactory(module);
  }

  public static Flow proxyProvidesSubmitAndSyncProgressFlow(EngageFlowProviderModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException instead of passing null
    // on to the Flow's consumers.
    return Preconditions.checkNotNull(instance.providesSubmitAndSyncProgressFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
