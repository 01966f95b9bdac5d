/*
 * Supplies a SendUserFeedbackTask with its user utilities. The provider is stored once. Each
 * injectMembers call draws a value from it and assigns that value to the task's userUtilities
 * field through the static injectUserUtilities, which can also be called directly.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendUserFeedbackTask_MembersInjector implements MembersInjector<SendUserFeedbackTask> {
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  public SendUserFeedbackTask_MembersInjector(Provider<AbstractUserUtilities> userUtilitiesProvider) {  
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  public static MembersInjector<SendUserFeedbackTask> create(Provider<AbstractUserUtilities> userUtilitiesProvider) {  
    return new SendUserFeedbackTask_MembersInjector(userUtilitiesProvider);
  }

  @Override
  public void injectMembers(SendUserFeedbackTask instance) {  
    // The provider is asked here, on each injection, rather than when the injector is built.
    injectUserUtilities(instance, userUtilitiesProvider.get());
  }

  public static void injectUserUtilities(SendUserFeedbackTask instance, AbstractUserUtilities userUtilities) {  
    instance.userUtilities = userUtilities;
  }
}
