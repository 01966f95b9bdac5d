/*
 * Fills the userUtilities field of a CheckPasswordTokenTask from a Provider. The static create
 * factory builds the injector. injectMembers takes one value from the provider per call and passes
 * it to the static setter, which assigns the field directly.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckPasswordTokenTask_MembersInjector
    implements MembersInjector<CheckPasswordTokenTask> {
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  public CheckPasswordTokenTask_MembersInjector(
      Provider<AbstractUserUtilities> userUtilitiesProvider) {  
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  public static MembersInjector<CheckPasswordTokenTask> create(
      Provider<AbstractUserUtilities> userUtilitiesProvider) {
    return new CheckPasswordTokenTask_MembersInjector(userUtilitiesProvider);
  }

  @Override
  public void injectMembers(CheckPasswordTokenTask instance) {
    // A fresh get() on each call means each injected task receives whatever the provider yields at
    // that moment.
    injectUserUtilities(instance, userUtilitiesProvider.get());
  }

  public static void injectUserUtilities(
      CheckPasswordTokenTask instance, AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }
}
