/*
 * Turns FlowProviderModule.providesConfirmLegalDisclaimerFlow into a Factory of Flow; the module
 * is fixed at construction and used by every later get.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowProviderModule_ProvidesConfirmLegalDisclaimerFlowFactory implements Factory<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule_ProvidesConfirmLegalDisclaimerFlowFactory(FlowProviderModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here, so repeated calls yield whatever the module method returns each time,
   * and a null return becomes a NullPointerException.
   */
  @Override
  public Flow get() {
    return Preconditions.checkNotNull(module.providesConfirmLegalDisclaimerFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FlowProviderModule_ProvidesConfirmLegalDisclaimerFlowFactory create(FlowProviderModule module) {
    return new FlowProviderModule_ProvidesConfirmLegalDisclaimerFlowFactory(module);
  }

  /**
   * Same null check without a factory object.
   */
  public static Flow proxyProvidesConfirmLegalDisclaimerFlow(FlowProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesConfirmLegalDisclaimerFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
