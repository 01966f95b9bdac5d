/*
 * Gives a ThirdPartyIdentityViewModel its user and user service through Dagger's MembersInjector
 * contract. The constructor and create store the two providers. injectMembers draws one value from
 * each, user first, and passes them to the static setters. Those setters write the view model's
 * user and userService fields directly, so the fields must remain visible in this package.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThirdPartyIdentityViewModel_MembersInjector
    implements MembersInjector<ThirdPartyIdentityViewModel> {
  private final Provider<User> userProvider;

  private final Provider<AbstractUserService> userServiceProvider;

  public ThirdPartyIdentityViewModel_MembersInjector(
      Provider<User> userProvider, Provider<AbstractUserService> userServiceProvider) {
    this.userProvider = userProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<ThirdPartyIdentityViewModel> create(
      Provider<User> userProvider, Provider<AbstractUserService> userServiceProvider) {
    return new ThirdPartyIdentityViewModel_MembersInjector(userProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(ThirdPartyIdentityViewModel instance) {
    injectUser(instance, userProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectUser(ThirdPartyIdentityViewModel instance, User user) {
    instance.user = user;
  }

  public static void injectUserService(
      ThirdPartyIdentityViewModel instance, AbstractUserService userService) {
    instance.userService = userService;
  }
}
