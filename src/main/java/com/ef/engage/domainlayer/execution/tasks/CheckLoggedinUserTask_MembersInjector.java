/*
 * Fills the userUtilities field of a CheckLoggedinUserTask from a Provider. The static create
 * factory builds the injector. injectMembers fetches one value from the provider and hands it to
 * the static setter, which writes the field directly.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckLoggedinUserTask_MembersInjector
    implements MembersInjector<CheckLoggedinUserTask> {
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  public CheckLoggedinUserTask_MembersInjector(
      Provider<AbstractUserUtilities> userUtilitiesProvider) {  
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  public static MembersInjector<CheckLoggedinUserTask> create(
      Provider<AbstractUserUtilities> userUtilitiesProvider) {
    return new CheckLoggedinUserTask_MembersInjector(userUtilitiesProvider);
  }

  @Override
  public void injectMembers(CheckLoggedinUserTask instance) {
    // get() is called on every injection, so whether tasks share one utilities object depends on
    // what the provider returns.
    injectUserUtilities(instance, userUtilitiesProvider.get());
  }

  public static void injectUserUtilities(CheckLoggedinUserTask instance,
      AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }
}
