/*
 * Assigns the Task field of GetResetPasswordFlow from a Provider kept in a final field; create and
 * the constructor build the same injector.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetResetPasswordFlow_MembersInjector
    implements MembersInjector<GetResetPasswordFlow> {
  private final Provider<Task> getResetPasswordTaskProvider;

  public GetResetPasswordFlow_MembersInjector(Provider<Task> getResetPasswordTaskProvider) {
    this.getResetPasswordTaskProvider = getResetPasswordTaskProvider;
  }

  public static MembersInjector<GetResetPasswordFlow> create(
      Provider<Task> getResetPasswordTaskProvider) {
    return new GetResetPasswordFlow_MembersInjector(getResetPasswordTaskProvider);
  }

  @Override
  public void injectMembers(GetResetPasswordFlow instance) {
    // A Task is requested from the provider on every call and written straight into the flow
    // through the static setter, which callers may also use directly with a Task they already
    // hold.
    injectGetResetPasswordTask(instance, getResetPasswordTaskProvider.get());
  }

  public static void injectGetResetPasswordTask(GetResetPasswordFlow instance,
      Task getResetPasswordTask) {
    instance.getResetPasswordTask = getResetPasswordTask;
  }
}
