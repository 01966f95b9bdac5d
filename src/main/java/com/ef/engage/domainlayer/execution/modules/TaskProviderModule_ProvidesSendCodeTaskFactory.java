/*
 * Exposes TaskProviderModule.providesSendCodeTask to Dagger as a Factory of Task. The stored
 * module answers each get, and null is turned into an exception.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSendCodeTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSendCodeTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Calls the module afresh on each request, and a null return makes Preconditions throw
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesSendCodeTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSendCodeTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSendCodeTaskFactory(module);
  }

  /**
   * Invokes the same module method on a caller's instance without a factory, null still rejected.
   */
  public static Task proxyProvidesSendCodeTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSendCodeTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
