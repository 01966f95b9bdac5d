/*
 * Dagger members injector for BindPhoneFlow. injectMembers fetches one Task from the stored
 * Provider and assigns it to the flow's package-private field. The static injectBindPhoneTask does
 * the same with a ready Task, and create is a factory that does the same as the constructor.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhoneFlow_MembersInjector implements MembersInjector<BindPhoneFlow> {
  private final Provider<Task> bindPhoneTaskProvider;

  public BindPhoneFlow_MembersInjector(Provider<Task> bindPhoneTaskProvider) {
    this.bindPhoneTaskProvider = bindPhoneTaskProvider;
  }

  public static MembersInjector<BindPhoneFlow> create(Provider<Task> bindPhoneTaskProvider) {
    return new BindPhoneFlow_MembersInjector(bindPhoneTaskProvider);
  }

  @Override
  public void injectMembers(BindPhoneFlow instance) {
    injectBindPhoneTask(instance, bindPhoneTaskProvider.get());
  }

  public static void injectBindPhoneTask(BindPhoneFlow instance, Task bindPhoneTask) {
    instance.bindPhoneTask = bindPhoneTask;
  }
}
