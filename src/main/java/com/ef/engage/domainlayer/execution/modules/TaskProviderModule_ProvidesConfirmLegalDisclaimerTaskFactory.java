/*
 * Presents TaskProviderModule.providesConfirmLegalDisclaimerTask as a Dagger Factory of Task,
 * reachable through an instance made by create or the static proxy call.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesConfirmLegalDisclaimerTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesConfirmLegalDisclaimerTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Delegates on every call and keeps no copy; should the module return null, checkNotNull
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesConfirmLegalDisclaimerTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesConfirmLegalDisclaimerTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesConfirmLegalDisclaimerTaskFactory(module);
  }

  public static Task proxyProvidesConfirmLegalDisclaimerTask(TaskProviderModule instance) {
    // Runs the same guarded call on an explicit module, no Factory required.
    return Preconditions.checkNotNull(instance.providesConfirmLegalDisclaimerTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
