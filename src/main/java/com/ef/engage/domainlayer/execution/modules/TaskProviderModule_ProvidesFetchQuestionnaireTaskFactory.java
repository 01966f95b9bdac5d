/*
 * Exposes TaskProviderModule.providesFetchQuestionnaireTask as a Dagger Factory of Task, with
 * create plus get() for instance use and a static proxy for direct use.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesFetchQuestionnaireTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesFetchQuestionnaireTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Calls the module on every request and retains nothing; if it returns null, checkNotNull
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesFetchQuestionnaireTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesFetchQuestionnaireTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesFetchQuestionnaireTaskFactory(module);
  }

  public static Task proxyProvidesFetchQuestionnaireTask(TaskProviderModule instance) {
    // Same null-checked delegation, with the module passed as an argument.
    return Preconditions.checkNotNull(instance.providesFetchQuestionnaireTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
