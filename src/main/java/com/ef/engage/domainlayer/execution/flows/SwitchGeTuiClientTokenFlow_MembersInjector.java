/*
 * Writes SwitchGeTuiClientTokenFlow's one Task field through Dagger's MembersInjector. create
 * wraps the provider, and each injectMembers call takes a Task from it and passes it to the static
 * injectSwitchGeTuiClientTokenTask.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchGeTuiClientTokenFlow_MembersInjector
    implements MembersInjector<SwitchGeTuiClientTokenFlow> {
  private final Provider<Task> switchGeTuiClientTokenTaskProvider;

  public SwitchGeTuiClientTokenFlow_MembersInjector(
      Provider<Task> switchGeTuiClientTokenTaskProvider) {
    this.switchGeTuiClientTokenTaskProvider = switchGeTuiClientTokenTaskProvider;
  }

  public static MembersInjector<SwitchGeTuiClientTokenFlow> create(
      Provider<Task> switchGeTuiClientTokenTaskProvider) {
    return new SwitchGeTuiClientTokenFlow_MembersInjector(switchGeTuiClientTokenTaskProvider);
  }

  @Override
  public void injectMembers(SwitchGeTuiClientTokenFlow instance) {
    injectSwitchGeTuiClientTokenTask(instance, switchGeTuiClientTokenTaskProvider.get());
  }

  /**
   * Assigns the field directly, so the field has to stay package-visible; a caller can also invoke
   * this with any Task and bypass the provider entirely.
   */
  public static void injectSwitchGeTuiClientTokenTask(
      SwitchGeTuiClientTokenFlow instance, Task switchGeTuiClientTokenTask) {
    instance.switchGeTuiClientTokenTask = switchGeTuiClientTokenTask;
  }
}
