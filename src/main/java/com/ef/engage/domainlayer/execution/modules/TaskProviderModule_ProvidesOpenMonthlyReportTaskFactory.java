/*
 * Hands a Dagger graph the Task from TaskProviderModule.providesOpenMonthlyReportTask. One stored
 * module serves all get calls, each checked so that null is never returned.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesOpenMonthlyReportTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesOpenMonthlyReportTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Delegates to the module on each invocation with no caching, and null throws
    // NullPointerException carrying this text.
    return Preconditions.checkNotNull(module.providesOpenMonthlyReportTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesOpenMonthlyReportTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesOpenMonthlyReportTaskFactory(module);
  }

  /**
   * Runs the provider method against a caller-given module without a factory instance, with null
   * still refused.
   */
  public static Task proxyProvidesOpenMonthlyReportTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesOpenMonthlyReportTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
