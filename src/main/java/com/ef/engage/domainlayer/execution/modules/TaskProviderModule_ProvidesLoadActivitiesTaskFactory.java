/*
 * Supplies Dagger with the Task returned by TaskProviderModule.providesLoadActivitiesTask. The
 * factory binds a module at creation and delegates each get to it under a null check.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLoadActivitiesTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLoadActivitiesTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Each call goes back to the module and no result is remembered, and a null Task raises
    // NullPointerException with this text.
    return Preconditions.checkNotNull(module.providesLoadActivitiesTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLoadActivitiesTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLoadActivitiesTaskFactory(module);
  }

  /**
   * Lets callers reach the provider method on their own module instance, with identical null
   * handling.
   */
  public static Task proxyProvidesLoadActivitiesTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLoadActivitiesTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
