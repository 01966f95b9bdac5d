/*
 * Adapts BaseProviderModule.providesWorkflowProvider() to Dagger's Factory interface, so the
 * executor can be requested as AbstractWorkflowExecutor. Both get() and the static proxy call the
 * module method and reject a null result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseProviderModule_ProvidesWorkflowProviderFactory
    implements Factory<AbstractWorkflowExecutor> {
  private final BaseProviderModule module;

  public BaseProviderModule_ProvidesWorkflowProviderFactory(BaseProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractWorkflowExecutor get() {
    // Calls the module method each time get() runs, so each call returns a new WorkflowExecutor,
    // and a null result raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesWorkflowProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseProviderModule_ProvidesWorkflowProviderFactory create(BaseProviderModule module) {
    return new BaseProviderModule_ProvidesWorkflowProviderFactory(module);
  }

  /** Proxies {@link BaseProviderModule#providesWorkflowProvider()}. */
  public static AbstractWorkflowExecutor proxyProvidesWorkflowProvider(BaseProviderModule instance) {
    // Does the same null check on a module instance passed in instead of the stored one.
    return Preconditions.checkNotNull(
        instance.providesWorkflowProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
