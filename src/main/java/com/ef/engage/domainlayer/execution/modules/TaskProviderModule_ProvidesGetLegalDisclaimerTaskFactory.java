/*
 * Makes the Task from TaskProviderModule.providesGetLegalDisclaimerTask available to Dagger,
 * either through a Factory built by create or by the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Every call goes to the module and nothing is kept; a null return throws NullPointerException
    // with the message here.
    return Preconditions.checkNotNull(module.providesGetLegalDisclaimerTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory(module);
  }

  public static Task proxyProvidesGetLegalDisclaimerTask(TaskProviderModule instance) {
    // Static path to the same guarded module call, without building a Factory.
    return Preconditions.checkNotNull(instance.providesGetLegalDisclaimerTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
