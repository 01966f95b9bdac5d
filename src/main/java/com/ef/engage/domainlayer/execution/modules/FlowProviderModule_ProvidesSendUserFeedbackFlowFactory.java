/*
 * Serves the Flow from FlowProviderModule.providesSendUserFeedbackFlow through Dagger's Factory
 * contract; a null from the module ends in NullPointerException rather than being injected.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesSendUserFeedbackFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesSendUserFeedbackFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Every call reaches the module again; this class stores no result between calls.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesSendUserFeedbackFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesSendUserFeedbackFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesSendUserFeedbackFlowFactory(module);
  }

  /**
   * Static shortcut that runs the module method on the given instance and checks it the same way
   * as get().
   */
  public static Flow proxyProvidesSendUserFeedbackFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSendUserFeedbackFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
