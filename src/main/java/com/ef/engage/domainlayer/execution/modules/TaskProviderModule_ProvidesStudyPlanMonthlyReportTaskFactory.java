/*
 * Supplies the Task that TaskProviderModule.providesStudyPlanMonthlyReportTask() returns, through
 * a factory instance created around one module or through a static call.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesStudyPlanMonthlyReportTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesStudyPlanMonthlyReportTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * Runs the module method on every call, holds no result of its own, and throws
   * NullPointerException when the module returns null.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesStudyPlanMonthlyReportTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesStudyPlanMonthlyReportTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesStudyPlanMonthlyReportTaskFactory(module);
  }

  /**
   * For callers holding the module rather than a factory; same null check.
   */
  public static Task proxyProvidesStudyPlanMonthlyReportTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanMonthlyReportTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
