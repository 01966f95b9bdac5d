/*
 * Fills the Task field of GetThirdPartyLoginInfoFlow from a Provider held in a final field, built
 * either by the constructor or by the equivalent static create.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetThirdPartyLoginInfoFlow_MembersInjector
    implements MembersInjector<GetThirdPartyLoginInfoFlow> {
  private final Provider<Task> getThirdPartyLoginInfoTaskProvider;

  public GetThirdPartyLoginInfoFlow_MembersInjector(
      Provider<Task> getThirdPartyLoginInfoTaskProvider) {
    this.getThirdPartyLoginInfoTaskProvider = getThirdPartyLoginInfoTaskProvider;
  }

  public static MembersInjector<GetThirdPartyLoginInfoFlow> create(
      Provider<Task> getThirdPartyLoginInfoTaskProvider) {
    return new GetThirdPartyLoginInfoFlow_MembersInjector(getThirdPartyLoginInfoTaskProvider);
  }

  @Override
  public void injectMembers(GetThirdPartyLoginInfoFlow instance) {
    // Pulls one Task per call and writes it through the static setter, which assigns the field
    // directly and throws NullPointerException on a null instance.
    injectGetThirdPartyLoginInfoTask(instance, getThirdPartyLoginInfoTaskProvider.get());
  }

  public static void injectGetThirdPartyLoginInfoTask(GetThirdPartyLoginInfoFlow instance,
      Task getThirdPartyLoginInfoTask) {
    instance.getThirdPartyLoginInfoTask = getThirdPartyLoginInfoTask;
  }
}
