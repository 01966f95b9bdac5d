/*
 * Dagger MembersInjector for UnbindPhoneFlow that holds one Provider<Task>. injectMembers gets a
 * task from it on each call and assigns it through the static inject method. That method writes
 * the package-private field directly, which works because both classes share a package.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnbindPhoneFlow_MembersInjector implements MembersInjector<UnbindPhoneFlow> {
  private final Provider<Task> unbindPhoneTaskProvider;

  public UnbindPhoneFlow_MembersInjector(Provider<Task> unbindPhoneTaskProvider) {
    this.unbindPhoneTaskProvider = unbindPhoneTaskProvider;
  }

  public static MembersInjector<UnbindPhoneFlow> create(Provider<Task> unbindPhoneTaskProvider) {
    return new UnbindPhoneFlow_MembersInjector(unbindPhoneTaskProvider);
  }

  @Override
  public void injectMembers(UnbindPhoneFlow instance) {
    injectUnbindPhoneTask(instance, unbindPhoneTaskProvider.get());
  }

  public static void injectUnbindPhoneTask(UnbindPhoneFlow instance, Task unbindPhoneTask) {
    instance.unbindPhoneTask = unbindPhoneTask;
  }
}
