/*
 * Fills both injected fields of a SendCodeTask: its user utilities and its User. Each
 * injectMembers call asks the two providers for one value each. It sets userUtilities first and
 * then user, through two static setters that can also be called separately. Both providers are
 * stored in constructor order and never replaced.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendCodeTask_MembersInjector implements MembersInjector<SendCodeTask> {
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  /**
   * Supplies the task's user field, drawn on every injectMembers call.
   */
  private final Provider<User> userProvider;

  public SendCodeTask_MembersInjector(Provider<AbstractUserUtilities> userUtilitiesProvider, Provider<User> userProvider) {  
    this.userUtilitiesProvider = userUtilitiesProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<SendCodeTask> create(Provider<AbstractUserUtilities> userUtilitiesProvider, Provider<User> userProvider) {  
    return new SendCodeTask_MembersInjector(userUtilitiesProvider, userProvider);
  }

  @Override
  public void injectMembers(SendCodeTask instance) {  
    // Each setter writes a different field, so neither assignment depends on the other.
    injectUserUtilities(instance, userUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectUser(SendCodeTask instance, User user) {  
    instance.user = user;
  }

  public static void injectUserUtilities(SendCodeTask instance, AbstractUserUtilities userUtilities) {  
    instance.userUtilities = userUtilities;
  }
}
