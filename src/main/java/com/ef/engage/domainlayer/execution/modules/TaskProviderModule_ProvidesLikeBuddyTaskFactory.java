/*
 * Turns TaskProviderModule.providesLikeBuddyTask into a Dagger Factory of Task. The stored module
 * answers each get, and a null answer is converted into an exception.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLikeBuddyTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLikeBuddyTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Re-invokes the module method on every call, and null causes Preconditions to throw
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesLikeBuddyTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLikeBuddyTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLikeBuddyTaskFactory(module);
  }

  /**
   * Direct static call of the same module method on a given instance, guarded by the same null
   * check.
   */
  public static Task proxyProvidesLikeBuddyTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLikeBuddyTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
