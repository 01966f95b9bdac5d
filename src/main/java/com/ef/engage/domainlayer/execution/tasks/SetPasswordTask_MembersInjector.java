/*
 * Supplies the user utilities field of a SetPasswordTask from a provider stored at construction.
 * injectMembers asks that provider for a value on each call, while the static injectUserUtilities
 * assigns a given value directly. The direct assignment relies on the field being package-private
 * in this same package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

public final class SetPasswordTask_MembersInjector implements MembersInjector<SetPasswordTask> {
  private final javax.inject.Provider<AbstractUserUtilities> userUtilitiesProvider;

  public SetPasswordTask_MembersInjector(
      javax.inject.Provider<AbstractUserUtilities> userUtilitiesProvider) {
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  public static MembersInjector<SetPasswordTask> create(
      javax.inject.Provider<AbstractUserUtilities> userUtilitiesProvider) {  
      return new SetPasswordTask_MembersInjector(userUtilitiesProvider);
  }


  public static void injectUserUtilities(SetPasswordTask instance, AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }

  @Override
  public void injectMembers(SetPasswordTask instance) {
    injectUserUtilities(instance, userUtilitiesProvider.get());
  }
}
