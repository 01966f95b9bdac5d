/*
 * Serves the Task that TaskProviderModule.providesUpdateMemberSettingTask() returns, from a
 * factory built by create() around one module or from a static call.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * The module is called again on each request, nothing is kept, and a null task throws
   * NullPointerException with this message.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesUpdateMemberSettingTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory(module);
  }

  /**
   * Lets code holding a module get the task directly, with the same null rule.
   */
  public static Task proxyProvidesUpdateMemberSettingTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesUpdateMemberSettingTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
