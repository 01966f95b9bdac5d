/*
 * Sets the downloadUtilities field of a CertificationListViewModel, either from a Provider through
 * injectMembers or from a given value through the static helper.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertificationListViewModel_MembersInjector implements MembersInjector<CertificationListViewModel> {
  private final Provider<AbstractDownloadUtilities> downloadUtilitiesProvider;

  public CertificationListViewModel_MembersInjector(Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {
    this.downloadUtilitiesProvider = downloadUtilitiesProvider;
  }

  public static MembersInjector<CertificationListViewModel> create(Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {
    return new CertificationListViewModel_MembersInjector(downloadUtilitiesProvider);
}

  @Override
  public void injectMembers(CertificationListViewModel instance) {
    // Calls the provider on each injection and assigns the result straight to the field, so that
    // field must be visible within this package.
    injectDownloadUtilities(instance, downloadUtilitiesProvider.get());
  }

  public static void injectDownloadUtilities(CertificationListViewModel instance, AbstractDownloadUtilities downloadUtilities) {
    instance.downloadUtilities = downloadUtilities;
  }
}
