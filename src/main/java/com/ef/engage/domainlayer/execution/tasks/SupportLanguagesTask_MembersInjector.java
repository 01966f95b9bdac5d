/*
 * Dagger members injector for SupportLanguagesTask. It keeps providers for the localization
 * utilities and the user utilities. injectMembers takes one instance from each provider and writes
 * them into the task's protected fields.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SupportLanguagesTask_MembersInjector implements MembersInjector<SupportLanguagesTask> {
  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  public SupportLanguagesTask_MembersInjector(Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider, Provider<AbstractUserUtilities> userUtilitiesProvider) {
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  public static MembersInjector<SupportLanguagesTask> create(Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider, Provider<AbstractUserUtilities> userUtilitiesProvider) {
    return new SupportLanguagesTask_MembersInjector(localizationUtilitiesProvider, userUtilitiesProvider);
  }

  @Override
  public void injectMembers(SupportLanguagesTask instance) {
    // Localization utilities are set before user utilities, and each provider is asked once for
    // each task that is injected.
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
    injectUserUtilities(instance, userUtilitiesProvider.get());
  }

  /**
   * Static, so the field can be set without a provider; the field is protected, so this setter
   * must stay in the task's package.
   */
  public static void injectLocalizationUtilities(SupportLanguagesTask instance,
      AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  /**
   * Static setter for userUtilities, with the same package requirement as the one above.
   */
  public static void injectUserUtilities(SupportLanguagesTask instance,
      AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }
}
