/*
 * Connects TaskProviderModule.providesDownloadContentsTask to Dagger as a Factory of Task; get()
 * serves instance users and the static proxy serves direct callers.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesDownloadContentsTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesDownloadContentsTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Each get() invokes the module again with no caching; a null Task throws NullPointerException
    // with the message shown.
    return Preconditions.checkNotNull(module.providesDownloadContentsTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesDownloadContentsTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesDownloadContentsTaskFactory(module);
  }

  public static Task proxyProvidesDownloadContentsTask(TaskProviderModule instance) {
    // Same delegation on a caller-given module, bypassing the Factory object.
    return Preconditions.checkNotNull(instance.providesDownloadContentsTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
