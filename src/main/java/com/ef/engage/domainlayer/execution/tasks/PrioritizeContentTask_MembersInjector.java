/*
 * Supplies a PrioritizeContentTask with its download utilities. The provider is kept from
 * construction and read once for each injectMembers call. The result is assigned to the task's
 * downloadUtilities field through the static injectDownloadUtilities method.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrioritizeContentTask_MembersInjector implements MembersInjector<PrioritizeContentTask> {
  private final Provider<AbstractDownloadUtilities> downloadUtilitiesProvider;

  public PrioritizeContentTask_MembersInjector(Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {  
    this.downloadUtilitiesProvider = downloadUtilitiesProvider;
  }

  public static MembersInjector<PrioritizeContentTask> create(Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {  
    return new PrioritizeContentTask_MembersInjector(downloadUtilitiesProvider);
  }

  @Override
  public void injectMembers(PrioritizeContentTask instance) {  
    // Calling injectMembers a second time replaces the field with whatever the provider returns
    // then.
    injectDownloadUtilities(instance, downloadUtilitiesProvider.get());
  }

  public static void injectDownloadUtilities(PrioritizeContentTask instance, AbstractDownloadUtilities downloadUtilities) {  
    instance.downloadUtilities = downloadUtilities;
  }
}
