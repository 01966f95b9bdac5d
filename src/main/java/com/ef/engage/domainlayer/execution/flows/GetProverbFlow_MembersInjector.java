/*
 * Writes the Task field of GetProverbFlow from a Provider stored at construction; create is a
 * static factory that builds the same injector as the constructor.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetProverbFlow_MembersInjector implements MembersInjector<GetProverbFlow> {
  private final Provider<Task> getProverbTaskProvider;

  public GetProverbFlow_MembersInjector(Provider<Task> getProverbTaskProvider) {
    this.getProverbTaskProvider = getProverbTaskProvider;
  }

  public static MembersInjector<GetProverbFlow> create(Provider<Task> getProverbTaskProvider) {
    return new GetProverbFlow_MembersInjector(getProverbTaskProvider);
  }

  @Override
  public void injectMembers(GetProverbFlow instance) {
    // Each injection calls get() once and passes the result to the static setter, so what a flow
    // receives depends on how the provider's binding is scoped.
    injectGetProverbTask(instance, getProverbTaskProvider.get());
  }

  public static void injectGetProverbTask(GetProverbFlow instance, Task getProverbTask) {
    instance.getProverbTask = getProverbTask;
  }
}
