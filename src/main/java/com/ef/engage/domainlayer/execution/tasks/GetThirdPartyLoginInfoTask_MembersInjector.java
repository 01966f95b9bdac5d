/*
 * Sets GetThirdPartyLoginInfoTask's single user-utilities field. The constructor and create store
 * the provider without calling it. injectMembers calls get() once per injected instance and
 * assigns the result through the static setter, which can reach the package-private field because
 * both classes share a package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetThirdPartyLoginInfoTask_MembersInjector implements MembersInjector<GetThirdPartyLoginInfoTask> {
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  public GetThirdPartyLoginInfoTask_MembersInjector(Provider<AbstractUserUtilities> userUtilitiesProvider) {  
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  public static MembersInjector<GetThirdPartyLoginInfoTask> create(Provider<AbstractUserUtilities> userUtilitiesProvider) {
      return new GetThirdPartyLoginInfoTask_MembersInjector(userUtilitiesProvider);
  }

  @Override
  public void injectMembers(GetThirdPartyLoginInfoTask instance) {  
    injectUserUtilities(instance, userUtilitiesProvider.get());
  }

  public static void injectUserUtilities(GetThirdPartyLoginInfoTask instance, AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }
}
