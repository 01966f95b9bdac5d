/*
 * Sets the single task field of a ClientLogFlow from one provider. injectMembers fetches a task
 * with get() once per call and stores it through the static setter, which writes the
 * package-visible field without any null check.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientLogFlow_MembersInjector implements MembersInjector<ClientLogFlow> {
  private final Provider<Task> clientLogTaskProvider;

  public ClientLogFlow_MembersInjector(Provider<Task> clientLogTaskProvider) {
    this.clientLogTaskProvider = clientLogTaskProvider;
  }

  public static MembersInjector<ClientLogFlow> create(Provider<Task> clientLogTaskProvider) {
    return new ClientLogFlow_MembersInjector(clientLogTaskProvider);
  }

  @Override
  public void injectMembers(ClientLogFlow instance) {
    injectClientLogTask(instance, clientLogTaskProvider.get());
  }

  public static void injectClientLogTask(ClientLogFlow instance, Task clientLogTask) {
    instance.clientLogTask = clientLogTask;
  }
}
