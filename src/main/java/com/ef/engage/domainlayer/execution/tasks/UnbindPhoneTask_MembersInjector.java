/*
 * Sets the user utilities field of an UnbindPhoneTask from a Dagger provider. injectMembers takes
 * one value from the provider per call and passes it to the static setter. The setter assigns the
 * package-private field, so it must sit in the task's package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnbindPhoneTask_MembersInjector implements MembersInjector<UnbindPhoneTask> {
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  public UnbindPhoneTask_MembersInjector(Provider<AbstractUserUtilities> userUtilitiesProvider) {
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  public static MembersInjector<UnbindPhoneTask> create(
      Provider<AbstractUserUtilities> userUtilitiesProvider) {
    return new UnbindPhoneTask_MembersInjector(userUtilitiesProvider);
  }

  @Override
  public void injectMembers(UnbindPhoneTask instance) {
    injectUserUtilities(instance, userUtilitiesProvider.get());
  }

  public static void injectUserUtilities(UnbindPhoneTask instance,
      AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }
}
