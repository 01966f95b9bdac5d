/*
 * Exposes TaskProviderModule.providesSignInTask to Dagger as a Factory of Task. The module held
 * since construction answers each get, and null is turned into an exception.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSignInTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSignInTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Re-invokes the module per call with no caching, and a null return throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesSignInTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSignInTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSignInTaskFactory(module);
  }

  /**
   * Static shortcut to the provider method on a supplied module, with null still refused.
   */
  public static Task proxyProvidesSignInTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSignInTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
