/*
 * Sets the progressUtilities field of a PersistProgressTask from a Provider of
 * AbstractProgressUtilities. injectMembers pulls one value from the provider on each call and
 * routes it through the static injectProgressUtilities setter. That setter assigns the field
 * directly, so the field must be visible within this package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersistProgressTask_MembersInjector implements MembersInjector<PersistProgressTask> {
  private final Provider<AbstractProgressUtilities> progressUtilitiesProvider;

  public PersistProgressTask_MembersInjector(Provider<AbstractProgressUtilities> progressUtilitiesProvider) {  
    this.progressUtilitiesProvider = progressUtilitiesProvider;
  }

  public static MembersInjector<PersistProgressTask> create(Provider<AbstractProgressUtilities> progressUtilitiesProvider) {  
    return new PersistProgressTask_MembersInjector(progressUtilitiesProvider);
  }

  @Override
  public void injectMembers(PersistProgressTask instance) {  
    // The provider is asked here, at injection time, not when the injector is created.
    injectProgressUtilities(instance, progressUtilitiesProvider.get());
  }

  public static void injectProgressUtilities(PersistProgressTask instance, AbstractProgressUtilities progressUtilities) {  
    instance.progressUtilities = progressUtilities;
  }
}
