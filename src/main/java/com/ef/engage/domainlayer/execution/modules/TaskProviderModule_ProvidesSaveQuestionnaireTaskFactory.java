/*
 * Adapts TaskProviderModule.providesSaveQuestionnaireTask so a Dagger graph can obtain a Task via
 * get. The module supplied to create serves each call, and a null result raises an exception.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSaveQuestionnaireTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSaveQuestionnaireTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // The module is re-invoked on every get with nothing kept, and null throws
    // NullPointerException with the message.
    return Preconditions.checkNotNull(module.providesSaveQuestionnaireTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSaveQuestionnaireTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSaveQuestionnaireTaskFactory(module);
  }

  /**
   * Static route to the provider method on a passed-in module, with the same non-null rule.
   */
  public static Task proxyProvidesSaveQuestionnaireTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSaveQuestionnaireTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
