/*
 * Sets the one task field of a CheckPasswordTokenFlow. create or the constructor keeps the
 * provider, and each injectMembers call fetches one task from it and writes it through the static
 * setter.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckPasswordTokenFlow_MembersInjector implements MembersInjector<CheckPasswordTokenFlow> {
  private final Provider<Task> checkPasswordTokenTaskProvider;

  public CheckPasswordTokenFlow_MembersInjector(Provider<Task> checkPasswordTokenTaskProvider) {
    this.checkPasswordTokenTaskProvider = checkPasswordTokenTaskProvider;
  }

  public static MembersInjector<CheckPasswordTokenFlow> create(Provider<Task> checkPasswordTokenTaskProvider) {
    return new CheckPasswordTokenFlow_MembersInjector(checkPasswordTokenTaskProvider);
  }

  @Override
  public void injectMembers(CheckPasswordTokenFlow instance) {
    injectCheckPasswordTokenTask(instance, checkPasswordTokenTaskProvider.get());
  }

  /**
   * Writes the package-visible field directly, with no null check, so it can also be called on its
   * own to put a chosen task in place.
   */
  public static void injectCheckPasswordTokenTask(CheckPasswordTokenFlow instance, Task checkPasswordTokenTask) {
    instance.checkPasswordTokenTask = checkPasswordTokenTask;
  }
}
