/*
 * Sets the user utilities field of an UpdateMemberSettingTask from a Dagger provider. create and
 * the constructor only store the provider. injectMembers reads it once per call and hands the
 * value to the static injectUserUtilities, which can also be called directly to set the field.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateMemberSettingTask_MembersInjector implements MembersInjector<UpdateMemberSettingTask> {
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  public UpdateMemberSettingTask_MembersInjector(
      Provider<AbstractUserUtilities> userUtilitiesProvider) {
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  public static MembersInjector<UpdateMemberSettingTask> create(
      Provider<AbstractUserUtilities> userUtilitiesProvider) {
    return new UpdateMemberSettingTask_MembersInjector(userUtilitiesProvider);
  }

  @Override
  public void injectMembers(UpdateMemberSettingTask instance) {
    injectUserUtilities(instance, userUtilitiesProvider.get());
  }

  public static void injectUserUtilities(UpdateMemberSettingTask instance,
      AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }
}
