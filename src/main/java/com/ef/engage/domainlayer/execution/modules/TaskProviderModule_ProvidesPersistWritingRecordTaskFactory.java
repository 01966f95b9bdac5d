/*
 * Exposes TaskProviderModule.providesPersistWritingRecordTask to a Dagger graph. create binds a
 * module, and get asks that module for the Task on each call and rejects null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesPersistWritingRecordTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesPersistWritingRecordTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Nothing is memoised, so each get re-runs the module method, and a null Task throws
    // NullPointerException with the quoted message.
    return Preconditions.checkNotNull(module.providesPersistWritingRecordTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesPersistWritingRecordTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesPersistWritingRecordTaskFactory(module);
  }

  /**
   * Lets a caller with a module instance obtain the Task without a factory, under the same null
   * guard.
   */
  public static Task proxyProvidesPersistWritingRecordTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesPersistWritingRecordTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
