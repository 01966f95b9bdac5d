/*
 * Fills the two injected fields of an UmbracoDownLoadImageTask, the user and the download
 * utilities, from Dagger providers. injectMembers takes one value from each provider per call and
 * hands it to the matching static setter. That setter writes the package-private field directly,
 * so this class must stay in the task's package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UmbracoDownLoadImageTask_MembersInjector implements MembersInjector<UmbracoDownLoadImageTask> {
  private final Provider<User> userProvider;

  private final Provider<AbstractDownloadUtilities> downloadUtilitiesProvider;

  public UmbracoDownLoadImageTask_MembersInjector(Provider<User> userProvider,
      Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {
    this.userProvider = userProvider;
    this.downloadUtilitiesProvider = downloadUtilitiesProvider;
  }

  public static MembersInjector<UmbracoDownLoadImageTask> create(Provider<User> userProvider,
      Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {
    return new UmbracoDownLoadImageTask_MembersInjector(userProvider, downloadUtilitiesProvider);
  }

  @Override
  public void injectMembers(UmbracoDownLoadImageTask instance) {
    // The user is set before the download utilities. Each provider is asked once per injectMembers
    // call, so every injected task receives whatever its binding yields at that moment.
    injectUser(instance, userProvider.get());
    injectDownloadUtilities(instance, downloadUtilitiesProvider.get());
  }

  public static void injectUser(UmbracoDownLoadImageTask instance, User user) {
    instance.user = user;
  }

  public static void injectDownloadUtilities(UmbracoDownLoadImageTask instance,
      AbstractDownloadUtilities downloadUtilities) {
    instance.downloadUtilities = downloadUtilities;
  }
}
