/*
 * Injects an AbstractDownloadUtilities into the downloadUtilities field of a
 * CertificationListViewModel for Dagger.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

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
        // Each call asks the provider afresh, so whether instances are shared depends on how the
        // provider is bound.
        injectDownloadUtilities(instance, this.downloadUtilitiesProvider.get());
    }

    /**
     * Writes the field directly, so the field must be accessible from this package.
     */
    public static void injectDownloadUtilities(CertificationListViewModel instance, AbstractDownloadUtilities downloadUtilities) {
        instance.downloadUtilities = downloadUtilities;
    }
}
