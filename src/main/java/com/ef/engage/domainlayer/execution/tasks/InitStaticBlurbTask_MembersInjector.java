/*
 * Fills InitStaticBlurbTask's user and localization utilities fields from providers. The
 * constructor and create hold the providers without resolving them. injectMembers calls get() on
 * each and assigns the values through static setters. The fields are protected, so these setters
 * reach them from the same package, and each setter can also be used on its own.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitStaticBlurbTask_MembersInjector implements MembersInjector<InitStaticBlurbTask> {
  private final Provider<User> userProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  public InitStaticBlurbTask_MembersInjector(Provider<User> userProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {  
    this.userProvider = userProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
  }

  public static MembersInjector<InitStaticBlurbTask> create(Provider<User> userProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {
      return new InitStaticBlurbTask_MembersInjector(userProvider, localizationUtilitiesProvider);
  }

  @Override
  public void injectMembers(InitStaticBlurbTask instance) {  
    injectUser(instance, userProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
  }

  public static void injectUser(InitStaticBlurbTask instance, User user) {
    instance.user = user;
  }

  public static void injectLocalizationUtilities(InitStaticBlurbTask instance, AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }
}
