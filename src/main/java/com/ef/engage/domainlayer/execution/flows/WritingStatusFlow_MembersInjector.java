/*
 * Fills the writingStatus field of a WritingStatusFlow with a Task taken from a Provider. create()
 * wraps a provider in an injector, and injectMembers() then assigns the field on each instance it
 * is given.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WritingStatusFlow_MembersInjector
    implements MembersInjector<WritingStatusFlow> {
  private final Provider<Task> writingStatusProvider;

  public WritingStatusFlow_MembersInjector(Provider<Task> writingStatusProvider) {
    this.writingStatusProvider = writingStatusProvider;
  }

  public static MembersInjector<WritingStatusFlow> create(
      Provider<Task> writingStatusProvider) {
    return new WritingStatusFlow_MembersInjector(writingStatusProvider);
  }

  @Override
  public void injectMembers(WritingStatusFlow instance) {
    // Calls get() on the provider once for each instance injected, and the task it returns is
    // stored on that flow.
    injectWritingStatus(instance, writingStatusProvider.get());
  }

  public static void injectWritingStatus(
      WritingStatusFlow instance, Task writingStatus) {
    // Writes the package-private field directly, so this class has to stay in the same package as
    // WritingStatusFlow.
    instance.writingStatus = writingStatus;
  }
}
