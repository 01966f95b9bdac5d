/*
 * Sets LegalPageTask's user-utilities field. The constructor and create keep the provider.
 * injectMembers calls get() once per instance and writes the value through the static setter,
 * which can reach the package-private field from this shared package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LegalPageTask_MembersInjector implements MembersInjector<LegalPageTask> {
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  public LegalPageTask_MembersInjector(Provider<AbstractUserUtilities> userUtilitiesProvider) {  
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  public static MembersInjector<LegalPageTask> create(Provider<AbstractUserUtilities> userUtilitiesProvider) {
      return new LegalPageTask_MembersInjector(userUtilitiesProvider);
  }

  @Override
  public void injectMembers(LegalPageTask instance) {  
    injectUserUtilities(instance, userUtilitiesProvider.get());
  }

  public static void injectUserUtilities(LegalPageTask instance, AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }
}
