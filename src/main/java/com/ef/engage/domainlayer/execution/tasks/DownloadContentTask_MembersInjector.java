/*
 * Fills the Courseware and download utilities fields of a DownloadContentTask from two Providers.
 * The static create factory takes the providers, courseware first, and builds the injector.
 * injectMembers calls get() once on each provider and assigns courseware before the download
 * utilities, each through a static setter that writes the protected field directly. The setters
 * can be used alone to set one field, for example to wire a single dependency by hand.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.model.Courseware;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadContentTask_MembersInjector
    implements MembersInjector<DownloadContentTask> {
  private final Provider<Courseware> coursewareProvider;
  private final Provider<AbstractDownloadUtilities> downloadUtilitiesProvider;

  public DownloadContentTask_MembersInjector(
      Provider<Courseware> coursewareProvider, 
      Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {  
    this.coursewareProvider = coursewareProvider;
    this.downloadUtilitiesProvider = downloadUtilitiesProvider;
  }

  public static MembersInjector<DownloadContentTask> create(
      Provider<Courseware> coursewareProvider, 
      Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {
    return new DownloadContentTask_MembersInjector(coursewareProvider, downloadUtilitiesProvider);
  }

  @Override
  public void injectMembers(DownloadContentTask instance) {
    // The Courseware set here supplies the resource provider that maps activity ids to URLs.
    injectCourseware(instance, coursewareProvider.get());
    // The download utilities set here decide between the cache-hit monitor and a queued batch
    // download.
    injectDownloadUtilities(instance, downloadUtilitiesProvider.get());
  }

  public static void injectCourseware(DownloadContentTask instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectDownloadUtilities(
      DownloadContentTask instance, AbstractDownloadUtilities downloadUtilities) {
    instance.downloadUtilities = downloadUtilities;
  }
}
