/*
 * Wraps TaskProviderModule.providesUnbindPhoneTask() as a Factory of Task; get() asks the module
 * fixed at construction and the static proxy asks the module it is handed, and both reject null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesUnbindPhoneTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesUnbindPhoneTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * Every call runs the module method afresh, storing nothing; a null result raises
   * NullPointerException carrying this message.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesUnbindPhoneTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesUnbindPhoneTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesUnbindPhoneTaskFactory(module);
  }

  public static Task proxyProvidesUnbindPhoneTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesUnbindPhoneTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
