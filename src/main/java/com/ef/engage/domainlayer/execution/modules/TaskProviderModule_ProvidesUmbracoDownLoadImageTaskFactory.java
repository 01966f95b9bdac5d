/*
 * Provides the Task of TaskProviderModule.providesUmbracoDownLoadImageTask() through a factory
 * bound to one module or through a static call on a given module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesUmbracoDownLoadImageTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesUmbracoDownLoadImageTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * Invokes the module each time and keeps no result; a null return throws NullPointerException
   * with the message below.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesUmbracoDownLoadImageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesUmbracoDownLoadImageTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesUmbracoDownLoadImageTaskFactory(module);
  }

  /**
   * Same null check as get(), for callers that hold the module.
   */
  public static Task proxyProvidesUmbracoDownLoadImageTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesUmbracoDownLoadImageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
