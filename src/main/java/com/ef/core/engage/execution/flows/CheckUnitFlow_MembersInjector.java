/*
 * Dagger members injector for CheckUnitFlow's package-visible checkUnitTask field. The constructor
 * and create only store the provider. injectMembers asks the provider for a Task and assigns it
 * through the static injectCheckUnitTask helper.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckUnitFlow_MembersInjector implements MembersInjector<CheckUnitFlow> {
  private final Provider<Task> checkUnitTaskProvider;

  public CheckUnitFlow_MembersInjector(Provider<Task> checkUnitTaskProvider) {
    this.checkUnitTaskProvider = checkUnitTaskProvider;
  }

  public static MembersInjector<CheckUnitFlow> create(Provider<Task> checkUnitTaskProvider) {
    return new CheckUnitFlow_MembersInjector(checkUnitTaskProvider);
  }

  @Override
  public void injectMembers(CheckUnitFlow instance) {
    // get() is called on every injection, so each call of injectMembers assigns whatever Task the
    // provider's binding yields at that moment.
    injectCheckUnitTask(instance, checkUnitTaskProvider.get());
  }

  public static void injectCheckUnitTask(CheckUnitFlow instance, Task checkUnitTask) {
    instance.checkUnitTask = checkUnitTask;
  }
}
