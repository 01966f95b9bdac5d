/*
 * Supplies the Task built by TaskProviderModule.providesUmbracoByKeyTask(): the factory from
 * create() calls its own module, while the static proxy calls the module passed in; neither lets
 * null through.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesUmbracoByKeyTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesUmbracoByKeyTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached, so each call reaches the module again; a null result throws
   * NullPointerException with the message below.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesUmbracoByKeyTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesUmbracoByKeyTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesUmbracoByKeyTaskFactory(module);
  }

  public static Task proxyProvidesUmbracoByKeyTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesUmbracoByKeyTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
