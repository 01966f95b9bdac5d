/*
 * Holds one provider for each injected field of GetMinAppVersionTask and copies a value from each
 * into a task on injectMembers. The static setters instead assign a single field from a value the
 * caller supplies.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.BaasConfig;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetMinAppVersionTask_MembersInjector
    implements MembersInjector<GetMinAppVersionTask> {
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;
  private final Provider<BaasConfig> baasConfigProvider;
  private final Provider<User> userProvider;

  /**
   * Keeps the three providers without calling them; values are obtained only during injectMembers.
   */
  public GetMinAppVersionTask_MembersInjector(
      Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<BaasConfig> baasConfigProvider,
      Provider<User> userProvider) {
    this.userUtilitiesProvider = userUtilitiesProvider;
    this.baasConfigProvider = baasConfigProvider;
    this.userProvider = userProvider;
  }

  /**
   * Factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<GetMinAppVersionTask> create(
      Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<BaasConfig> baasConfigProvider,
      Provider<User> userProvider) {
    return new GetMinAppVersionTask_MembersInjector(userUtilitiesProvider, baasConfigProvider, userProvider);
  }

  @Override
  public void injectMembers(GetMinAppVersionTask instance) {
    // All three fields are set on every call, overwriting any value a static setter placed
    // earlier.
    instance.userUtilities = userUtilitiesProvider.get();
    instance.baasConfig = baasConfigProvider.get();
    instance.user = userProvider.get();
  }

  public static void injectUserUtilities(
      GetMinAppVersionTask instance, AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }

  public static void injectBaasConfig(
      GetMinAppVersionTask instance, BaasConfig baasConfig) {
    instance.baasConfig = baasConfig;
  }

  public static void injectUser(GetMinAppVersionTask instance, User user) {
    instance.user = user;
  }
}
