/*
 * Dagger members injector that sets the two injected fields of a DownloadProgressService from
 * their Providers when injectMembers runs. Both are resolved eagerly with get(), with no Lazy
 * wrapping, and the engage utilities field is left to the service constructor.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadProgressService_MembersInjector implements MembersInjector<DownloadProgressService> {
  private final Provider<AbstractDownloadProgressUtilities> downloadProgressUtilitiesProvider;

  private final Provider<AbstractDownloadService> downloadServiceProvider;

  public DownloadProgressService_MembersInjector(
      Provider<AbstractDownloadProgressUtilities> downloadProgressUtilitiesProvider,
      Provider<AbstractDownloadService> downloadServiceProvider) {
    this.downloadProgressUtilitiesProvider = downloadProgressUtilitiesProvider;
    this.downloadServiceProvider = downloadServiceProvider;
  }

  public static MembersInjector<DownloadProgressService> create(
      Provider<AbstractDownloadProgressUtilities> downloadProgressUtilitiesProvider,
      Provider<AbstractDownloadService> downloadServiceProvider) {
    return new DownloadProgressService_MembersInjector(
        downloadProgressUtilitiesProvider, downloadServiceProvider);
  }

  @Override
  public void injectMembers(DownloadProgressService instance) {
    // Each get() runs once per injected instance, and both fields must be non-null before the
    // service constructor calls init on the utilities.
    injectDownloadProgressUtilities(instance, downloadProgressUtilitiesProvider.get());
    injectDownloadService(instance, downloadServiceProvider.get());
  }

  public static void injectDownloadProgressUtilities(
      DownloadProgressService instance,
      AbstractDownloadProgressUtilities downloadProgressUtilities) {
    // Plain field assignment, possible because the field is package-private and this class sits in
    // the same package.
    instance.downloadProgressUtilities = downloadProgressUtilities;
  }

  public static void injectDownloadService(
      DownloadProgressService instance, AbstractDownloadService downloadService) {
    instance.downloadService = downloadService;
  }
}
