/*
 * Sets the Task field of GetScholarBadgeProgressFlow using a Provider captured once, either by the
 * constructor or through the static create factory.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetScholarBadgeProgressFlow_MembersInjector
    implements MembersInjector<GetScholarBadgeProgressFlow> {
  private final Provider<Task> getScholarBadgeProgressTaskProvider;

  public GetScholarBadgeProgressFlow_MembersInjector(
      Provider<Task> getScholarBadgeProgressTaskProvider) {
    this.getScholarBadgeProgressTaskProvider = getScholarBadgeProgressTaskProvider;
  }

  public static MembersInjector<GetScholarBadgeProgressFlow> create(
      Provider<Task> getScholarBadgeProgressTaskProvider) {
    return new GetScholarBadgeProgressFlow_MembersInjector(getScholarBadgeProgressTaskProvider);
  }

  @Override
  public void injectMembers(GetScholarBadgeProgressFlow instance) {
    // Every injection makes its own get() call on the provider and forwards the result to the
    // static setter; the provider's binding decides whether that yields a new or a shared Task.
    injectGetScholarBadgeProgressTask(instance, getScholarBadgeProgressTaskProvider.get());
  }

  public static void injectGetScholarBadgeProgressTask(GetScholarBadgeProgressFlow instance,
      Task getScholarBadgeProgressTask) {
    instance.getScholarBadgeProgressTask = getScholarBadgeProgressTask;
  }
}
