/*
 * Implements Dagger's MembersInjector for BindPhoneTask. It holds a single Provider and, in
 * injectMembers, assigns its value directly to the task's package-private userUtilities field.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhoneTask_MembersInjector implements MembersInjector<BindPhoneTask> {
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  public BindPhoneTask_MembersInjector(Provider<AbstractUserUtilities> userUtilitiesProvider) {
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  public static MembersInjector<BindPhoneTask> create(
      Provider<AbstractUserUtilities> userUtilitiesProvider) {
    return new BindPhoneTask_MembersInjector(userUtilitiesProvider);
  }

  /**
   * This static setter lets the field be assigned without a provider, which is possible because
   * this class shares the task's package.
   */
  public static void injectUserUtilities(BindPhoneTask instance,
      AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }

  @Override
  public void injectMembers(BindPhoneTask instance) {
    injectUserUtilities(instance, userUtilitiesProvider.get());
  }
}
