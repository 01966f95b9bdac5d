/*
 * Supplies a Flow from FlowProviderModule's providesChangeLanguageFlow. Every get() calls the
 * module again, and nothing is cached here.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesChangeLanguageFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesChangeLanguageFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  @Override
  public Flow get() {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesChangeLanguageFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesChangeLanguageFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesChangeLanguageFlowFactory(module);
  }

  /**
   * Calls the given module instance directly, without a factory object, under the same non-null
   * rule.
   */
  public static Flow proxyProvidesChangeLanguageFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesChangeLanguageFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
