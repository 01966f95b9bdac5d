/*
 * Supplies a Dagger graph with the Task from TaskProviderModule.providesSendUserFeedbackTask. The
 * factory keeps its module from construction and checks each delegated result for null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSendUserFeedbackTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSendUserFeedbackTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Nothing is cached, so each get reaches the module again, and null raises
    // NullPointerException carrying this text.
    return Preconditions.checkNotNull(module.providesSendUserFeedbackTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSendUserFeedbackTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSendUserFeedbackTaskFactory(module);
  }

  /**
   * Lets code holding a module call the provider method directly, with the same null guard as get.
   */
  public static Task proxyProvidesSendUserFeedbackTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSendUserFeedbackTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
