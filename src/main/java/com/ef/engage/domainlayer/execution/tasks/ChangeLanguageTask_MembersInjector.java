/*
 * Implements Dagger's MembersInjector for ChangeLanguageTask. It keeps one Provider for the
 * localization utilities and, in injectMembers, assigns its value directly to the task's protected
 * field. This works because both classes are in the same package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeLanguageTask_MembersInjector implements MembersInjector<ChangeLanguageTask> {
  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  public ChangeLanguageTask_MembersInjector(
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
  }

  public static MembersInjector<ChangeLanguageTask> create(
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {
    // The factory only wraps the provider, and nothing is requested from it until injection runs.
    return new ChangeLanguageTask_MembersInjector(localizationUtilitiesProvider);
  }

  public static void injectLocalizationUtilities(ChangeLanguageTask instance,
      AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  @Override
  public void injectMembers(ChangeLanguageTask instance) {
    // Each injection calls get() once, so the task receives whatever instance the provider
    // supplies at that moment.
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
  }
}
