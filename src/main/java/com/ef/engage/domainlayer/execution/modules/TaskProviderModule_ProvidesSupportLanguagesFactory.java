/*
 * Makes TaskProviderModule.providesSupportLanguages() available as a Factory of Task: get() calls
 * the module given at construction, proxyProvidesSupportLanguages() calls the module it receives,
 * and both reject a null task.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSupportLanguagesFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSupportLanguagesFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * Runs the module method on every call with no caching; when it returns null,
   * NullPointerException is thrown with the message below.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesSupportLanguages(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSupportLanguagesFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSupportLanguagesFactory(module);
  }

  public static Task proxyProvidesSupportLanguages(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSupportLanguages(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
