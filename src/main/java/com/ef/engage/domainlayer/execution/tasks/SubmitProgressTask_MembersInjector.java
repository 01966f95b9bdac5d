/*
 * Dagger members injector for SubmitProgressTask. It keeps providers for the progress utilities
 * and for the User. injectMembers pulls one value from each provider and writes them into the
 * task's package-private fields, progress utilities first and user second.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitProgressTask_MembersInjector implements MembersInjector<SubmitProgressTask> {
  private final Provider<AbstractProgressUtilities> progressUtilitiesProvider;

  private final Provider<User> userProvider;

  public SubmitProgressTask_MembersInjector(Provider<AbstractProgressUtilities> progressUtilitiesProvider, Provider<User> userProvider) {
    this.progressUtilitiesProvider = progressUtilitiesProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<SubmitProgressTask> create(Provider<AbstractProgressUtilities> progressUtilitiesProvider, Provider<User> userProvider) {
    return new SubmitProgressTask_MembersInjector(progressUtilitiesProvider, userProvider);
  }

  @Override
  public void injectMembers(SubmitProgressTask instance) {
    // Each provider is asked once for each task that is injected.
    injectProgressUtilities(instance, progressUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
  }

  /**
   * Static, so the field can be set without a provider; it must stay in the task's package to
   * reach the field.
   */
  public static void injectProgressUtilities(SubmitProgressTask instance,
      AbstractProgressUtilities progressUtilities) {
    instance.progressUtilities = progressUtilities;
  }

  /**
   * Static setter for the user field, with the same package requirement as the one above.
   */
  public static void injectUser(SubmitProgressTask instance, User user) {
    instance.user = user;
  }
}
