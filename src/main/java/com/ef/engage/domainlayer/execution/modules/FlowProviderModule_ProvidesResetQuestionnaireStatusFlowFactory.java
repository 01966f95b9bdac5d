/*
 * Exposes FlowProviderModule.providesResetQuestionnaireStatusFlow through Dagger's Factory
 * interface, so each injection point asking for this Flow gets the module's result after a null
 * check.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesResetQuestionnaireStatusFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesResetQuestionnaireStatusFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Delegates on each call; no result is cached here, so a new or shared Flow comes straight from
   * the module.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesResetQuestionnaireStatusFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesResetQuestionnaireStatusFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesResetQuestionnaireStatusFlowFactory(module);
  }

  /**
   * Lets code holding a module instance get the checked Flow without first creating a factory.
   */
  public static Flow proxyProvidesResetQuestionnaireStatusFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesResetQuestionnaireStatusFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
