/*
 * Wraps FlowProviderModule.providesPersistWritingRecordFlow in a Factory of Flow, and offers a
 * static proxy that makes the same call on a given module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesPersistWritingRecordFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesPersistWritingRecordFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * No result is cached, so each get reruns the module method; a null Flow ends in
   * NullPointerException with the message shown.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesPersistWritingRecordFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesPersistWritingRecordFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesPersistWritingRecordFlowFactory(module);
  }

  /**
   * Nothing is stored here.
   */
  public static Flow proxyProvidesPersistWritingRecordFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesPersistWritingRecordFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
