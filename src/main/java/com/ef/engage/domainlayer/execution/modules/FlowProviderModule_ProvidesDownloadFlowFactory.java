/*
 * Bridges FlowProviderModule.providesDownloadFlow to the Factory interface and adds a static
 * variant taking the module as an argument; both check the result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesDownloadFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesDownloadFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * A null Flow from the module makes Preconditions throw NullPointerException with the text
   * shown, so callers never receive null.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesDownloadFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static FlowProviderModule_ProvidesDownloadFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesDownloadFlowFactory(module);
  }

  public static Flow proxyProvidesDownloadFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesDownloadFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
