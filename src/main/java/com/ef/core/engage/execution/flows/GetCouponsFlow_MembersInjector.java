/*
 * Dagger members injector for GetCouponsFlow's package-visible getCouponsTask field. The
 * constructor and create only store the provider. injectMembers fetches one Task per call and
 * assigns it through the static injectGetCouponsTask helper, which can also set the field
 * directly.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetCouponsFlow_MembersInjector implements MembersInjector<GetCouponsFlow> {
  private final Provider<Task> getCouponsTaskProvider;

  public GetCouponsFlow_MembersInjector(Provider<Task> getCouponsTaskProvider) {
    this.getCouponsTaskProvider = getCouponsTaskProvider;
  }

  public static MembersInjector<GetCouponsFlow> create(Provider<Task> getCouponsTaskProvider) {
    return new GetCouponsFlow_MembersInjector(getCouponsTaskProvider);
  }

  @Override
  public void injectMembers(GetCouponsFlow instance) {
    injectGetCouponsTask(instance, getCouponsTaskProvider.get());
  }

  public static void injectGetCouponsTask(GetCouponsFlow instance, Task getCouponsTask) {
    instance.getCouponsTask = getCouponsTask;
  }
}
