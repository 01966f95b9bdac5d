/*
 * Wraps TaskProviderModule's upload-user-image method as a Factory<Task>, so each get() returns
 * whatever Task the module produces and fails with a NullPointerException when it produces null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesUploadUserImageTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesUploadUserImageTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesUploadUserImageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesUploadUserImageTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesUploadUserImageTaskFactory(module);
  }

  /**
   * Same null check as get(), but against the module passed in rather than the stored one.
   */
  public static Task proxyProvidesUploadUserImageTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesUploadUserImageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
