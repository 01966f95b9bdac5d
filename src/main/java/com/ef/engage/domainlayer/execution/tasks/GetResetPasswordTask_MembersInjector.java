/*
 * Injects the user utilities and the user into a GetResetPasswordTask from two providers, or
 * assigns either field alone through the static setters.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetResetPasswordTask_MembersInjector
    implements MembersInjector<GetResetPasswordTask> {
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;
  private final Provider<User> userProvider;

  /**
   * Stores the providers without calling them; values are fetched each time injectMembers runs.
   */
  public GetResetPasswordTask_MembersInjector(
      Provider<AbstractUserUtilities> userUtilitiesProvider, Provider<User> userProvider) {
    this.userUtilitiesProvider = userUtilitiesProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<GetResetPasswordTask> create(
      Provider<AbstractUserUtilities> userUtilitiesProvider, Provider<User> userProvider) {
    return new GetResetPasswordTask_MembersInjector(userUtilitiesProvider, userProvider);
  }

  @Override
  public void injectMembers(GetResetPasswordTask instance) {
    // Both fields are replaced on every call, so values set earlier through the static setters do
    // not survive.
    instance.userUtilities = userUtilitiesProvider.get();
    instance.user = userProvider.get();
  }

  public static void injectUserUtilities(
      GetResetPasswordTask instance, AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }

  public static void injectUser(GetResetPasswordTask instance, User user) {
    instance.user = user;
  }
}
