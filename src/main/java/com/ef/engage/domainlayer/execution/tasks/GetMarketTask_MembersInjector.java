/*
 * Fills the single injected field of a GetMarketTask, either from its held provider through
 * injectMembers or directly through the static setter.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetMarketTask_MembersInjector implements MembersInjector<GetMarketTask> {
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  /**
   * The provider is kept and not called until injectMembers runs.
   */
  public GetMarketTask_MembersInjector(Provider<AbstractUserUtilities> userUtilitiesProvider) {
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  public static MembersInjector<GetMarketTask> create(
      Provider<AbstractUserUtilities> userUtilitiesProvider) {
    return new GetMarketTask_MembersInjector(userUtilitiesProvider);
  }

  @Override
  public void injectMembers(GetMarketTask instance) {
    instance.userUtilities = userUtilitiesProvider.get();
  }

  /**
   * Sets the field from a chosen instance without touching the provider; a later injectMembers
   * call replaces it.
   */
  public static void injectUserUtilities(
      GetMarketTask instance, AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }
}
