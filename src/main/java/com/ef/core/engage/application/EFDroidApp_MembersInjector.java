/*
 * Dagger members injector that fills EFDroidApp's userUtilities field from a provider.
 */
package com.ef.core.engage.application;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EFDroidApp_MembersInjector implements MembersInjector<EFDroidApp> {
  private final Provider<AbstractEngageUserUtilities> userUtilitiesProvider;

  public EFDroidApp_MembersInjector(Provider<AbstractEngageUserUtilities> userUtilitiesProvider) {
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  public static MembersInjector<EFDroidApp> create(
      Provider<AbstractEngageUserUtilities> userUtilitiesProvider) {
    return new EFDroidApp_MembersInjector(userUtilitiesProvider);
  }

  @Override
  public void injectMembers(EFDroidApp instance) {
    // Asks the provider for a value on each injection and assigns it through the static helper.
    injectUserUtilities(instance, userUtilitiesProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and in this package.
   */
  public static void injectUserUtilities(
      EFDroidApp instance, AbstractEngageUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }
}
