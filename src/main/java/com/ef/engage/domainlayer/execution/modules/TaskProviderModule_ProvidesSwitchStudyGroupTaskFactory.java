/*
 * Hands out the Task from TaskProviderModule.providesSwitchStudyGroupTask(); create() binds a
 * factory to one module and the static proxy calls a module it is given, with both paths failing
 * on null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSwitchStudyGroupTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSwitchStudyGroupTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * Each call goes back to the module, so task reuse, if any, is up to the module method; null
   * raises NullPointerException with this message.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesSwitchStudyGroupTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSwitchStudyGroupTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSwitchStudyGroupTaskFactory(module);
  }

  public static Task proxyProvidesSwitchStudyGroupTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSwitchStudyGroupTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
