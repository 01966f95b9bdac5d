/*
 * Obtains a Flow from FlowProviderModule.providesPersistProgressFlow for each request, through a
 * Factory instance or the static proxy, never passing null on.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesPersistProgressFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  /**
   * The module is fixed here and never replaced; it is not checked for null, so a null one fails
   * on the first get.
   */
  public FlowProviderModule_ProvidesPersistProgressFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesPersistProgressFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor.
   */
  public static FlowProviderModule_ProvidesPersistProgressFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesPersistProgressFlowFactory(module);
  }

  public static Flow proxyProvidesPersistProgressFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesPersistProgressFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
